package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique artwork_id allows one liked entry per artwork; deleting the artwork deletes its entry.
 */
@Entity(
    tableName = "liked_entries",
    indices = [Index(value = ["artwork_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = LocalArtwork::class,
            parentColumns = ["id"],
            childColumns = ["artwork_id"],
            onDelete = ForeignKey.CASCADE
        )]
)
/**
 * A row can't be inserted unless its artwork_id matches an existing LocalArtwork id.
 */
data class LikedArtworkEntry(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    @ColumnInfo(name = "artwork_id")
    override val artworkId: Long,

    @ColumnInfo(name = "user_id", index = true)
    val userId: String,

    @ColumnInfo(name = "pending_action")
    val pendingAction: PendingAction = PendingAction.NOTHING,

    @ColumnInfo(name = "page_rank", index = true)
    override val pageRank: Int,

    @ColumnInfo(name = "page_order")
    val pageOrder: Int,
) : PaginatedEntry
