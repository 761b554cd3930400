/*
 * Works out the current user's membership and publishes each result on a StateFlow that collectors
 * observe. fetchMembershipStatus runs on the IO dispatcher: it reads the current user, treats
 * missing or anonymous users as unauthenticated, asks the sync response whether a signed-in user
 * is premium, and requests plan info only for premium users. restoreMembership and logout call the
 * membership client first, then update the same flow.
 */
package com.selrenix.wombodream.datasource.premium

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.WomboMembershipClient
import com.selrenix.wombodream.auth.AuthProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

@Singleton
class DreamMembershipRepository @Inject constructor(
    private val membershipClient: WomboMembershipClient,
    private val dreamService: DreamService,
    private val authProvider: AuthProvider,
) : WomboMembershipRepository {
    /**
     * Each new collector gets the latest membership at once; before any fetch or logout it is
     * Unknown.
     */
    private val _membershipFlow = MutableStateFlow<Membership>(Membership.Unknown)
    override val membershipFlow: StateFlow<Membership> = _membershipFlow

    override suspend fun fetchMembershipStatus(): Membership = withContext(Dispatchers.IO) {
        val user = authProvider.fetchCurrentUser()
        // Without a signed-in account (no user, or an anonymous one) the user is UnAuthenticated
        // and nothing is synced.
        val membership = if (user == null || user.isAnonymous) {
            Membership.UnAuthenticated(user?.uid ?: "unknown")
        } else {
            val result = dreamService.sync().body()
            // A null body or an isPremium of false gives Free without asking for plan info.
            if (result == null || !result.isPremium)
                Membership.Free
            else {
                // If the plan lookup yields no value, the user is reported as Free even though
                // sync said premium.
                membershipClient.fetchPlanInfo().getOrNull() ?: Membership.Free
            }
        }
        // artistId is the uid for any signed-in or anonymous user and null when there is no user
        // at all.
        membership.artistId = user?.uid

        _membershipFlow.emit(membership)

        membership
    }

    override suspend fun restoreMembership(): Membership = withContext(Dispatchers.IO) {
        membershipClient.restoreSubscription()

        // Fetching again after the restore makes both the flow and the return value show the
        // restored state.
        fetchMembershipStatus()
    }

    override suspend fun logout() = withContext(Dispatchers.Default) {
        membershipClient.logout()
        // After logout collectors see Free with no artist, not Unknown.
        _membershipFlow.emit(Membership.Free.apply { artistId = null })
    }
}
