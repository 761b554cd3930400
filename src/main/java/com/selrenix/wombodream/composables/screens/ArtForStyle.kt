/*
 * Groups one artwork's ids, creator, prompt and image URLs into a record visible only within this
 * file.
 */
package com.selrenix.wombodream.composables.screens

/**
 * Only the nullable fields may be absent; ids, username and artworkUrl always hold a string.
 */
private data class ArtForStyle(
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
)
