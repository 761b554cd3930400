/*
 * Implements CommunityArtworksDao on the community_artworks table with Room. Inserts replace rows
 * on conflict, and deletes work by page or on the whole table. Reads order by page_rank, then
 * page_order, so a feed written page by page is read back in feed order.
 */
package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.selrenix.wombodream.api.model.CommunityArtworkEntry
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomCommunityArtworksDao : CommunityArtworksDao {
    /**
     * An artwork appears once in the feed: storing it again replaces its old entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsert(entry: CommunityArtworkEntry): Long

    /**
     * The same replace rule applies to each entry of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsertAll(entries: List<CommunityArtworkEntry>)

    /**
     * Removes only the rows of this page_rank; other pages stay.
     */
    @Query("DELETE FROM community_artworks WHERE page_rank = :page")
    abstract override suspend fun deletePage(page: Int)

    /**
     * Clears every page, after which getLastPageRank returns null.
     */
    @Query("DELETE FROM community_artworks")
    abstract override suspend fun deleteAll()

    /**
     * MAX over an empty table yields SQL NULL, which Room maps to the null return.
     */
    @Query("SELECT MAX(page_rank) FROM community_artworks")
    abstract override suspend fun getLastPageRank(): Int?

    @Query("SELECT * FROM community_artworks WHERE page_rank = :page ORDER BY page_order")
    abstract override fun entriesObservable(page: Int): Flow<List<CommunityArtworkEntry>>

    @Transaction
    @Query("SELECT * FROM community_artworks ORDER BY page_rank, page_order")
    abstract override fun entriesPagingSource(): PagingSource<Int, CommunityEntryWithArtwork>
}
