package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Ignore
import kotlinx.datetime.Instant

data class LastRequest(
    override val id: Long = 0,

    val request: Request,

    @ColumnInfo(index = true)
    val entityId: String,

    internal val _timestamp: Long
) : DreamEntity {

    /**
     * Computed once from _timestamp on first read; Room skips this field.
     */
    @delegate:Ignore
    val timestamp by lazy { Instant.fromEpochMilliseconds(_timestamp) }
}
