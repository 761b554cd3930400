/*
 * Room queries for remote_keys, one paging cursor per list label and entity id, looked up,
 * replaced and removed by that pair.
 */
package com.selrenix.wombodream.api.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrenix.wombodream.api.model.RemoteKey

@Dao
abstract class RoomRemoteKeyDao : RemoteKeysDao {
    /**
     * Null when no key is stored for the pair.
     */
    @Query("SELECT * FROM remote_keys WHERE key_label = :keyLabel AND entity_id = :entityId")
    abstract override suspend fun remoteKey(keyLabel: String, entityId: String): RemoteKey?

    /**
     * A key for the same label and entity replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun upsert(remoteKey: RemoteKey): Long

    /**
     * After this, remoteKey returns null for the pair.
     */
    @Query("DELETE FROM remote_keys WHERE key_label = :keyLabel AND entity_id = :entityId")
    abstract override suspend fun delete(keyLabel: String, entityId: String)
}
