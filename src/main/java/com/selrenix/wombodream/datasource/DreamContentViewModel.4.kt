package com.selrenix.wombodream.datasource

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.util.UndoManager
import com.selrenix.wombodream.util.UndoSnapshotContent
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DreamContentViewModel(
    private var undoManager: UndoManager,
    private val editWithTextDataRepository: EditWithTextDataRepository
) : ViewModel() {
    val creationMode: MutableState<CreationMode> = mutableStateOf(CreationMode.Standard)
    val inputImageSelectionState = mutableStateOf<InputImageSelection?>(null)
    var selectedImageForCroppingUri: Uri? = null

    val dreamGenerationState1MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Idle)
    val dreamGenerationState2MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Idle)
    val dreamGenerationState3MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Idle)
    val dreamGenerationState4MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Idle)

    private val _redoUndoMutableStateFlow = MutableStateFlow(RedoUndoState(canRedo = false, canUndo = false))

    fun redoArtwork(isPremiumUser: Boolean) {
        viewModelScope.launch {
            // Cancels the children of creationSupervisorJob before the snapshot replaces the four
            // tile states, so that work started for the old state stops first.
            creationSupervisorJob.cancelChildren()

            // Mirrors undoArtwork, passing the current state and applying the returned snapshot,
            // if there is one.
            undoManager.redo(
                UndoSnapshotContent(
                    generationState = DreamProcessingState.MultiOutputDreamProcessingState(
                        dreamGenerationState1MutableStateFlow.value,
                        dreamGenerationState2MutableStateFlow.value,
                        dreamGenerationState3MutableStateFlow.value,
                        dreamGenerationState4MutableStateFlow.value
                    ),
                    selectedGridIndex = selectedDreamGenerationOutputIndex.value,
                    recentArtGenerationAction = recentArtworkGenerationActionFlow.value
                )
            )?.let { currentSnapshot ->
                updateStateWithSnapshotContent(currentSnapshot)
            }

            updateArtworkStateIfNeeded(isPremiumUser)
        }
    }

    private fun updateArtworkStateIfNeeded(isPremiumUser: Boolean) {
        // This starts its own coroutine, so the caller's launch does not wait for polling to
        // finish.
        viewModelScope.launch(coroutineExceptionHandler) {
            val pendingIDList = mutableListOf<String?>()
            val pendingArtStateList = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()
            val dreamStateList = listOf(
                dreamGenerationState1MutableStateFlow,
                dreamGenerationState2MutableStateFlow,
                dreamGenerationState3MutableStateFlow,
                dreamGenerationState4MutableStateFlow
            )
            // Filter out dream art states that are not in the loading state
            val allPendingStatesFlows = dreamStateList.filter {
                // Tiles in any state other than Loading are left untouched.
                it.value is DreamGenerationArtState.Loading
            }
            // Get the art id of each pending art state flow (null if missing id)
            val allPendingIds = allPendingStatesFlows.map {
                (it.value as? DreamGenerationArtState.Loading)?.artId
            }
            // Zip pending ids with the pending art state flows
            allPendingIds.zip(allPendingStatesFlows).forEach { (artId, artStateFlow) ->
                if (artId != null) {
                    // Both lists are appended together so that index i of the ID list matches
                    // index i of the flow list.
                    pendingIDList.add(artId)
                    pendingArtStateList.add(artStateFlow)
                } else {
                    // A Loading tile without an artId cannot be polled, so it becomes an Error
                    // that keeps its generation type, or Normal when none can be read.
                    val restorationGenerationType =
                        (artStateFlow.value as? DreamGenerationArtState.Loading)?.generationType ?: GenerationType.Normal
                    artStateFlow.emit(
                        DreamGenerationArtState.Error(restorationGenerationType)
                    )
                }
            }
            // Batch poll the pending ids
            batchPollTaskIds(
                pendingIDList,
                pendingArtStateList,
                shouldRequestSticker = false,
                shouldRequestWatermark = !isPremiumUser,
                generationType = GenerationType.Normal
            )
        }
    }

    private suspend fun updateStateWithSnapshotContent(currentSnapshot: UndoSnapshotContent) {
        // The flags are read after undo or redo has run, so they describe the manager's new
        // position.
        _redoUndoMutableStateFlow.emit(
            RedoUndoState(canRedo = undoManager.canRedo(), canUndo = undoManager.canUndo())
        )
        selectedDreamGenerationOutputIndex.value = currentSnapshot.selectedGridIndex
        recentArtworkGenerationActionFlow.emit(currentSnapshot.recentArtGenerationAction)

        currentSnapshot.generationState.run {
            dreamGenerationState1MutableStateFlow.emit(generationArtState1)
            dreamGenerationState2MutableStateFlow.emit(generationArtState2)
            dreamGenerationState3MutableStateFlow.emit(generationArtState3)
            dreamGenerationState4MutableStateFlow.emit(generationArtState4)
        }
    }

    private fun resetEditWithTextData() {
        viewModelScope.launch {
            editWithTextDataRepository.resetData()
        }
    }

    fun undoArtwork(isPremiumUser: Boolean) {
        viewModelScope.launch {
            creationSupervisorJob.cancelChildren()

            // The current state is handed to the undo manager as its snapshot. A null result
            // leaves every flow unchanged, but polling below still runs.
            undoManager.undo(
                UndoSnapshotContent(
                    generationState = DreamProcessingState.MultiOutputDreamProcessingState(
                        dreamGenerationState1MutableStateFlow.value,
                        dreamGenerationState2MutableStateFlow.value,
                        dreamGenerationState3MutableStateFlow.value,
                        dreamGenerationState4MutableStateFlow.value
                    ),
                    selectedGridIndex = selectedDreamGenerationOutputIndex.value,
                    recentArtGenerationAction = recentArtworkGenerationActionFlow.value
                )
            )?.let { currentSnapshot ->
                updateStateWithSnapshotContent(currentSnapshot)
            }

            // Tiles restored in the Loading state can be polled again here, because their earlier
            // work was cancelled above.
            updateArtworkStateIfNeeded(isPremiumUser)
        }
    }

    fun clearSelectedDeviceGalleryImage() {
        selectedImageForCroppingUri = null
    }

    fun clearSelectedInputImage() {
        // Removing the input image also resets the creation mode to Standard.
        inputImageSelectionState.value = null
        creationMode.value = CreationMode.Standard
    }
}
