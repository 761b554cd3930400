package com.selrenix.wombodream.datasource.aspectratios

import com.google.gson.annotations.SerializedName

/**
 * An aspect ratio as the server lists it; displayAsset is the URL of its icon.
 */
data class OnlineAspectRatio(
    val type: String,
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("display_asset")
    val displayAsset: String,
    @SerializedName("is_premium")
    val isPremium: Boolean,
    @SerializedName("is_visible")
    val isVisible: Boolean,
    @SerializedName("is_default")
    val isDefault: Boolean,
    val width: Int,
    val height: Int,
)
