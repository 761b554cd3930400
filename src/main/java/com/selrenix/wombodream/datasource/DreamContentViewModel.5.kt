package com.selrenix.wombodream.datasource

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.RegenerateArtworkContent
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.datasource.credits.DreamVault
import com.selrenix.wombodream.util.UndoManager
import com.selrenix.wombodream.util.UndoSnapshotContent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sh.avo.Avo

class DreamContentViewModel(
    private val appAnalytics: AppAnalytics,
    private val rewardedAdDisplayManager: RewardedAdDisplayManager,
) : ViewModel() {
    private var selectedDreamArt: GenerateArt? = null
    private var selectedInputImageSelectionSource: InputImageSelectionSource? = null
    private var selectedSuggestedImageIndex: Int? = null

    private val _selectedAspectRatioStateFlow = MutableStateFlow<LocalAspectRatio?>(null)
    private var selectedDreamGenerationOutputIndex: MutableState<Int> = mutableStateOf(0)
    private val _selectedViewGalleryArtwork = MutableStateFlow<EntryWithArtwork<out Entry>?>(null)
    private val _deletingArtworkScreenState =
        MutableStateFlow<DeletingArtState>(DeletingArtState.Initial)
    private val _shouldShowUseCreditsPopup = MutableStateFlow(false)

    private val recentArtworkGenerationActionFlow =
        MutableStateFlow<ArtGenerationAction>(ArtGenerationAction.CreateArtwork)
    private var undoManager: UndoManager = UndoManager()
    /**
     * Swallows every uncaught exception from the generation coroutines, so a failed generation
     * does not crash the app and is not logged here.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * One state flow per output slot. The undo snapshot captures all four together.
     */
    private val dreamGenerationState1MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Initial)
    private val dreamGenerationState2MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Initial)
    private val dreamGenerationState3MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Initial)
    private val dreamGenerationState4MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.Initial)

    private var creationMode: MutableState<CreationMode> = mutableStateOf(CreationMode.Standard)
    private var promptText: MutableState<String> = mutableStateOf("")
    private var selectedArtStyle: MutableState<ArtStyle?> = mutableStateOf(null)

    private val _promptHistoryActionMutableStateFlow =
        MutableStateFlow<PromptHistoryAction?>(null)

    private val creationSupervisorJob: CompletableJob = SupervisorJob()
    /**
     * -1 means no gallery artwork is selected. clearSelectedGalleryArt resets it to -1.
     */
    private var selectedViewGalleryArtworkIndex = -1
    private val _redoUndoMutableStateFlow =
        MutableStateFlow(RedoUndoState(canRedo = false, canUndo = false))

    private val _creationFlow = MutableStateFlow<CreationFlow?>(null)
    val creationFlow: StateFlow<CreationFlow?> = _creationFlow

    private val _multiOutputCreationFlow = MutableStateFlow<MultiOutputCreationFlow?>(null)
    val multiOutputCreationFlow: StateFlow<MultiOutputCreationFlow?> = _multiOutputCreationFlow

    fun clearState() {
        resetGenerations()
        clearSelectedInputImage()
        clearSelectedDeviceGalleryImage()

        selectedArtStyle.value = null
        promptText.value = ""
        selectedInputImageSelectionSource = null
        selectedSuggestedImageIndex = null
        _promptHistoryActionMutableStateFlow.value = null
        selectedDreamArt = null
        clearEditWithTextCounter()
        clearUndoState()
        creationMode.value = CreationMode.Standard
        rewardedAdDisplayManager.reset()

        _creationFlow.value = null
        _multiOutputCreationFlow.value = null
    }

    fun onArtworkClicked(
        entryWithArtwork: EntryWithArtwork<out Entry>,
        analyticsArtistContent: AnalyticsArtistContent,
    ) {
        // The deleting state is reset before the new artwork is emitted, so observers never see
        // the new artwork paired with a leftover deleting state.
        viewModelScope.launch {
            _deletingArtworkScreenState.emit(DeletingArtState.Initial)

            appAnalytics.paintViewed(
                entryWithArtwork.artwork.name ?: "",
                entryWithArtwork.artwork.taskId,
                analyticsArtistContent.rowNumber,
                analyticsArtistContent,
            )

            _selectedViewGalleryArtwork.emit(entryWithArtwork)
        }
    }

    fun clearSelectedGalleryArt() {
        viewModelScope.launch {
            _selectedViewGalleryArtwork.emit(null)
        }

        // Runs at once, while the null emit above runs later in a coroutine. For a short time the
        // index is -1 while the old artwork is still selected.
        selectedViewGalleryArtworkIndex = -1
    }

    fun createDreamVariations(
        generatedArt: GenerateArt,
        isPremiumUser: Boolean,
        isUserArtwork: Boolean,
    ) {
        // Set before the snapshot, so the snapshot records MakeVariations as its action.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.MakeVariations

        // The snapshot and the undo/redo flags are updated before the art style check. They
        // therefore happen even when the method returns early because no style is selected.
        undoManager.makeSnapshot(
            UndoSnapshotContent(
                dreamProcessingState = DreamProcessingState.MultiOutputDreamProcessingState(
                    image1ArtState = dreamGenerationState1MutableStateFlow.value,
                    image2ArtState = dreamGenerationState2MutableStateFlow.value,
                    image3ArtState = dreamGenerationState3MutableStateFlow.value,
                    image4ArtState = dreamGenerationState4MutableStateFlow.value,
                ),
                selectedDreamGenerationOutputIndex = selectedDreamGenerationOutputIndex.value,
                recentArtworkGenerationActionFlow = recentArtworkGenerationActionFlow.value,
            )
        )
        // tryEmit on a MutableStateFlow never suspends and always succeeds.
        _redoUndoMutableStateFlow.tryEmit(
            RedoUndoState(
                canRedo = undoManager.canRedo(),
                canUndo = undoManager.canUndo(),
            )
        )

        // With no art style selected, nothing is cancelled or launched.
        val artStyle = selectedArtStyle.value ?: return
        val artCreationState =
            appAnalytics.intermediaryState(intermediaryStateKey = AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
        appAnalytics.storeIntermediaryState(
            intermediaryStateKey = AnalyticsStateKey.VariationSource,
            intermediaryState = VariationSource.MakeVariation,
        )
        // Without a stored creation state, analytics gets style index -1 with source UNKNOWN, and
        // the prompt as currently entered.
        val createArtStyle = artCreationState?.style
            ?: AnalyticsParameter.ArtStyle(artStyle, -1, Avo.StyleSource.UNKNOWN)
        val createPrompt = artCreationState?.prompt
            ?: AnalyticsParameter.Prompt.Entered(promptText.value)
        // Precondition: an aspect ratio must already be selected, or this throws. It runs before
        // cancelArtGeneration, so the throw leaves any running work as it is.
        val aspectRatioType =
            GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type)
        cancelArtGeneration()

        // Passing creationSupervisorJob makes it the parent instead of viewModelScope's job.
        // Because it is a supervisor, one child failing does not cancel its siblings.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            makeVariation(
                generatedArt = generatedArt,
                viewModel = this@DreamContentViewModel,
                isPremiumUser = isPremiumUser,
                isUserArtwork = isUserArtwork,
                artStyle = artStyle,
                artStyleObserved = createArtStyle,
                prompt = createPrompt,
                aspectRatioType = aspectRatioType,
            )
        }
    }

    /**
     * Returns the polling Job so the caller can keep or cancel it. retryAttemptCount starts at 0
     * on the first poll.
     */
    private fun batchPollTaskIds(
        taskIds: List<String>,
        mutableStateFlows: List<MutableStateFlow<DreamGenerationArtState>>,
        didClickGenerateAgain: Boolean,
        isNonPremiumUser: Boolean,
        generationType: GenerationType,
        retryAttemptCount: Int = 0,
    ): Job = viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
        pollTaskIds(
            taskIds = taskIds,
            viewModel = this@DreamContentViewModel,
            mutableStateFlows = mutableStateFlows,
            didClickGenerateAgain = didClickGenerateAgain,
            isNonPremiumUser = isNonPremiumUser,
            generationType = generationType,
            retryAttemptCount = retryAttemptCount,
        )
    }

    fun onCreateClicked(dreamVault: DreamVault?) {
        viewModelScope.launch {
            createClicked(
                dreamVault = dreamVault,
                viewModel = this@DreamContentViewModel,
            )
        }
    }

    fun onRegenerateClicked(
        dreamVault: DreamVault?,
        regenerateArtworkContent: RegenerateArtworkContent,
    ) {
        viewModelScope.launch {
            regenerateClicked(
                dreamVault = dreamVault,
                viewModel = this@DreamContentViewModel,
                localRegenerateArtworkContent = regenerateArtworkContent,
            )
        }
    }

    fun onEditWithTextClicked(
        dreamVault: DreamVault?,
        selectedArtwork: DreamGenerationArtState.Success,
    ) {
        viewModelScope.launch {
            editWithTextClicked(
                dreamVault = dreamVault,
                viewModel = this@DreamContentViewModel,
                selectedArtwork = selectedArtwork,
            )
        }
    }

    fun onUseCoinsClicked(dreamVault: DreamVault) {
        viewModelScope.launch {
            appAnalytics.useCreditsPopupShown(
                Avo.UseCreditPopupButtonOptions.USE_CREDITS,
                dreamVault.selectedPremiumFeatures
            )

            // The popup is hidden before the creation flow switches to Create.
            _shouldShowUseCreditsPopup.emit(false)

            _creationFlow.emit(CreationFlow.Create)
        }
    }

    /**
     * A null creation flow means no flow is pending. clearState sets it back to null.
     */
    sealed interface CreationFlow {
        object Create : CreationFlow
    }
}
