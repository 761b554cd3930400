package com.selrenix.wombodream.api.dao

import com.selrenix.wombodream.api.model.LocalAspectRatio
import kotlinx.coroutines.flow.Flow

/**
 * The aspect ratios artworks can be created in (table aspect_ratio); type is unique.
 */
interface LocalAspectRatioDao {
    suspend fun aspectRatioByHeightAndWidth(height: Int, width: Int): LocalAspectRatio?

    suspend fun aspectRatioByType(type: String): LocalAspectRatio?

    fun observeAspectRatios(): Flow<List<LocalAspectRatio>>

    suspend fun upsertAll(aspectRatios: List<LocalAspectRatio>)

    suspend fun deleteAll()
}
