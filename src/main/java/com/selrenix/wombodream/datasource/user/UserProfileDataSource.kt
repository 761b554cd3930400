/*
 * Declares one call that loads the user profile, possibly null.
 */
package com.selrenix.wombodream.datasource.user

import com.selrenix.wombodream.api.model.LocalUserProfile

interface UserProfileDataSource {
    suspend operator fun invoke(): LocalUserProfile?
}
