package com.selrenix.wombodream.api.dao

import com.selrenix.wombodream.api.model.RemoteKey

/**
 * Next-page keys of remote lists (table remote_keys), one per list label and entity.
 */
interface RemoteKeysDao {
    suspend fun remoteKey(keyLabel: String, entityId: String): RemoteKey?

    suspend fun upsert(remoteKey: RemoteKey): Long

    suspend fun delete(keyLabel: String, entityId: String)
}
