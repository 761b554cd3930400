package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Where the next page of a remote list starts: keyLabel names the list, entityId whose list it is
 * (e.g. a user id). hasReachedEnd is set once the server has no more pages.
 */
@Entity(
    tableName = "remote_keys",
    indices = [Index(value = ["key_label", "entity_id"], unique = true)]
)
data class RemoteKey(
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    @ColumnInfo(name = "key_label")
    val keyLabel: String,
    @ColumnInfo(name = "next_key")
    val nextKey: String?,
    @ColumnInfo(name = "entity_id")
    val entityId: String,
    @ColumnInfo(name = "has_reached_end")
    val hasReachedEnd: Boolean,
) : DreamEntity
