package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.dao.RemoteKeysDao
import com.selrenix.wombodream.api.model.RemoteKey

/**
 * Where the next page of one remote list starts, per entity (a user id, or [GLOBAL] for a feed
 * that belongs to nobody), and whether the server said the list has no more pages.
 */
abstract class RemoteKeyStore(
    private val keyLabel: String,
    private val dao: RemoteKeysDao,
) {
    suspend fun getNextCursor(entityId: String = GLOBAL): String? =
        dao.remoteKey(keyLabel, entityId)?.nextKey

    /**
     * False until a page has been stored with the end flag.
     */
    suspend fun didReachEnd(entityId: String = GLOBAL): Boolean =
        dao.remoteKey(keyLabel, entityId)?.hasReachedEnd ?: false

    suspend fun updateRemoteKey(nextKey: String?, hasReachedEnd: Boolean, entityId: String = GLOBAL) {
        dao.upsert(
            RemoteKey(
                keyLabel = keyLabel,
                nextKey = nextKey,
                entityId = entityId,
                hasReachedEnd = hasReachedEnd,
            )
        )
    }

    suspend fun clear(entityId: String = GLOBAL) = dao.delete(keyLabel, entityId)

    companion object {
        const val GLOBAL = "global"
    }
}
