package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import com.selrenix.wombodream.api.model.DiscoverArtworkEntry
import com.selrenix.wombodream.api.model.DiscoverEntryWithArtwork
import kotlinx.coroutines.flow.Flow

/**
 * The discover feed (table discover_artworks): entries by page (pageRank) and position in the
 * page (pageOrder), each pointing at a stored artwork.
 */
interface DiscoverArtworksDao {
    suspend fun upsert(entry: DiscoverArtworkEntry): Long

    suspend fun upsertAll(entries: List<DiscoverArtworkEntry>)

    suspend fun deletePage(page: Int)

    suspend fun deleteAll()

    /**
     * The highest stored page, or null when the feed is empty.
     */
    suspend fun getLastPageRank(): Int?

    fun entriesObservable(page: Int): Flow<List<DiscoverArtworkEntry>>

    /**
     * The whole feed with its artworks, page by page, in feed order.
     */
    fun entriesPagingSource(): PagingSource<Int, DiscoverEntryWithArtwork>
}
