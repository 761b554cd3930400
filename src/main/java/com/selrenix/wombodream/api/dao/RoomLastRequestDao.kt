/*
 * Room queries for last_requests, which keeps one stored time per request kind and entity id,
 * read, replaced and removed by that pair.
 */
package com.selrenix.wombodream.api.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrenix.wombodream.api.model.LastRequest
import com.selrenix.wombodream.api.model.Request

@Dao
abstract class RoomLastRequestDao : LastRequestDao {
    /**
     * Null when no time was ever stored for that request and entity.
     */
    @Query("SELECT * FROM last_requests WHERE request = :request AND entity_id = :entityId")
    abstract override suspend fun lastRequest(request: Request, entityId: String): LastRequest?

    /**
     * A time for the same request and entity replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsert(lastRequest: LastRequest): Long

    /**
     * Afterwards lastRequest returns null for the pair.
     */
    @Query("DELETE FROM last_requests WHERE request = :request AND entity_id = :entityId")
    abstract override suspend fun delete(request: Request, entityId: String)
}
