package com.selrenix.wombodream.api.model

import org.joda.time.DateTime

/**
 * userId, taskId, imageUrl, prompt and promptVisible can be reassigned and are part of hashCode,
 * so changing them while this is a hash set entry or map key breaks lookup. id defaults to 0.
 */
data class NotificationData(
    val id: Long = 0,
    val notificationId: String,
    val notificationType: String,
    val artworkId: String,
    val artworkName: String?,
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
    val notificationCreatedAt: DateTime,
    val fromUsername: String?,
    val fromUserId: String?,
    val editWithTextPrompt: String?
)
