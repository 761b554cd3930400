package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.LocalAspectRatio
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DreamContentViewModel : ViewModel() {
    private val appAnalytics: AppAnalytics
    private val _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?>
    private val _shouldShowMultiOutputDialogMutableStateFlow: MutableStateFlow<Boolean>
    private val coroutineExceptionHandler: CoroutineExceptionHandler

    private val dreamGenerationState1MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private val dreamGenerationState2MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private val dreamGenerationState3MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private val dreamGenerationState4MutableStateFlow: MutableStateFlow<DreamGenerationArtState>

    private val creationSupervisorJob: CompletableJob = SupervisorJob()

    fun onRetryFailedGenerations(isPremiumUser: Boolean) {
        // A Job in the launch context makes creationSupervisorJob the parent, so one failed launch
        // does not cancel sibling generation launches. The handler receives whatever this block
        // throws.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            val artStyle = selectedArtStyle.value ?: return@launch
            val creationSummary =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
                    ?: return@launch

            val taskIds = mutableListOf<String>()
            val stateFlows =
                mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

            val failedFlows = listOf(
                dreamGenerationState1MutableStateFlow,
                dreamGenerationState2MutableStateFlow,
                dreamGenerationState3MutableStateFlow,
                dreamGenerationState4MutableStateFlow
            ).filter { it.value is DreamGenerationArtState.Error }

            failedFlows.mapNotNull { flow ->
                val errorState = flow.value as? DreamGenerationArtState.Error
                    ?: return@mapNotNull null

                async {
                    retryFailedGeneration(creationSummary, errorState, isPremiumUser, artStyle)
                }
            }.awaitAll().zip(failedFlows).forEach { (taskId, flow) ->
                when (taskId) {
                    // A missing task id marks the slot as failed again, keeping its generation type
                    null -> flow.emit(
                        DreamGenerationArtState.Error(
                            (flow.value as? DreamGenerationArtState.Error)?.generationType
                                ?: GenerationType.Normal
                        )
                    )

                    else -> {
                        // taskIds and stateFlows always grow together, so index i in both refers
                        // to the same slot when polling.
                        taskIds += taskId
                        stateFlows += flow
                    }
                }
            }

            batchPollTaskIds(
                taskIds,
                stateFlows,
                false,
                !isPremiumUser,
                (failedFlows.firstOrNull()?.value as? DreamGenerationArtState.Error)?.generationType
                    ?: GenerationType.Normal
            )
        }
    }

    fun onTapToGenerateMoreClicked(isPremiumUser: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            val taskIds = mutableListOf<String>()
            val stateFlows =
                mutableListOf<MutableStateFlow<DreamGenerationArtState>>()
            val artStyle = selectedArtStyle.value ?: return@launch
            val creationSummary =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
                    ?: return@launch
            val aspectType =
                GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type)

            // The three requests run concurrently; their results map to slots 2, 3 and 4 in
            // argument order. If any request throws, the whole launch fails and nothing is polled.
            awaitAll(
                async {
                    generateTaskId2(creationSummary, isPremiumUser, artStyle, aspectType)
                },
                async {
                    generateTaskId3(creationSummary, isPremiumUser, artStyle, aspectType)
                },
                async {
                    generateTaskId4(creationSummary, isPremiumUser, artStyle, aspectType)
                }
            ).zip(
                listOf(
                    dreamGenerationState2MutableStateFlow,
                    dreamGenerationState3MutableStateFlow,
                    dreamGenerationState4MutableStateFlow
                )
            )
                .forEach { (taskId, flow) ->
                    when (taskId) {
                        // A null task id means no generation was started, so that slot shows an
                        // error and is left out of polling.
                        null -> flow.emit(DreamGenerationArtState.Error(GenerationType.Normal))
                        else -> {
                            taskIds += taskId
                            stateFlows += flow
                        }
                    }
                }

            // Only slots that received a task id are polled.
            batchPollTaskIds(
                taskIds,
                stateFlows,
                false,
                !isPremiumUser,
                GenerationType.Normal
            )
        }
    }

    fun onDismissMultiOutputDialog() {
        _shouldShowMultiOutputDialogMutableStateFlow.value = false
    }

    fun generateArtworkIfNeeded(isPremiumUser: Boolean) {
        // Non-premium users never trigger this, so locked slots stay locked.
        if (!isPremiumUser) {
            return
        }

        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            val selectedStyle = selectedArtStyle.value
                ?: return@launch
            val creationSummary =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState)
                        as? AnalyticsState.ArtCreation
                    ?: return@launch

            val aspectType =
                GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type)

            val taskIds = mutableListOf<String>()
            val stateFlows =
                mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

            // Only the slots still locked get a new generation
            val lockedFlows = listOf(
                dreamGenerationState2MutableStateFlow,
                dreamGenerationState3MutableStateFlow,
                dreamGenerationState4MutableStateFlow
            ).filter { it.value is DreamGenerationArtState.Locked }

            // One request is made per locked slot. With no locked slots, nothing is requested and
            // only empty lists are polled.
            lockedFlows
                .map {
                    async {
                        generateArtworkTask(
                            creationSummary,
                            isPremiumUser,
                            selectedStyle,
                            aspectType,
                        )
                    }
                }
                .awaitAll()
                .zip(lockedFlows)
                .forEach { (taskId, flow) ->
                    when (taskId) {
                        null -> flow.emit(DreamGenerationArtState.Error(GenerationType.Normal))
                        else -> {
                            taskIds += taskId
                            stateFlows += flow
                        }
                    }
                }

            batchPollTaskIds(
                taskIds,
                stateFlows,
                false,
                !isPremiumUser,
                GenerationType.Normal
            )
        }
    }
}
