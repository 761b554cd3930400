/*
 * Describes a published artwork read from JSON, with Gson mapping snake_case keys onto camelCase
 * properties.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * createdAt and updatedAt stay raw strings, while Gson parses deletedAt into a Date, which is null
 * when absent; name and style may be null too.
 */
data class PublishedArt(
    val id: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("task_id")
    val taskId: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("is_public")
    val isPublic: Boolean,
    val name: String?,
    val prompt: String,
    @SerializedName("prompt_visible")
    val promptVisible: Boolean,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("deleted_at")
    val deletedAt: Date?,
    val style: PublishArtStyle?
) {
    /**
     * Style metadata nested in an artwork, including premium and new flags.
     */
    data class PublishArtStyle(
        val id: String,
        val name: String,
        @SerializedName("photo_url")
        val photoUrl: String,
        @SerializedName("is_premium")
        val isPremium: Boolean,
        @SerializedName("model_type")
        val modelType: String,
        @SerializedName("is_new")
        val isNew: Boolean
    )
}
