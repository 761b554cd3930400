package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.PendingAction
import kotlinx.coroutines.flow.Flow

/**
 * Artworks liked by users (table liked_artworks): one entry per artwork and user, with the like
 * or unlike still to be sent to the server in pendingAction.
 */
interface LikedArtworksDao {
    suspend fun entryWithArtworkId(artworkId: Long, userId: String): LikedArtworkEntry?

    suspend fun upsert(entry: LikedArtworkEntry): Long

    suspend fun upsertAll(entries: List<LikedArtworkEntry>)

    /**
     * Entries whose like still has to be sent (UPLOAD).
     */
    suspend fun entriesWithSendPendingActions(): List<LikedArtworkEntry>

    /**
     * Entries whose unlike still has to be sent (DELETE).
     */
    suspend fun entriesWithDeletePendingActions(): List<LikedArtworkEntry>

    suspend fun updateEntriesToPendingAction(ids: List<Long>, action: PendingAction)

    /**
     * Like updateEntriesToPendingAction, but only for those entries still pending [pendingAction].
     */
    suspend fun updateEntriesWithPendingAction(ids: List<Long>, pendingAction: PendingAction, action: PendingAction)

    suspend fun deleteWithIds(ids: List<Long>)

    suspend fun deletePage(userId: String, page: Int)

    suspend fun deleteAll(userId: String)

    /**
     * The highest stored page, or null when the table is empty.
     */
    suspend fun getLastPageRank(): Int?

    fun entriesObservable(userId: String, page: Int): Flow<List<LikedArtworkEntry>>

    /**
     * The user's liked artworks, page by page, in page order.
     */
    fun entriesPagingSource(userId: String): PagingSource<Int, LikedEntryWithArtwork>
}
