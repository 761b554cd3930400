package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.LocalInputImage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps the edit-with-text draft in memory only, for as long as the app runs. One instance serves
 * DreamContentViewModel and EditWithTextViewModel alike.
 */
@Singleton
class OfflineEditWithTextDataRepository @Inject constructor() : EditWithTextDataRepository {
    private val editWithText = MutableStateFlow("")
    private val dreamMaskContent = MutableStateFlow<DreamMaskContent?>(null)
    private val selectedDreamForEditing =
        MutableStateFlow<DreamContentViewModel.DreamGenerationArtState.Success?>(null)

    override fun getEditWithText(): Flow<String> = editWithText

    override fun getDreamMaskContent(): Flow<DreamMaskContent?> = dreamMaskContent

    override fun getSelectedDreamForEditing(): Flow<DreamContentViewModel.DreamGenerationArtState.Success?> =
        selectedDreamForEditing

    override suspend fun onEditWithTextChanged(editWithText: String) {
        this.editWithText.value = editWithText
    }

    override suspend fun onDreamSelectedForEditing(selectedDream: DreamContentViewModel.DreamGenerationArtState.Success) {
        selectedDreamForEditing.value = selectedDream
    }

    override suspend fun onMaskAdded(maskContent: DreamMaskContent) {
        dreamMaskContent.value = maskContent
    }

    override suspend fun onMaskRemoved() {
        dreamMaskContent.value = null
    }

    /**
     * A mask is drawn over one image, so a newly picked input image starts without one.
     */
    override suspend fun onInputImageSelectedForEditing(inputImage: LocalInputImage) {
        dreamMaskContent.value = null
    }

    override suspend fun resetData() {
        editWithText.value = ""
        dreamMaskContent.value = null
        selectedDreamForEditing.value = null
    }
}
