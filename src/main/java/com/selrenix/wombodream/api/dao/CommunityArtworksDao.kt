package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import com.selrenix.wombodream.api.model.CommunityArtworkEntry
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import kotlinx.coroutines.flow.Flow

/**
 * The community feed (table community_artworks): entries by page (pageRank) and position in the
 * page (pageOrder), each pointing at a stored artwork.
 */
interface CommunityArtworksDao {
    suspend fun upsert(entry: CommunityArtworkEntry): Long

    suspend fun upsertAll(entries: List<CommunityArtworkEntry>)

    suspend fun deletePage(page: Int)

    suspend fun deleteAll()

    /**
     * The highest stored page, or null when the feed is empty.
     */
    suspend fun getLastPageRank(): Int?

    fun entriesObservable(page: Int): Flow<List<CommunityArtworkEntry>>

    /**
     * The whole feed with its artworks, page by page, in feed order.
     */
    fun entriesPagingSource(): PagingSource<Int, CommunityEntryWithArtwork>
}
