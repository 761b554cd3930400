/*
 * Describes a gallery artwork as read from JSON, where Gson's SerializedName annotations map
 * snake_case keys such as user_id onto camelCase properties. The artwork's style arrives as an
 * optional nested object, parsed into GalleryArtStyle, and is null when absent.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Identity, visibility, name and prompt fields are var and can be changed in place, while the
 * timestamps, card URL and style are read-only.
 */
data class GalleryArt(
    var id: Int,
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("task_id")
    var taskId: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("is_public")
    var isPublic: Boolean,
    var name: String?,
    var prompt: String,
    @SerializedName("prompt_visible")
    var promptVisible: Boolean,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("deleted_at")
    val deletedAt: Date?,
    @SerializedName("tradingcard_url")
    val tradingCardUrl: String?,
    val style: GalleryArtStyle?
) {
    /**
     * The unannotated keys, id and name, match their JSON keys directly.
     */
    data class GalleryArtStyle(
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
