package com.selrenix.wombodream.api.local

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.selrenix.wombodream.api.model.PromptHistoryItem

@Dao
interface PromptHistoryItemDao {
    /**
     * Newest first.
     */
    @Query("SELECT * FROM prompt_history_item ORDER BY created_at DESC")
    fun fetchPromptHistoryItems(): PagingSource<Int, PromptHistoryItem>

    /**
     * Prompts are unique: storing a prompt again replaces its row, so it moves up with its new
     * time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(promptHistoryItem: PromptHistoryItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(promptHistoryItems: List<PromptHistoryItem>)

    @Query("DELETE FROM prompt_history_item")
    suspend fun clearAll()
}
