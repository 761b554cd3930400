/*
 * Holds one artwork record together with its style, its author's profile and its like data, as a
 * data class whose generated equals, hashCode and copy cover every constructor property.
 */
package com.selrenix.wombodream.api.model

import org.joda.time.DateTime

data class ArtistArtwork(
    val id: Long = 0L,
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
    val createdAt: DateTime
)
