package com.selrenix.wombodream.datasource.premium

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.WomboMembershipClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

@Singleton
class DreamMembershipRepository @Inject constructor(
    private val membershipClient: WomboMembershipClient,
    private val dreamService: DreamService,
) : WomboMembershipRepository {
    /**
     * Replay of one gives each new collector the latest membership; before any fetch or logout
     * there is none.
     */
    private val _membershipFlow = MutableSharedFlow<Membership>(replay = 1)
    override val membershipFlow: Flow<Membership> = _membershipFlow

    override suspend fun fetchMembershipStatus(): Membership = withContext(Dispatchers.IO) {
        val result = dreamService.sync().body()
        // A missing sync body, a non-premium account or a failed plan lookup all resolve to Free.
        val membership = if (result == null || !result.isPremium)
            Membership.Free
        else {
            membershipClient.fetchPlanInfo().getOrNull() ?: Membership.Free
        }

        _membershipFlow.emit(membership)

        membership
    }

    override suspend fun restoreMembership(): Membership = withContext(Dispatchers.IO) {
        membershipClient.restoreSubscription()

        // Re-fetching after the restore both returns and emits the updated status.
        fetchMembershipStatus()
    }

    override suspend fun logout() = withContext(Dispatchers.Default) {
        membershipClient.logout()
        _membershipFlow.emit(Membership.Free)
    }
}
