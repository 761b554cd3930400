/*
 * Carries a style's display and capability fields as read by Room; id and name use their own
 * column names.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo

data class ArtworkStyleDetails(val id: String, val name: String, @ColumnInfo(name = "photo_url") val photoUrl: String, @ColumnInfo(name = "is_premium") val isPremium: Boolean, @ColumnInfo(name = "model_type") val modelType: String, @ColumnInfo(name = "supports_creation") val supportsCreation: Boolean)
