/*
 * Room queries for the discover feed: rows of discover_artworks, each pointing at one
 * published_art row, are grouped into pages by page_rank and ordered within a page by page_order.
 * Pages are written with the replacing inserts and cleared one at a time or all together. They are
 * read either as one page's Flow or as a PagingSource over all pages joined with the artworks.
 */
package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selrenix.wombodream.api.model.DiscoverArtworkEntry
import com.selrenix.wombodream.api.model.DiscoverEntryWithArtwork
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomDiscoverArtworksDao : DiscoverArtworksDao {
    /**
     * An artwork appears once in the feed: storing it again replaces its old entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsert(entry: DiscoverArtworkEntry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsertAll(entries: List<DiscoverArtworkEntry>)

    @Query("DELETE FROM discover_artworks WHERE page_rank = :page")
    abstract override suspend fun deletePage(page: Int)

    @Query("DELETE FROM discover_artworks")
    abstract override suspend fun deleteAll()

    @Query("SELECT MAX(page_rank) FROM discover_artworks")
    abstract override suspend fun getLastPageRank(): Int?

    @Query("SELECT * FROM discover_artworks WHERE page_rank = :page ORDER BY page_order")
    abstract override fun entriesObservable(page: Int): Flow<List<DiscoverArtworkEntry>>

    /**
     * One transaction covers the entry query and the published_art lookup that fills relations.
     */
    @Transaction
    @Query("SELECT * FROM discover_artworks ORDER BY page_rank, page_order")
    abstract override fun entriesPagingSource(): PagingSource<Int, DiscoverEntryWithArtwork>
}
