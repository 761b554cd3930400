package com.selrenix.wombodream.api.dao

import com.selrenix.wombodream.api.model.LastRequest
import com.selrenix.wombodream.api.model.Request

/**
 * When each kind of request last ran for an entity (table last_requests).
 */
interface LastRequestDao {
    suspend fun lastRequest(request: Request, entityId: String): LastRequest?

    suspend fun upsert(lastRequest: LastRequest): Long

    suspend fun delete(request: Request, entityId: String)
}
