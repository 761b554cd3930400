/*
 * Polls the service for a batch of art-generation tasks and pushes each task's progress, result or
 * failure into its own state flow. Each call does one round: one batch request, then an update to
 * every flow the response covers. Tasks still running are collected, and the view model is asked
 * to poll them again one second later. A rate-limited round instead waits an exponentially growing
 * delay and re-polls the whole batch. A completed task also updates onboarding, premium pop-up
 * counters and paint-completed analytics.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.datasource.DreamContentViewModel.ArtworkGenerationType
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState
import com.selrenix.wombodream.datasource.DreamContentViewModel.GenerationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import sh.avo.Avo
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Holds the inputs of one polling round: taskIds and mutableStateFlows are paired by index, so the
 * flow at position i receives every state for the task at position i. retryAttemptCount is the
 * exponent for the rate-limit delay.
 */
@Suppress("MemberNameEqualsClassName", "MatchingDeclarationName")
private class DreamContentViewModelBatchPollTaskIds(
    private val taskIds: List<String>,
    private val viewModel: DreamContentViewModel,
    private val mutableStateFlows: List<MutableStateFlow<DreamGenerationArtState>>,
    private val didClickGenerateAgain: Boolean,
    private val isNonPremiumUser: Boolean,
    private val generationType: GenerationType,
    private val retryAttemptCount: Int,
) {

    /**
     * Each round ends by handing the tasks that are still running back to
     * viewModel.batchPollTaskIds, so polling goes on until no task is left in progress.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // An empty list ends the polling chain: the round that gets no in-progress tasks passes an
        // empty list here and stops.
        if (taskIds.isEmpty()) {
            return
        }
        // Cancellation is checked on both sides of the network call, so a cancelled scope never
        // emits results from a response that arrived late.
        scope.ensureActive()
        val response = viewModel.dreamService.batchPoll(taskIds)
        scope.ensureActive()

        // These two lists are filled in step, one entry each per in-progress task, so the next
        // round keeps the same index pairing.
        val newTaskIds = mutableListOf<String>()
        val newMutableStateFlows = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

        // zip pairs response entries with flows by position and stops at the shorter list, so the
        // response must list tasks in the same order as taskIds. A missing body falls through to
        // the error branch below.
        response.body()?.zip(mutableStateFlows)?.let { responses ->

            responses.forEach { (generateArt, state) ->
                when (generateArt?.state) {
                    GenerateArt.State.COMPLETED -> {
                        // Each completed task resets these shared view-model flows, so with
                        // several tasks the last completed one decides the final values.
                        viewModel._promptHistoryActionMutableStateFlow.value = null

                        // Onboarding is marked complete and reported only once, on the first
                        // completed task of a user who has not yet onboarded.
                        if (viewModel.dreamPreferences.userHasOnboarded.not()) {
                            viewModel.dreamPreferences.userHasOnboarded = true
                            viewModel.appAnalytics.onboardingComplete()
                        }

                        // Premium pop-up counters move only for non-premium users and not for text
                        // edits. Every other case forces both dialogs off.
                        if (isNonPremiumUser && generationType !is GenerationType.EditWithText) {
                            if (didClickGenerateAgain) {
                                viewModel.premiumPopUpCounterState.incrementAfterRegenerate()
                            } else {
                                viewModel.premiumPopUpCounterState.incrementAfterCreate()
                            }

                            // The counter is bumped before these are read, so the pop-up checks
                            // see the count that includes this generation.
                            viewModel._shouldShowMultiOutputDialogMutableStateFlow.value =
                                viewModel.premiumPopUpCounterState.shouldShowMultiOutputPopup()
                            viewModel._shouldShowPremiumPopupMutableStateFlow.value =
                                viewModel.premiumPopUpCounterState.shouldShowPopUp()
                        } else {
                            viewModel._shouldShowMultiOutputDialogMutableStateFlow.value =
                                false
                            viewModel._shouldShowPremiumPopupMutableStateFlow.value = false
                        }

                        // The last URL in photoUrlList is taken as the finished image. An empty
                        // list has no last element and gives an Error state instead.
                        val finalArt =
                            generateArt.photoUrlList.lastOrNull()

                        if (finalArt != null) {
                            state.emit(
                                DreamGenerationArtState.Success(
                                    generateArt,
                                    finalArt,
                                    when (generationType) {
                                        is GenerationType.Variation -> ArtworkGenerationType.VARIATION
                                        else -> ArtworkGenerationType.NORMAL
                                    }
                                )
                            )
                        } else {
                            // Completed with no image is reported as an error for that task alone.
                            // The other tasks in the batch are unaffected.
                            viewModel.logger.e("Failed to generate dream but received generatedArt: $generateArt")
                            state.emit(
                                DreamGenerationArtState.Error(
                                    generationType
                                )
                            )
                        }

                        // Paint Completed Handling
                        (
                            viewModel.appAnalytics
                                .intermediaryState(AnalyticsStateKey.ArtCreationState)
                                as? AnalyticsState.ArtCreation
                            )?.let { artCreationState ->
                            (
                                viewModel.appAnalytics
                                    .intermediaryState(
                                        AnalyticsStateKey.ArtCreationStartTime
                                    ) as? Long
                                )?.let { startTimeEpochMillis ->
                                viewModel.dreamGenerationState1MutableStateFlow.value.artId()?.let { artId ->
                                    viewModel.appAnalytics.paintCompleted(
                                        TimeUnit.MILLISECONDS.toSeconds(
                                            System.currentTimeMillis() - startTimeEpochMillis
                                        ).toString(),
                                        if (didClickGenerateAgain) Avo.GenerateAgain.TRUE_GENERATE_ALL_AGAIN else Avo.GenerateAgain.FALSE,
                                        generateArt.id,
                                        artId,
                                        artCreationState.inputImageAnalyticsState,
                                        artCreationState.prompt,
                                        artCreationState.style,
                                        if (viewModel.adDisplayManager.adStateFlow.value.didDisplayAd()) Avo.AdShown.TRUE else Avo.AdShown.FALSE,
                                        generateArt.inputSpec?.generationType == GenerateArtSpecification.GenerationType.VARIATION,
                                        generateArt.inputSpec?.editPrompt != null,
                                        when {
                                            // An interstitial takes precedence, so REWARDED is
                                            // reported only when no interstitial was displayed.
                                            viewModel.adDisplayManager.adStateFlow.value.didDisplayAd() -> Avo.AdType.INTERSTITIAL
                                            viewModel.didShowRewardedAd -> Avo.AdType.REWARDED
                                            else -> Avo.AdType.NOT_APPLICABLE
                                        },
                                        generateArt.inputSpec?.editPrompt ?: "not_applicable",
                                        generateArt.inputSpec?.maskImage?.mediaStoreId != null,
                                        generateArt.inputSpec?.prompt.isNullOrEmpty(),
                                        viewModel.selectedAspectRatio.value!!.toAvoAspectRatio,
                                        viewModel.rewardedAdDisplayManager.rewardedAdDisplayState.firstOrNull()?.dreamVault?.selectedPremiumFeatures?.size
                                            ?: 0
                                    )
                                }
                            }
                        }
                        // End Paint Completed Handling
                    }

                    // Every still-running state shows the newest partial image, if there is one,
                    // and keeps the task for the next round under the id the response returned.
                    GenerateArt.State.INPUT, GenerateArt.State.PENDING, GenerateArt.State.GENERATING -> {
                        val latestImage =
                            generateArt.photoUrlList.lastOrNull()

                        state.emit(
                            DreamGenerationArtState.Loading(
                                generateArt.id,
                                latestImage,
                                generationType
                            )
                        )

                        newMutableStateFlows.add(state)
                        newTaskIds.add(generateArt.id)
                    }

                    // A null entry is treated as a failure, so the task gets an Error state and is
                    // not polled again.
                    GenerateArt.State.FAILED, null -> {
                        state.emit(DreamGenerationArtState.Error(generationType))
                    }
                }
            }
        } ?: run {
            // A 429 retries the same tasks and flows with a larger attempt count. Any other
            // response with no body fails every task in the batch.
            if (response.code() == 429) {
                viewModel.logger.d("Polling: Rate limited by the API, response body: ${response.raw()}")

                // Exponential backoff before retrying the same tasks
                val multiplier =
                    2.0.pow(retryAttemptCount.toDouble()).toLong()

                // Delay is 2^retryAttemptCount seconds. For example, attempt 0 waits 1 s, attempt
                // 3 waits 8 s.
                delay(TimeUnit.SECONDS.toMillis(multiplier))

                // On this path nothing is added to newTaskIds, so the follow-up call at the end of
                // this method receives an empty list.
                viewModel.batchPollTaskIds(
                    taskIds,
                    mutableStateFlows,
                    didClickGenerateAgain,
                    isNonPremiumUser,
                    generationType,
                    retryAttemptCount + 1
                )

            } else {
                // Every flow in the batch gets an Error state, and none of these tasks is polled
                // again.
                viewModel.logger.e("Polling failed due to ${response.raw()}")

                mutableStateFlows.forEach {
                    it.emit(
                        DreamGenerationArtState.Error(
                            generationType
                        )
                    )
                }
            }
        }

        // Poll again after a second for the tasks that are still in progress
        delay(TimeUnit.SECONDS.toMillis(1))

        // retryAttemptCount is passed on unchanged, so after rate limiting the next backoff keeps
        // growing from the raised count rather than starting again at one second.
        viewModel.batchPollTaskIds(
            newTaskIds,
            newMutableStateFlows,
            didClickGenerateAgain,
            isNonPremiumUser,
            generationType,
            retryAttemptCount
        )
    }
}
