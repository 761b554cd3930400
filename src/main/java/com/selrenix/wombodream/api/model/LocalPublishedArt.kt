package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Rows must differ in the pair of artwork_id and task_id, so the same artwork may appear once per
 * task id.
 */
@Entity(
    tableName = "published_art",
    indices = [Index(value = ["artwork_id", "task_id"], unique = true)]
)
/**
 * id defaults to 0 so Room assigns a new key on insert; updatedAt as LocalDateTime needs a
 * registered type converter.
 */
data class LocalPublishedArt (
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    @ColumnInfo(name = "artwork_id")
    val artworkId: String, // id of the art
    val name: String?,
    @ColumnInfo(name = "updated_at")
    val updatedAt: LocalDateTime,
    @ColumnInfo(name = "art_generation_type")
    val artGenerationType: LocalArtGenerationType, // enum of art gen types
    @ColumnInfo(name = "image_url")
    val imageUrl: String, // url to main img
    @ColumnInfo(name = "trading_card_url")
    val tradingCardUrl: String, // url to trading card img
    @ColumnInfo(name = "is_public")
    val isPublic: Boolean,
    @ColumnInfo(name = "is_flagged")
    val isFlagged: Boolean,
    @ColumnInfo(name = "likes_count")
    val likesCount: Int,
    @ColumnInfo(name = "user_likes_art")
    val userLikesArt: Boolean,
    @ColumnInfo(name = "task_id")
    val taskId: String,
    @ColumnInfo(name = "artist_id")
    val artistId: String, // id of artist
    @Embedded(prefix = "prompt_")
    val promptDetails: PromptDetails?,
    @Embedded(prefix = "artist_")
    val artistDetails: ArtistDetails?,
    @Embedded(prefix = "aspect_ratio_")
    val aspectRatioDetails: AspectRatioDetails,
    @Embedded(prefix = "artwork_style_")
    val artworkStyle: ArtworkStyleDetails?,
) : DreamEntity
