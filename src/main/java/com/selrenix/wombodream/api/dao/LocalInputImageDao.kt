package com.selrenix.wombodream.api.dao

import com.selrenix.wombodream.api.model.LocalInputImage
import kotlinx.coroutines.flow.Flow

/**
 * Images the user uploaded as creation input, per aspect ratio (table artwork_input_image).
 */
interface LocalInputImageDao {
    suspend fun upsert(inputImage: LocalInputImage): Long

    fun observeInputImages(aspectRatioId: Long): Flow<List<LocalInputImage>>

    suspend fun delete(inputImage: LocalInputImage)

    suspend fun deleteAll()
}
