/*
 * Maps the JSON reply for a stored media item; createdAt and expiryAt are kept as raw strings and
 * are not parsed here.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

data class MediaStoreResponseBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("media_url")
    val mediaUrl: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("expiry_at")
    val expiryAt: String,
)
