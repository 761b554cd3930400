package com.selrenix.wombodream.api.model

import org.joda.time.DateTime

/**
 * updatedAt uses Joda DateTime, which keeps a time zone, and may be null.
 */
data class LocalUserProfile (
    val id: String,
    val username: String,
    val email: String,
    val updatedAt: DateTime?,
    val profileImageUrl: String?,
    val isPublic: Boolean,
    val profileBio: String?,
    val websiteLink: String?,
)
