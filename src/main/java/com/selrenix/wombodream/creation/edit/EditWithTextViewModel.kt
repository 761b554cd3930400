/*
 * Exposes the edit-with-text screen state by turning three repository flows (the edit text, the
 * mask content and the dream selected for editing) into StateFlows and merging them into one
 * EditWithTextState. Each user action is forwarded to the repository in a coroutine on
 * viewModelScope. The ViewModel keeps no editable state itself, so changes reach the UI only when
 * the repository's flows emit again.
 */
package com.selrenix.wombodream.creation.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.selrenix.wombodream.api.model.LocalInputImage
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamMaskContent
import com.selrenix.wombodream.datasource.EditWithTextDataRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class EditWithTextViewModel @Inject constructor(
    private val editWithTextDataRepository: EditWithTextDataRepository,
) : ViewModel() {

    /**
     * Holds "" until the repository emits. The upstream stays collected for 5000 ms after the last
     * subscriber leaves, so a quick configuration change does not restart it.
     */
    private val editWithText = editWithTextDataRepository.getEditWithText()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), "")

    private val dreamMaskContentStateFlow = editWithTextDataRepository.getDreamMaskContent()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    private val selectedDreamForEditingStateFlow = editWithTextDataRepository.getSelectedDreamForEditing()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * combine waits for a value from every source. Because each source is a StateFlow with an
     * initial value, a first state such as ("", null, null) is built at once, before the
     * repository emits anything.
     */
    val editWithTextState: StateFlow<EditWithTextState> = combine(
        editWithText, dreamMaskContentStateFlow, selectedDreamForEditingStateFlow
    ) { editWithText, editMaskContent, selectedDream -> EditWithTextState(editWithText, editMaskContent, selectedDream) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = EditWithTextState("", null, null)
        )

    /**
     * The call returns before the repository updates, so callers see the new text only through
     * editWithTextState, not as a result.
     */
    fun onEditWithTextChanged(value: String) {
        viewModelScope.launch {
            editWithTextDataRepository.onEditWithTextChanged(value)
        }
    }

    fun onDreamSelectedForEditing(selectedDream: DreamContentViewModel.DreamGenerationArtState.Success) {
        viewModelScope.launch {
            editWithTextDataRepository.onDreamSelectedForEditing(selectedDream = selectedDream)
        }
    }

    fun onMaskAdded(maskContent: DreamMaskContent) {
        viewModelScope.launch {
            editWithTextDataRepository.onMaskAdded(maskContent)
        }
    }

    fun onMaskRemoved() {
        viewModelScope.launch {
            editWithTextDataRepository.onMaskRemoved()
        }
    }

    fun onInputImageSelectedForMasking(inputImage: LocalInputImage) {
        viewModelScope.launch {
            editWithTextDataRepository.onInputImageSelectedForEditing(inputImage)
        }
    }

    /**
     * Reset values appear in editWithTextState only after the repository's flows emit them.
     */
    fun resetEditWithTextData() {
        viewModelScope.launch {
            editWithTextDataRepository.resetData()
        }
    }
}
