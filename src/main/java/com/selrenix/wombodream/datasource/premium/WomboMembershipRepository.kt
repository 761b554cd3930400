package com.selrenix.wombodream.datasource.premium

import com.selrenix.wombodream.api.Membership
import kotlinx.coroutines.flow.StateFlow

interface WomboMembershipRepository {
    /**
     * The latest membership, updated by each fetch, restore or logout; Unknown before the first.
     */
    val membershipFlow: StateFlow<Membership>
    suspend fun fetchMembershipStatus(): Membership
    suspend fun restoreMembership(): Membership
    suspend fun logout()
}
