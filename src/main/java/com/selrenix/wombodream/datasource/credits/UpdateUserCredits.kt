/*
 * Chooses between a forced fetch and a cache read of UserCreditsStore on the IO dispatcher.
 * Griphook calls it with forceRefresh set after credits are consumed or a reward is claimed.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Interactor
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Brings the stored credit snapshot up to date. Premium members create without spending credits,
 * so nothing is fetched for them.
 */
class UpdateUserCredits @Inject constructor(
    private val userCreditsStore: UserCreditsStore,
    private val userCreditsLastRequestStore: UserCreditsLastRequestStore,
    private val womboMembershipRepository: WomboMembershipRepository,
) : Interactor<UpdateUserCredits.Params>() {

    /**
     * forceRefresh fetches even when the stored snapshot is less than an hour old.
     */
    data class Params(val forceRefresh: Boolean = false)

    override suspend fun doWork(params: Params) {
        /**
         * Premium returns before the store is touched, so the stored snapshot is left as it was,
         * not cleared.
         */
        if (womboMembershipRepository.membershipFlow.value is Membership.Premium) {
            return
        }
        withContext(Dispatchers.IO) {
            // This is the same one-hour test as the store's reader, which would yield null for an
            // expired snapshot and make get fetch anyway. fresh also bypasses a snapshot that is
            // still present.
            if (params.forceRefresh || userCreditsLastRequestStore.isRequestExpired(1.hours)) {
                userCreditsStore.fresh(Unit)
            } else {
                // get serves the stored snapshot and fetches only when none is stored.
                userCreditsStore.get(Unit)
            }
        }
    }
}
