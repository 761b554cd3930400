/*
 * Room implementation of UserArtworksDao over user_artworks: entries are stored with replacing
 * inserts and cleared per user, either by page or entirely. They are read per user as one page's
 * Flow or as a PagingSource joined with published_art.
 */
package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selrenix.wombodream.api.model.UserArtworkEntry
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomUserArtworksDao : UserArtworksDao {
    /**
     * An artwork appears once per user: storing it again replaces its old entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsert(entry: UserArtworkEntry): Long

    /**
     * Each entry follows upsert's replacement rule; Room writes the list in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsertAll(entries: List<UserArtworkEntry>)

    @Query("DELETE FROM user_artworks WHERE user_id = :userId AND page_rank = :page")
    abstract override suspend fun deletePage(userId: String, page: Int)

    @Query("DELETE FROM user_artworks WHERE user_id = :userId")
    abstract override suspend fun deleteAll(userId: String)

    /**
     * The query has no user filter, so the result is the highest page_rank among all users' rows.
     */
    @Query("SELECT MAX(page_rank) FROM user_artworks")
    abstract override suspend fun getLastPageRank(): Int?

    @Query("SELECT * FROM user_artworks WHERE user_id = :userId AND page_rank = :page ORDER BY page_order")
    abstract override fun entriesObservable(userId: String, page: Int): Flow<List<UserArtworkEntry>>

    /**
     * One transaction covers the entries and the artwork lookup.
     */
    @Transaction
    @Query("SELECT * FROM user_artworks WHERE user_id = :userId ORDER BY page_rank, page_order")
    abstract override fun entriesPagingSource(userId: String): PagingSource<Int, UserEntryWithArtwork>
}
