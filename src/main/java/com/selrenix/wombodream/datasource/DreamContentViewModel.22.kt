package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import com.selrenix.wombodream.composables.screens.RegenerateArtworkContent
import kotlinx.coroutines.flow.MutableStateFlow

// Nested value types the view model uses for selected feed styles, undo/redo state, batch poll tasks,
// creation flows and user details.
class DreamContentViewModel : ViewModel() {
    data class SelectedFeedStyle(
        val styleId: String,
        val name: String,
        val photoURL: String,
        val isPremium: Boolean,
        val isNew: Boolean,
        val modelType: String,
    )

    data class RedoUndoState(
        val canRedo: Boolean,
        val canUndo: Boolean,
    )

    /**
     * Ties a polled task id to the flow that receives its art state; it is private, so only this
     * view model reads or writes it.
     */
    private data class BatchPollTaskContent(
        val taskId: String,
        val mutableStateFlow: MutableStateFlow<DreamGenerationArtState>,
        val generationType: GenerationType,
    )

    sealed interface CreationFlow {
        object Create : CreationFlow
    }

    sealed interface MultiOutputCreationFlow {
        data class Regenerate(val regenerateArtworkContent: RegenerateArtworkContent) :
            MultiOutputCreationFlow

        /**
         * Typed to the Success state, so only a finished artwork can be edited with text.
         */
        data class EditWithText(val selectedArtwork: DreamGenerationArtState.Success) :
            MultiOutputCreationFlow
    }

    data class UserDetails(
        val username: String,
        val emailId: String
    )
}
