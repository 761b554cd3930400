/*
 * Holds one artwork record for discovery, with the same fields as CommunityArt plus optional
 * banner and logo URLs.
 */
package com.selrenix.wombodream.api.model

/**
 * Equality and hashing compare every field, id included, so two records that differ only in id are
 * not equal.
 */
data class DiscoverArt(
    val id: Long = 0L,
    val artworkId: String,
    val name: String?,
    val userId: String,
    val username: String,
    val prompt: String?,
    val artworkUrl: String,
    val tradingCardUrl: String?,
    val taskId: String,
    val bannerUrl: String?,
    val logoUrl: String?,
    val artworkStyleId: String?,
    val artworkStyleName: String?,
    val artworkStylePhotoUrl: String?,
    val artworkStyleIsPremium: Boolean?,
    val artworkStyleModelType: String?
)
