/*
 * Room queries for artwork_input_image: rows are written with an upsert, listed per aspect ratio
 * as a Flow that re-emits after table changes, and removed singly or all together.
 */
package com.selrenix.wombodream.api.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import com.selrenix.wombodream.api.model.LocalInputImage
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomLocalInputImageDao : LocalInputImageDao {
    @Upsert
    abstract override suspend fun upsert(inputImage: LocalInputImage): Long

    /**
     * Newest first.
     */
    @Query("SELECT * FROM artwork_input_image WHERE aspect_ratio_id = :aspectRatioId ORDER BY created_at DESC")
    abstract override fun observeInputImages(aspectRatioId: Long): Flow<List<LocalInputImage>>

    /**
     * Matches the row by the primary key of the given object.
     */
    @Delete
    abstract override suspend fun delete(inputImage: LocalInputImage)

    @Query("DELETE FROM artwork_input_image")
    abstract override suspend fun deleteAll()
}
