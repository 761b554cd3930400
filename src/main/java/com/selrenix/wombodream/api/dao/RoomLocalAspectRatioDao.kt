package com.selrenix.wombodream.api.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.selrenix.wombodream.api.model.LocalAspectRatio
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomLocalAspectRatioDao : LocalAspectRatioDao {
    @Query("SELECT * FROM aspect_ratio WHERE height = :height AND width = :width")
    abstract override suspend fun aspectRatioByHeightAndWidth(height: Int, width: Int): LocalAspectRatio?

    @Query("SELECT * FROM aspect_ratio WHERE type = :type")
    abstract override suspend fun aspectRatioByType(type: String): LocalAspectRatio?

    @Query("SELECT * FROM aspect_ratio ORDER BY id")
    abstract override fun observeAspectRatios(): Flow<List<LocalAspectRatio>>

    /**
     * Rows are matched by id: an aspect ratio with the id of a stored one updates it, keeping the
     * input images that point at it.
     */
    @Upsert
    abstract override suspend fun upsertAll(aspectRatios: List<LocalAspectRatio>)

    @Query("DELETE FROM aspect_ratio")
    abstract override suspend fun deleteAll()
}
