package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.model.LastRequest
import com.selrenix.wombodream.api.model.Request
import kotlin.time.Duration

/**
 * When one kind of request last succeeded, per entity (a user id, or [GLOBAL] for a list that
 * belongs to nobody): the stores read it to tell cached data that is still fresh from stale data.
 */
abstract class LastRequestStore(
    private val request: Request,
    private val dao: LastRequestDao,
) {
    /**
     * True when the request never ran for this entity, or ran longer than [threshold] ago.
     */
    suspend fun isRequestExpired(threshold: Duration, entityId: String = GLOBAL): Boolean {
        val lastRequest = dao.lastRequest(request, entityId) ?: return true
        return System.currentTimeMillis() - lastRequest._timestamp > threshold.inWholeMilliseconds
    }

    suspend fun updateLastRequest(
        entityId: String = GLOBAL,
        timestamp: Long = System.currentTimeMillis(),
    ) {
        dao.upsert(LastRequest(request = request, entityId = entityId, _timestamp = timestamp))
    }

    suspend fun invalidateLastRequest(entityId: String = GLOBAL) = dao.delete(request, entityId)

    companion object {
        const val GLOBAL = "global"
    }
}
