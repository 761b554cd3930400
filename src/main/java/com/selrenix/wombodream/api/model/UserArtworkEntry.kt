/*
 * Room entity that links a stored published artwork to one user's profile list and keeps its place
 * in that paged list. It implements PaginatedEntry and is read back joined to its artwork through
 * UserEntryWithArtwork.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An artwork on a user's profile page; one row per artwork and user.
 */
@Entity(
    tableName = "user_artworks",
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
 * The unique index rejects a second row for the same artwork and user pair. Deleting or re-keying
 * the LocalPublishedArt row cascades to this row, and an id of 0 lets Room assign the key on
 * insert.
 */
data class UserArtworkEntry(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    @ColumnInfo(name = "artwork_id")
    override val artworkId: Long,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "page_rank")
    override val pageRank: Int,
    @ColumnInfo(name = "page_order")
    val pageOrder: Int,
) : PaginatedEntry
