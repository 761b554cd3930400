package com.selrenix.wombodream.datasource.premium

import com.selrenix.wombodream.api.Membership
import kotlinx.coroutines.flow.Flow

interface WomboMembershipRepository {
    /**
     * Emits the latest membership after each fetch, restore or logout.
     */
    val membershipFlow: Flow<Membership>
    suspend fun fetchMembershipStatus(): Membership
    suspend fun restoreMembership(): Membership
    suspend fun logout()
}
