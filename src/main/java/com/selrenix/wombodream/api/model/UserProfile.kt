/*
 * Holds a user profile for Gson, whose SerializedName annotations map snake_case JSON keys to
 * these properties, with the photo's download and upload links nested in PhotoUrl.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only createdAt and deletedAt are typed as Date, while updatedAt stays a raw String.
 */
data class UserProfile(
    val id: String,
    val username: String,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("deleted_at") val deletedAt: Date?,
    @SerializedName("photo_url") val photoUrl: PhotoUrl?,
    @SerializedName("profile_bio") val profileBio: String?,
    @SerializedName("website_link") val websiteLink: String?,
    @SerializedName("is_public") val isPublic: Boolean
) {
    /**
     * Either link may be null on its own.
     */
    data class PhotoUrl(
        val download: String?,
        val upload: String?
    )
}
