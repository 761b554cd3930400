package com.selrenix.wombodream.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * The unique prompt index allows at most one row per prompt text; id 0 lets Room assign the key.
 */
@Entity(tableName = "prompt_history_item", indices = [Index(value = ["prompt"], unique = true)])
data class PromptHistoryItem(@PrimaryKey(autoGenerate = true) val id: Long = 0, val prompt: String, @ColumnInfo(name = "created_at") val createdAt: DateTime)
