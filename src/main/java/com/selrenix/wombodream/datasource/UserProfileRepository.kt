/*
 * Supplies the current user profile and keeps the local profile store in step with it. A fetch
 * first checks the membership state, then either clears the store or calls the data source and
 * writes back what it returns. An update maps a UserProfile to the local form, inserts it and
 * returns it.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.local.LocalUserProfileDao
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.user.UserProfileDataSource
import com.selrenix.wombodream.datasource.user.UserProfileToLocalUserProfile
import javax.inject.Inject

class UserProfileRepository @Inject constructor(
    private val localUserProfileDao: LocalUserProfileDao,
    private val dataSource: UserProfileDataSource,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val userProfileToLocalUserProfile: UserProfileToLocalUserProfile
) {
    // Signed-out users get their cached profile wiped; otherwise the fetched profile is cached.
    suspend fun fetchUserProfile(): LocalUserProfile? = when {
        // Only the UnAuthenticated case skips the data source call; any other membership value
        // goes on to fetch the profile.
        womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated ->
            null.also { localUserProfileDao.deleteAll() }
        else -> dataSource()?.also {
            localUserProfileDao.upsert(it)
        }
    }

    suspend fun updateUserProfileInfo(userProfile: UserProfile): LocalUserProfile =
        userProfileToLocalUserProfile
            .map(userProfile)
            .also { localUserProfileDao.insert(it) }
}
