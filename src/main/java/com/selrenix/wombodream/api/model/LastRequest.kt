/*
 * Records one row per (request, entity_id) pair in the Room table last_requests, storing the time
 * as raw epoch milliseconds, because the unique index rejects a second row for the same pair.
 */
package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@Entity(
    tableName = "last_requests",
    indices = [Index(value = ["request", "entity_id"], unique = true)]
)
data class LastRequest(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,

    val request: Request,

    @ColumnInfo(name = "entity_id")
    val entityId: String,

    @ColumnInfo(name = "timestamp")
    internal val _timestamp: Long
) : DreamEntity {

    @OptIn(ExperimentalTime::class)
    @delegate:Ignore
    val timestamp by lazy { Instant.fromEpochMilliseconds(_timestamp) }
}
