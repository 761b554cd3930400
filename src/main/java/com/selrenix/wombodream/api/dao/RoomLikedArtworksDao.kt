/*
 * Room queries for liked_artworks, where each entry has a pending_action saying whether a like or
 * an unlike still has to reach the server. Pending rows are found by action, moved to another
 * action by id (optionally only if they still hold an expected one) and deleted by id. Pages are
 * kept per user and read as a Flow or as a joined PagingSource.
 */
package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.PendingAction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomLikedArtworksDao : LikedArtworksDao {
    @Query("SELECT * FROM liked_artworks WHERE artwork_id = :artworkId AND user_id = :userId")
    abstract override suspend fun entryWithArtworkId(artworkId: Long, userId: String): LikedArtworkEntry?

    /**
     * One entry per artwork and user: storing it again replaces the old entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsert(entry: LikedArtworkEntry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsertAll(entries: List<LikedArtworkEntry>)

    /**
     * Matches rows of all users in the given action; the two overrides below fix which action.
     */
    @Query("SELECT * FROM liked_artworks WHERE pending_action = :action")
    abstract suspend fun entriesWithPendingAction(action: PendingAction): List<LikedArtworkEntry>

    override suspend fun entriesWithSendPendingActions(): List<LikedArtworkEntry> =
        entriesWithPendingAction(PendingAction.UPLOAD)

    override suspend fun entriesWithDeletePendingActions(): List<LikedArtworkEntry> =
        entriesWithPendingAction(PendingAction.DELETE)

    @Query("UPDATE liked_artworks SET pending_action = :action WHERE id IN (:ids)")
    abstract override suspend fun updateEntriesToPendingAction(ids: List<Long>, action: PendingAction)

    /**
     * Changes only rows that still hold pendingAction: with ids 3 and 4 both UPLOAD, if 4 has
     * meanwhile been set to DELETE, moving UPLOAD to NOTHING changes 3 alone and 4 keeps DELETE.
     */
    @Query("UPDATE liked_artworks SET pending_action = :action WHERE id IN (:ids) AND pending_action = :pendingAction")
    abstract override suspend fun updateEntriesWithPendingAction(ids: List<Long>, pendingAction: PendingAction, action: PendingAction)

    @Query("DELETE FROM liked_artworks WHERE id IN (:ids)")
    abstract override suspend fun deleteWithIds(ids: List<Long>)

    @Query("DELETE FROM liked_artworks WHERE user_id = :userId AND page_rank = :page")
    abstract override suspend fun deletePage(userId: String, page: Int)

    @Query("DELETE FROM liked_artworks WHERE user_id = :userId")
    abstract override suspend fun deleteAll(userId: String)

    /**
     * Highest page_rank over every user's rows; null when the table is empty.
     */
    @Query("SELECT MAX(page_rank) FROM liked_artworks")
    abstract override suspend fun getLastPageRank(): Int?

    @Query("SELECT * FROM liked_artworks WHERE user_id = :userId AND page_rank = :page ORDER BY page_order")
    abstract override fun entriesObservable(userId: String, page: Int): Flow<List<LikedArtworkEntry>>

    /**
     * Entries and their published_art rows are read in one transaction, pages in ascending order.
     */
    @Transaction
    @Query("SELECT * FROM liked_artworks WHERE user_id = :userId ORDER BY page_rank, page_order")
    abstract override fun entriesPagingSource(userId: String): PagingSource<Int, LikedEntryWithArtwork>
}
