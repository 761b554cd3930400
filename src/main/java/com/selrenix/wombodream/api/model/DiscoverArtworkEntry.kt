/*
 * Room entity for discover_artworks, tied to published_art by a foreign key, so entries follow
 * their artwork's id changes and are deleted with it.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An artwork of the discover feed; each artwork appears once.
 */
@Entity(
    tableName = "discover_artworks",
    indices = [Index(value = ["artwork_id"], unique = true)],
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
 * The unique artwork_id index makes a replacing insert drop the earlier row, so artwork 7 stored
 * at page 0 and then again at page 2 keeps only the page 2 row.
 */
data class DiscoverArtworkEntry(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    @ColumnInfo(name = "artwork_id")
    override val artworkId: Long,
    @ColumnInfo(name = "page_rank")
    override val pageRank: Int,
    @ColumnInfo(name = "page_order")
    val pageOrder: Int,
) : PaginatedEntry
