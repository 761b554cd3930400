/*
 * Carries one Gson-decoded page of gallery art; nextCursor is nullable and is left null when the
 * JSON omits it.
 */
package com.selrenix.wombodream.api.model

import com.google.gson.annotations.SerializedName

data class GalleryPage(
    val items: List<GalleryArt>,
    @SerializedName("next_cursor")
    val nextCursor: Int?,
    @SerializedName("has_next")
    val hasNext: Boolean,
    val count: Int,
    val total: Int,
)
