/*
 * A click handler that reads the selected dream output's generation state when the click happens.
 * It passes that state to openDreamResult only when it is Success. Error, Loading, Locked and
 * TapToGenerate do nothing.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.State

import com.selrenix.wombodream.datasource.DreamContentViewModel

private class DreamResultClick(
    private val selectedDreamOutputGenerationState: State<DreamContentViewModel.DreamGenerationArtState>,
    private val openDreamResult: (DreamContentViewModel.DreamGenerationArtState) -> Unit,
) : () -> Unit {
    /**
     * The State is read inside invoke, not when the handler is built, so a click sees the latest
     * generation state.
     */
    override fun invoke() =
        when (val selectedDreamOutputArtState = selectedDreamOutputGenerationState.value) {
            is DreamContentViewModel.DreamGenerationArtState.Success -> {
                openDreamResult(selectedDreamOutputArtState)
            }
            is DreamContentViewModel.DreamGenerationArtState.Error -> {
                
            }
            is DreamContentViewModel.DreamGenerationArtState.Loading -> {
                
            }
            DreamContentViewModel.DreamGenerationArtState.Locked -> {
                
            }
            DreamContentViewModel.DreamGenerationArtState.TapToGenerate -> {
                
            }
        }
}
