/*
 * Loads the user profile from the remote service and converts it into the local profile model.
 */
package com.selrenix.wombodream.datasource.user

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.model.LocalUserProfile

class OnlineUserProfileDataSource(
    private val dreamService: DreamService,
    private val userProfileMapper: UserProfileToLocalUserProfile,
) : UserProfileDataSource {
    /**
     * A response with no body yields null, and the mapper is then skipped.
     */
    override suspend fun invoke(): LocalUserProfile? =
        dreamService.retrieveProfile()
            .body()
            ?.let { userProfile -> userProfileMapper.map(userProfile) }
}
