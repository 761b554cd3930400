/*
 * Reads the cached profile first, then asks the remote service for the current one. When a body
 * comes back, it builds a LocalUserProfile from the remote fields plus the signed-in user's email,
 * stores it and returns it. Otherwise it returns the cached copy, which may itself be null.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.auth.AuthProvider

import javax.inject.Inject

import org.joda.time.DateTime

class LocalUserProfileRepository @Inject constructor(
    private val dreamDatabase: DreamDatabase,
    private val dreamService: DreamService,
    private val authProvider: AuthProvider,
) {

    suspend fun fetchUserProfile(): LocalUserProfile? {
        dreamDatabase.localUserProfileDao().apply {
            // The cache is read before the network call, so this value is the fallback whenever
            // the response has no body.
            val localCopy = fetchUserProfile()

            val userResponse = dreamService.retrieveProfile()

            val userProfile: UserProfile? = userResponse.body()

            // Without a remote profile the cached copy is returned unchanged
            if (userProfile != null) {
                return LocalUserProfile(
                    id = userProfile.id,
                    username = userProfile.username,
                    email = authProvider.fetchCurrentUser()?.email ?: "",
                    updatedAt = userProfile.updatedAt?.run(DateTime::parse),
                    profileImageUrl = userProfile.photoUrl?.download,
                    isPublic = userProfile.isPublic,
                    profileBio = userProfile.profileBio,
                    websiteLink = userProfile.websiteLink
                ).also {
                    // The insert runs before the value is returned, so the cache holds this copy
                    // once the call finishes.
                    insert(it)
                }
            } else {
                return localCopy
            }
        }
    }
}
