package com.selrenix.wombodream.composables.screens

/** The author of an artwork shown in a feed, as the profile screens open it. */
data class FeedArtworkUser(
    val id: String,
    val username: String,
    val photoUrl: String? = null,
    val isPublicProfile: Boolean = true,
    val isPremium: Boolean = false,
    val isFlagged: Boolean = false,
    val profileBio: String? = null,
    val link: String = "",
)
