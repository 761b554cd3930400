/*
 * Runs a suspend block inside a Room database transaction and returns the block's result, to
 * fulfil DatabaseTransactionRunner.
 */
package com.selrenix.wombodream.datasource

import androidx.room.withTransaction
import com.selrenix.wombodream.api.local.DreamDatabase
import javax.inject.Inject

class RoomTransactionRunner @Inject constructor(
    private val db: DreamDatabase
) : DatabaseTransactionRunner {
    override suspend fun <T> invoke(block: suspend () -> T): T =
        db.withTransaction {
            block()
        }
}
