package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import com.selrenix.wombodream.api.model.UserArtworkEntry
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import kotlinx.coroutines.flow.Flow

/**
 * Artworks on users' profile pages (table user_artworks): entries by user, page (pageRank) and
 * position in the page (pageOrder), each pointing at a stored artwork.
 */
interface UserArtworksDao {
    suspend fun upsert(entry: UserArtworkEntry): Long

    suspend fun upsertAll(entries: List<UserArtworkEntry>)

    suspend fun deletePage(userId: String, page: Int)

    suspend fun deleteAll(userId: String)

    /**
     * The highest stored page, or null when the table is empty.
     */
    suspend fun getLastPageRank(): Int?

    fun entriesObservable(userId: String, page: Int): Flow<List<UserArtworkEntry>>

    /**
     * The user's artworks, page by page, in page order.
     */
    fun entriesPagingSource(userId: String): PagingSource<Int, UserEntryWithArtwork>
}
