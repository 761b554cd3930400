package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.LocalInputImage
import kotlinx.coroutines.flow.Flow

/**
 * The edit-with-text draft shared by the creation screens: the edit prompt, the mask drawn over
 * the image and the dream picked for editing.
 */
interface EditWithTextDataRepository {
    fun getEditWithText(): Flow<String>

    fun getDreamMaskContent(): Flow<DreamMaskContent?>

    fun getSelectedDreamForEditing(): Flow<DreamContentViewModel.DreamGenerationArtState.Success?>

    suspend fun onEditWithTextChanged(editWithText: String)

    suspend fun onDreamSelectedForEditing(selectedDream: DreamContentViewModel.DreamGenerationArtState.Success)

    suspend fun onMaskAdded(maskContent: DreamMaskContent)

    suspend fun onMaskRemoved()

    suspend fun onInputImageSelectedForEditing(inputImage: LocalInputImage)

    suspend fun resetData()
}
