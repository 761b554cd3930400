package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.UndoManager
import com.selrenix.wombodream.util.UndoSnapshotContent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DreamContentViewModel @Inject constructor(
    val appAnalytics: AppAnalytics,
    val logger: Logger,
    val rewardedAdDisplayManager: RewardedAdDisplayManager
) : ViewModel() {

    /**
     * Starts as Create until another action is recorded.
     */
    private val recentArtworkGenerationActionFlow = MutableStateFlow<ArtGenerationAction>(ArtGenerationAction.Create)

    private var undoManager = UndoManager()
    private lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    lateinit var dreamGenerationState1MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    lateinit var dreamGenerationState2MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    lateinit var dreamGenerationState3MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    lateinit var dreamGenerationState4MutableStateFlow: MutableStateFlow<DreamGenerationArtState>

    private lateinit var creationSupervisorJob: CompletableJob
    private lateinit var _redoUndoMutableStateFlow: MutableStateFlow<RedoUndoState>

    private fun regenerateArtworkForSelectedIndex(
        localUserCredits: LocalUserCredits,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt,
        isPremiumUser: Boolean,
        forIndex: Int,
        aspectRatioType: GenerateArtSpecification.AspectRatioType
    ) {
        // Both the handler and the supervisor job are lateinit and must be set before this runs,
        // or property access throws. Cancelling the supervisor job also cancels this regeneration.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            // This is stored before creation, so analytics from this run report no variation
            // source.
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.VariationSource, VariationSource.NotApplicable)
            // snapshot the current outputs so the regeneration can be undone
            undoManager.makeSnapshot(
                UndoSnapshotContent(
                    DreamProcessingState.MultiOutputDreamProcessingState(
                        dreamGenerationState1MutableStateFlow.value,
                        dreamGenerationState2MutableStateFlow.value,
                        dreamGenerationState3MutableStateFlow.value,
                        dreamGenerationState4MutableStateFlow.value,
                    ),
                    selectedDreamGenerationOutputIndex.value,
                    recentArtworkGenerationActionFlow.value
                )
            )
            // Setting a MutableStateFlow never fails, so this always publishes the new redo and
            // undo availability.
            _redoUndoMutableStateFlow.tryEmit(
                RedoUndoState(
                    undoManager.canRedo(),
                    undoManager.canUndo()
                )
            )

            // Only indices 0 to 3 map to an output slot. Any other index throws inside the
            // coroutine, after the undo snapshot has already been recorded.
            val flow = when (forIndex) {
                0 -> dreamGenerationState1MutableStateFlow
                1 -> dreamGenerationState2MutableStateFlow
                2 -> dreamGenerationState3MutableStateFlow
                3 -> dreamGenerationState4MutableStateFlow
                else -> {
                    logger.e("unknown selected index for regeneration: $forIndex")
                    throw IllegalStateException("unknown selected index for regeneration: $forIndex")
                }
            }

            val artGenerationTaskIdResponse = createArtwork(
                false,
                isPremiumUser,
                forPrompt,
                artStyle,
                inputImageSelection,
                null,
                artStyleAnalyticsParam, // analytics
                analyticsPromptParam, // analytics
                GenerationType.Normal,
                aspectRatioType,
                true
            )
            // This runs whether or not a task id was returned.
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()

            // Polling is skipped when no task id came back. Either failure marks only the selected
            // slot as an error.
            if (artGenerationTaskIdResponse == null || batchPollTaskIds(
                    listOf(artGenerationTaskIdResponse),
                    listOf(flow),
                    true,
                    !isPremiumUser,
                    GenerationType.Normal
                ) == null
            ) {
                // The other three slots keep their current states.
                flow.emit(DreamGenerationArtState.Error(GenerationType.Normal))
            }
        }
    }
}
