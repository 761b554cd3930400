/*
 * Immutable record of one artwork with its creator, prompt, image URLs and flattened style
 * details, several of which are nullable.
 */
package com.selrenix.wombodream.api.model

/**
 * Only id has a default value of 0, so every other field must be passed when constructing.
 */
data class StyleFeedArt(
    val id: Long = 0,
    val artworkId: String,
    val name: String?,
    val userId: String,
    val username: String,
    val prompt: String?,
    val artworkUrl: String,
    val tradingCardUrl: String?,
    val taskId: String,
    val artworkStyleId: String?,
    val artworkStyleName: String?,
    val artworkStylePhotoUrl: String?,
    val artworkStyleIsPremium: Boolean?,
    val artworkStyleModelType: String?
)
