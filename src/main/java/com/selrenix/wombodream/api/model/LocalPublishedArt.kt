package com.selrenix.wombodream.api.model

import java.time.LocalDateTime

/**
 * id defaults to 0 and is separate from artworkId; data class equality compares both. updatedAt
 * holds no time zone.
 */
data class LocalPublishedArt (
    override val id: Long = 0,
    val artworkId: String, // id of the art
    val name: String?,
    val updatedAt: LocalDateTime,
    val artGenerationType: LocalArtGenerationType, // enum of art gen types
    val imageUrl: String, // url to main img
    val tradingCardUrl: String, // url to trading card img
    val isPublic: Boolean,
    val isFlagged: Boolean,
    val likesCount: Int,
    val userLikesArt: Boolean,
    val taskId: String,
    val artistId: String, // id of artist
    val promptDetails: PromptDetails?,
    val artistDetails: ArtistDetails?,
    val aspectRatioDetails: AspectRatioDetails,
    val artworkStyle: ArtworkStyleDetails?,
) : DreamEntity
