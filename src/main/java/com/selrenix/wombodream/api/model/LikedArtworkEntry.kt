package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique (artwork_id, user_id) allows one liked entry per artwork and user; deleting the artwork
 * deletes its entries.
 */
@Entity(
    tableName = "liked_artworks",
    indices = [Index(value = ["artwork_id", "user_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = LocalPublishedArt::class,
            parentColumns = ["id"],
            childColumns = ["artwork_id"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )]
)
/**
 * A row can't be inserted unless its artwork_id matches an existing LocalPublishedArt id.
 */
data class LikedArtworkEntry(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    @ColumnInfo(name = "artwork_id")
    override val artworkId: Long,

    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "pending_action")
    val pendingAction: PendingAction = PendingAction.NOTHING,

    @ColumnInfo(name = "page_rank")
    override val pageRank: Int,

    @ColumnInfo(name = "page_order")
    val pageOrder: Int,
) : PaginatedEntry
