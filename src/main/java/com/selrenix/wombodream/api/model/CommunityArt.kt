/*
 * Holds one community artwork record: its ids, creator, prompt, image links and the style used to
 * make it.
 */
package com.selrenix.wombodream.api.model

/**
 * Only id has a default, 0; nullable fields may be passed as null when absent.
 */
data class CommunityArt(
    val id: Long = 0L,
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
