package com.selrenix.wombodream.datasource

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.UndoManager
import com.selrenix.wombodream.util.UndoSnapshotContent
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DreamContentViewModel : ViewModel() {

    enum class ArtworkGenerationType {
        USER_ARTWORK, NORMAL, ORIGINAL, VARIATION, EDITED
    }

    private lateinit var logger: Logger

    private lateinit var recentArtworkGenerationActionFlow: MutableStateFlow<ArtGenerationAction>
    private lateinit var undoManager: UndoManager
    private lateinit var _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?>
    private lateinit var rewardedAdDisplayManager: RewardedAdDisplayManager
    private lateinit var appAnalytics: AppAnalytics
    private lateinit var selectedArtStyle: MutableState<ArtStyle>
    private lateinit var creationSupervisorJob: CompletableJob
    private lateinit var coroutineExceptionHandler: CoroutineExceptionHandler
    private lateinit var _redoUndoMutableStateFlow: MutableStateFlow<RedoUndoState>
    private lateinit var dreamGenerationState1MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var dreamGenerationState2MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var dreamGenerationState3MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var dreamGenerationState4MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var inputImageSelectionState: MutableState<InputImageSelection>

    fun regenerateArtwork(
        localUserCredits: LocalUserCredits?,
        generatedArt: GenerateArt,
        isPremiumUser: Boolean,
        selectedDreamGenerationOutputIndex: Int,
        generationType: ArtworkGenerationType,
        activity: Activity,
    ) {
        val selectedArtStyle = selectedArtStyle.value

        // Without an ArtCreation analytics state this returns before anything else, so no
        // regeneration flag is stored, no ad is loaded and nothing is regenerated.
        val artCreationAnalytics =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as?
                    AnalyticsState.ArtCreation ?: return

        // A selected aspect ratio is required here; a null value throws before any work starts.
        val aspectRatio = GenerateArtSpecification.AspectRatioType.fromString(
            _selectedAspectRatioStateFlow.value!!.type)

        // The regeneration flag is stored before dispatch, so it is set even when the recent
        // action matches none of the handled branches below.
        appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, true)

        // Ad loading runs in its own coroutine so it does not hold up the regeneration below.
        viewModelScope.launch {
            loadInterstitialAdIfNeeded(activity)
        }

        // The most recent action decides what "regenerate" repeats; any other action only stores
        // the flag and loads the ad.
        when (recentArtworkGenerationActionFlow.value) {
            ArtGenerationAction.Generate -> {
                // A missing input spec regenerates with an empty prompt rather than aborting.
                regenerateArtworkForSelectedIndex(
                    localUserCredits,
                    generatedArt.inputSpec?.prompt ?: "",
                    selectedArtStyle,
                    inputImageSelectionState.value,
                    artCreationAnalytics.style,
                    artCreationAnalytics.prompt,
                    isPremiumUser,
                    selectedDreamGenerationOutputIndex,
                    aspectRatio
                )
            }
            ArtGenerationAction.MakeVariations -> {
                createDreamVariations(
                    generatedArt, isPremiumUser, generationType == ArtworkGenerationType.USER_ARTWORK)
            }
            ArtGenerationAction.EditTextWithPrompt -> {
                editWithPrompt(
                    localUserCredits,
                    generatedArt.inputSpec?.editPrompt ?:"",
                    selectedArtStyle,
                     inputImageSelectionState.value,
                    artStyleAnalyticsParam = artCreationAnalytics.style,
                    analyticsPromptParam = artCreationAnalytics.prompt,
                    isPremiumUser = isPremiumUser,
                    maskImageInputImageSpec = null,
                    didClickGenerateAgain = true,
                    forIndex = selectedDreamGenerationOutputIndex,
                    forTaskId = generatedArt.id
                )
            }
            ArtGenerationAction.UseInputImage -> {
                useAsInputImage(
                    localUserCredits,
                    null,
                    inputImageSelectionState.value,
                    generatedArt.inputSpec?.editPrompt ?:"",
                    isPremiumUser,
                    artCreationAnalytics.style,
                    artCreationAnalytics.prompt,
                )
            }
            else -> {}
        }
    }

    private fun editWithPrompt(
        localUserCredits: LocalUserCredits?,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection,
        maskImageInputImageSpec: GenerateArtSpecification.InputImageSpec?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?,
        isPremiumUser: Boolean,
        didClickGenerateAgain: Boolean,
        forIndex: Int,
        forTaskId: String
    ) {
        // This is set before the snapshot below, so the snapshot records EditTextWithPrompt rather
        // than the action that came before.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.EditTextWithPrompt
        // Failures inside, including the invalid-index throw below, go to
        // coroutineExceptionHandler and run under creationSupervisorJob.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {

            appAnalytics.storeIntermediaryState(
                AnalyticsStateKey.VariationSource,
                VariationSource.NotApplicable
            )

            // The snapshot is taken before any slot changes, so undo restores all four outputs and
            // the selected index as they were.
            undoManager.makeSnapshot(UndoSnapshotContent(
                DreamProcessingState.MultiOutputDreamProcessingState(
                    dreamGenerationState1MutableStateFlow.value, dreamGenerationState2MutableStateFlow.value,
                    dreamGenerationState3MutableStateFlow.value, dreamGenerationState4MutableStateFlow.value,
                ),
                selectedDreamGenerationOutputIndex.value,
                recentArtworkGenerationActionFlow.value
            ))

            // MutableStateFlow.tryEmit never fails, so the redo and undo buttons update at once
            // from the new snapshot.
            _redoUndoMutableStateFlow.tryEmit(
                RedoUndoState(
                canRedo = undoManager.canRedo(),
                canUndo = undoManager.canUndo())
            )

            // Indices 0 to 3 map to the four output slots. Any other index is logged and throws
            // after the snapshot above was already taken.
            val generationOutputIndex = when(forIndex) {
                0 -> dreamGenerationState1MutableStateFlow
                1 -> dreamGenerationState2MutableStateFlow
                2 -> dreamGenerationState3MutableStateFlow
                3 -> dreamGenerationState4MutableStateFlow
                else -> {
                    val errorMsg = "unknown selected index for regeneration: $forIndex"
                    logger.e(errorMsg)
                    throw IllegalStateException(errorMsg)
                }
            }

            // The aspect ratio is read again when the coroutine runs, and it must still be
            // non-null then.
            val aspectRatio =
                GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type)

            // A null task id means no task was created. In that case nothing is polled and the
            // slot shows an error.
            val editArtTaskId = createArtwork(
                isPremiumUser = isPremiumUser,
                forPrompt = forPrompt,
                style = artStyle,
                images = inputImageSelection,
                maskImageInputImageSpec = maskImageInputImageSpec,
                artStyleAnalyticsParam = artStyleAnalyticsParam,
                analyticsPromptParam = analyticsPromptParam,
                generationType = GenerationType.EditWithText(forTaskId),
                aspectRatioType = aspectRatio,
                isFromGallery = true
            )
            // This runs whether or not a task id came back.
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()

            // Only the one selected slot is polled, with the same EditWithText type used to create
            // the task.
            val deferreds = if (editArtTaskId == null) null else {
                batchPollTaskIds(
                    listOf(editArtTaskId),
                    listOf(generationOutputIndex),
                    didClickGenerateAgain,
                    isPremiumUser.not(),
                    GenerationType.EditWithText(forTaskId)
                )
            }

            // No task was created or polling did not start: show an error in the selected slot.
            if (deferreds == null) {
                // The error keeps the source task id, so it matches the generation type that was
                // polled.
                val errorImage = DreamGenerationArtState.Error(
                    GenerationType.EditWithText(forTaskId)
                )
                generationOutputIndex.emit(errorImage)
            }
        }
    }
}
