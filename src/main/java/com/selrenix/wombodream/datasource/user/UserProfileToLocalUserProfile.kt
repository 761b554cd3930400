/*
 * Turns a remote user profile into the local profile model, taking the email from the signed-in
 * account rather than from the profile.
 */
package com.selrenix.wombodream.datasource.user

import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.util.Mapper
import javax.inject.Inject
import org.joda.time.DateTime

class UserProfileToLocalUserProfile @Inject constructor(
    private val authProvider: AuthProvider,
) : Mapper<UserProfile, LocalUserProfile> {
    /**
     * Arguments are positional, so their order must match the LocalUserProfile constructor. With
     * no current user, the email falls back to an empty string, and a null updatedAt stays null
     * instead of being parsed.
     */
    override suspend fun map(from: UserProfile): LocalUserProfile =
        LocalUserProfile(
            from.id,
            from.username,
            authProvider.fetchCurrentUser()?.email ?: "",
            from.updatedAt?.let { DateTime.parse(it) },
            from.photoUrl?.download,
            from.isPublic,
            from.profileBio,
            from.websiteLink,
        )
}
