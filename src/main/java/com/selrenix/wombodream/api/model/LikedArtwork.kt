/*
 * Holds one liked artwork as a single flat value, with the artwork's own fields, its style, its
 * author's profile, and like counts and who liked it.
 */
package com.selrenix.wombodream.api.model

import org.joda.time.DateTime

/**
 * Equality and hashCode cover every constructor field, including the var ones. Changing userId,
 * taskId, imageUrl, prompt or promptVisible therefore changes the hash, so don't mutate an
 * instance while it sits in a hash-based set or map. id defaults to 0 when omitted.
 */
data class LikedArtwork(
    val id: Long = 0,
    val artworkId: String,
    val name: String?,
    var userId: String,
    var taskId: String,
    var imageUrl: String,
    var prompt: String?,
    var promptVisible: Boolean,
    val tradingCardUrl: String?,
    val artworkStyleId: String?,
    val artworkStyleName: String?,
    val artworkStylePhotoUrl: String?,
    val artworkStyleIsPremium: Boolean?,
    val artworkStyleModelType: String?,
    val isFlagged: Boolean,
    val userPhotoUrl: String?,
    val isUserProfilePublic: Boolean,
    val isUserPremium: Boolean,
    val isUserFlagged: Boolean,
    val userProfileBio: String?,
    val userProfileLink: String?,
    val likesCount: Long,
    val userLikesArt: Boolean,
    val username: String,
    val likedByUserId: String?,
    val createdAt: DateTime
)
