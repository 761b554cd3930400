/*
 * Reads the current membership at call time, then either returns the empty snapshot or queries the
 * GraphQL API and maps the answer. UserCreditsStore's fetcher calls it.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.community.DreamArtworksAPI
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository

/**
 * A signed-out user has no credits on the server: the empty snapshot stands for them.
 */
class OnlineUserCreditsDataSource(
    private val dreamArtworksAPI: DreamArtworksAPI,
    private val onlineUserCreditsToLocalUserCredits: OnlineUserCreditsToLocalUserCredits,
    private val womboMembershipRepository: WomboMembershipRepository,
) : UserCreditsDataSource {
    override suspend fun invoke(): LocalUserCredits =
        if (womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated) {
            LocalUserCredits.EMPTY
        } else {
            // A null answer throws instead of producing a snapshot, so the writer is not reached
            // and the stored credits are not overwritten with zeros.
            val credits = dreamArtworksAPI.getUserCredits()
                ?: throw IllegalStateException("The server sent no credits")
            onlineUserCreditsToLocalUserCredits.map(credits)
        }
}
