/*
 * Defines a Room table, notification_data, where each row is one notification flattened together
 * with the artwork it concerns, that artwork's style, the owning user's profile and the
 * from-user's name and id. Rows are plain value objects: Room maps each constructor parameter to a
 * column, so adding, removing or renaming a field changes the table schema.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "notification_data")
data class NotificationData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "notification_id")
    val notificationId: String,
    @ColumnInfo(name = "notification_type")
    val notificationType: String,
    @ColumnInfo(name = "artwork_id")
    val artworkId: String,
    @ColumnInfo(name = "artwork_name")
    val artworkName: String?,
    @ColumnInfo(name = "user_id")
    var userId: String,
    @ColumnInfo(name = "task_id")
    var taskId: String,
    @ColumnInfo(name = "image_url")
    var imageUrl: String,
    var prompt: String?,
    @ColumnInfo(name = "prompt_visible")
    var promptVisible: Boolean,
    @ColumnInfo(name = "tradingcard_url")
    val tradingCardUrl: String?,
    @ColumnInfo(name = "artwork_style_id")
    val artworkStyleId: String?,
    @ColumnInfo(name = "artwork_style_name")
    val artworkStyleName: String?,
    @ColumnInfo(name = "artwork_style_photo_url")
    val artworkStylePhotoUrl: String?,
    @ColumnInfo(name = "artwork_style_is_premium")
    val artworkStyleIsPremium: Boolean?,
    @ColumnInfo(name = "artwork_style_model_type")
    val artworkStyleModelType: String?,
    @ColumnInfo(name = "is_flagged", defaultValue = "0")
    val isFlagged: Boolean,
    @ColumnInfo(name = "user_photo_url")
    val userPhotoUrl: String?,
    @ColumnInfo(name = "is_user_profile_public")
    val isUserProfilePublic: Boolean,
    @ColumnInfo(name = "is_user_premium")
    val isUserPremium: Boolean,
    @ColumnInfo(name = "is_user_flagged")
    val isUserFlagged: Boolean,
    @ColumnInfo(name = "user_profile_bio")
    val userProfileBio: String?,
    @ColumnInfo(name = "user_profile_link")
    val userProfileLink: String?,
    @ColumnInfo(name = "likes_count")
    val likesCount: Long,
    @ColumnInfo(name = "user_likes_art")
    val userLikesArt: Boolean,
    val username: String,
    @ColumnInfo(name = "liked_by_user_id")
    val likedByUserId: String?,
    @ColumnInfo(name = "notification_created_at")
    val notificationCreatedAt: DateTime,
    @ColumnInfo(name = "from_username")
    val fromUsername: String?,
    @ColumnInfo(name = "from_user_id")
    val fromUserId: String?,
    @ColumnInfo(name = "edit_with_text_prompt")
    val editWithTextPrompt: String?
)
