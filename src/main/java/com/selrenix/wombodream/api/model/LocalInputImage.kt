/*
 * Records an input image by media id and local Uri, with creation and expiry times, tied to one
 * LocalAspectRatio row through aspect_ratio_id; Room stores the Uri and LocalDateTime fields only
 * through registered type converters.
 */
package com.selrenix.wombodream.api.model

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Each media_id and path appears at most once per aspect ratio; deleting an aspect ratio deletes
 * its input images.
 */
@Entity(
    tableName = "artwork_input_image",
    indices = [Index(value = ["media_id", "media_local_path", "aspect_ratio_id"], unique = true)],
    foreignKeys = [ForeignKey(
        entity = LocalAspectRatio::class,
        parentColumns = ["id"],
        childColumns = ["aspect_ratio_id"],
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * The same media and path may have one row for each aspect ratio, and an insert fails unless
 * aspectRatioId matches an existing LocalAspectRatio id; an id of 0 lets Room generate one.
 */
data class LocalInputImage(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    @ColumnInfo("media_id")
    val mediaId: String,

    @ColumnInfo("media_local_path")
    val mediaLocalPath: Uri,

    @ColumnInfo("created_at")
    val createdAt: LocalDateTime,

    @ColumnInfo("expiry_at")
    val expiryAt: LocalDateTime,

    @ColumnInfo("aspect_ratio_id")
    val aspectRatioId: Long,
) : DreamEntity
