/*
 * Room queries for feed_content_remote_key, which holds at most one next-page cursor per feed
 * type, read, replaced and removed by type.
 */
package com.selrenix.wombodream.api.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey.FeedContentType

@Dao
interface FeedContentRemoteKeyDao {
    /**
     * Null when no cursor is stored for the type; the type column compares without regard to case.
     */
    @Query("SELECT * FROM feed_content_remote_key WHERE feed_content_type = :feedContentType")
    suspend fun remoteKeyByFeedContentType(feedContentType: FeedContentType): FeedContentRemoteKey?

    @Query("DELETE FROM feed_content_remote_key WHERE feed_content_type = :feedContentType")
    suspend fun deleteByFeedContentType(feedContentType: FeedContentType)

    /**
     * One key per feed type: a later page's key replaces the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(remoteKey: FeedContentRemoteKey)

    /**
     * Same REPLACE behavior as insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplace(remoteKey: FeedContentRemoteKey)
}
