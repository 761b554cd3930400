package com.selrenix.wombodream.datasource

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.DreamMediaService
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.UploadMediaServicePayload
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Drives up to four art slots from one edit request. Slot 1 always generates, and slots 2–4 only
 * for premium users with multi-output enabled. It also meters text edits for free users.
 */
class DreamContentViewModel(
    private val dreamMediaService: DreamMediaService,
    private val appAnalytics: AppAnalytics,
    private val dreamPreferences: DreamPreferences,
    private val logger: Logger,
    private val rewardedAdDisplayManager: RewardedAdDisplayManager
) : ViewModel() {
    /**
     * Parent of every generation batch. A failed batch does not cancel the others, and cancelling
     * this job cancels all of them.
     */
    private val creationSupervisorJob: CompletableJob = SupervisorJob()

    private val _selectedAspectRatioStateFlow = MutableStateFlow<LocalAspectRatio?>(null)
    private val _premiumPopupMessageStateFlow = MutableStateFlow<String?>(null)
    private val dreamGenerationState1MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.TapToGenerate)
    private val dreamGenerationState2MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.TapToGenerate)
    private val dreamGenerationState3MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.TapToGenerate)
    private val dreamGenerationState4MutableStateFlow =
        MutableStateFlow<DreamGenerationArtState>(DreamGenerationArtState.TapToGenerate)

    private val _editWithTextCounterForFreeUsersStateFlow: MutableStateFlow<EditWithTextCounter>

    /**
     * Only the message is logged, so a throwable with a null message leaves no trace.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.message?.let { logger.e(it) }
    }

    private lateinit var selectedArtStyle: MutableState<ArtStyle?>
    private lateinit var isMultiOutputEnabled: MutableState<Boolean>

    private fun useAsInputImage(
        localUserCredits: LocalUserCredits?,
        maskMediaStoreId: String?,
        inputImageSelection: InputImageSelection?,
        editPrompt: String,
        isPremiumUser: Boolean,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?
    ) {
        selectedArtStyle.value = null
        // An aspect ratio must already be selected, or this throws here before any coroutine is
        // launched.
        val maybeDimensions = _selectedAspectRatioStateFlow.value!!
        val aspectRatioType = GenerateArtSpecification.AspectRatioType.fromString(maybeDimensions.type)

        // The job in this context replaces viewModelScope's job as parent, so this batch is tied
        // to creationSupervisorJob.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)
            appAnalytics.storeIntermediaryState(
                AnalyticsStateKey.VariationSource,
                VariationSource.NotApplicable
            )

            // taskIds and collectionStateFlow grow in step, so index i of one belongs to index i
            // of the other.
            val deferredsForTaskIds = mutableListOf<Deferred<String?>>()
            var taskIds = mutableListOf<String>()
            var collectionStateFlow = arrayListOf<MutableStateFlow<DreamGenerationArtState>>()
            deferredsForTaskIds.add(
                async {
                    taskId1Deferred(
                        editPrompt,
                        maskMediaStoreId,
                        isPremiumUser,
                        inputImageSelection,
                        artStyleAnalyticsParam,
                        analyticsPromptParam,
                        aspectRatioType
                    )
                }
            )

            // Only premium users with multi-output enabled generate the remaining three slots
            if (isPremiumUser) {
                // The preference is read at launch time, so toggling it later does not change a
                // batch in flight.
                if (dreamPreferences.isMultiOutputEnabled) {
                    deferredsForTaskIds.add(
                        async {
                            taskId2Deferred(
                                editPrompt,
                                maskMediaStoreId,
                                isPremiumUser,
                                inputImageSelection,
                                artStyleAnalyticsParam,
                                analyticsPromptParam,
                                aspectRatioType
                            )
                        }
                    )
                    deferredsForTaskIds.add(
                        async {
                            taskId3Deferred(
                                editPrompt,
                                maskMediaStoreId,
                                isPremiumUser,
                                inputImageSelection,
                                artStyleAnalyticsParam,
                                analyticsPromptParam,
                                aspectRatioType
                            )
                        }
                    )
                    deferredsForTaskIds.add(
                        async {
                            taskId4Deferred(
                                editPrompt,
                                maskMediaStoreId,
                                isPremiumUser,
                                inputImageSelection,
                                artStyleAnalyticsParam,
                                analyticsPromptParam,
                                aspectRatioType
                            )
                        }
                    )
                } else {
                    dreamGenerationState2MutableStateFlow.value =
                        DreamGenerationArtState.TapToGenerate
                    dreamGenerationState3MutableStateFlow.value =
                        DreamGenerationArtState.TapToGenerate
                    dreamGenerationState4MutableStateFlow.value =
                        DreamGenerationArtState.TapToGenerate
                }
            } else {
                // Free users see slots 2–4 as Locked, while premium users without multi-output get
                // them reset to TapToGenerate.
                dreamGenerationState2MutableStateFlow.value = DreamGenerationArtState.Locked
                dreamGenerationState3MutableStateFlow.value = DreamGenerationArtState.Locked
                dreamGenerationState4MutableStateFlow.value = DreamGenerationArtState.Locked
            }

            // awaitAll keeps the order of the list, so result i belongs to slot i+1. If any
            // request throws, this throws and nothing below runs.
            val requests = deferredsForTaskIds.awaitAll()
            val combinedList = listOf(
                dreamGenerationState1MutableStateFlow,
                dreamGenerationState2MutableStateFlow,
                dreamGenerationState3MutableStateFlow,
                dreamGenerationState4MutableStateFlow
            )

            // zip stops at the shorter list. With one request, only slot 1 is paired, and slots
            // 2–4 keep the state set above.
            val collectionResultWithStates = requests.zip(combinedList)

            // A slot without a task id is marked as an edit error and left out of polling.
            collectionResultWithStates.forEach { (taskId, state) ->
                if (taskId != null) {
                    taskIds.add(taskId)
                    collectionStateFlow.add(state)
                } else {
                    state.emit(DreamGenerationArtState.Error(GenerationType.EditWithText(
                        editPrompt
                    )))
                }
            }

            // Runs once per batch, even when no slot received a task id.
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()
            batchPollTaskIds(taskIds, collectionStateFlow, false, !isPremiumUser, GenerationType.Normal)
        }
    }

    fun editDreamWithText(
        localUserCredits: LocalUserCredits?,
        dreamMaskContent: DreamMaskContent?,
        isPremiumUser: Boolean,
        generatedArtState: DreamGenerationArtState.Success,
        editPrompt: String,
        context: Context
    ) {
        // Captured before launching, so a later style change does not affect this request.
        val artStyle = selectedArtStyle.value
        // Without an ArtCreation analytics state, the edit is dropped silently.
        val currentArtCreationAnalyticState =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation ?: return

        appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)

        if (!isPremiumUser) {
            val editWithTextCounter = _editWithTextCounterForFreeUsersStateFlow.value
            // The counter is bumped even when the attempt is then refused. With a total of 3 and a
            // current count of 3, it becomes 4 and the edit is not sent. From 2 it becomes 3 and
            // the edit goes ahead.
            _editWithTextCounterForFreeUsersStateFlow.tryEmit(
                editWithTextCounter.copy(currentIteration = editWithTextCounter.currentIteration + 1)
            )

            // Compares the new count (snapshot + 1) against the allowance.
            if (editWithTextCounter.currentIteration + 1 > editWithTextCounter.totalAllowedIterations) {
                logger.d("No more edit with text allowed")
                return
            }
        }

        // Not under creationSupervisorJob, so cancelling generation batches does not cancel an
        // edit.
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            editDreamWithTextRequest(
                dreamMaskContent,
                currentArtCreationAnalyticState,
                generatedArtState,
                localUserCredits,
                editPrompt,
                artStyle,
                isPremiumUser,
                context
            )
        }
    }

    // Reserves a media store slot, then PUTs the mask file to its upload URL; returns the media id on success.
    private suspend fun uploadMaskedImage(maskImageFile: File): String? {
        val payload = dreamMediaService.upload(
            UploadMediaServicePayload(
                1,
                UploadMediaServicePayload.MediaSuffix.JPEG,
                UploadMediaServicePayload.MediaExpiry.HOURS_72
            )
        )
        logger.d("MediaStoreResponseBody: ${payload.body()}")
        // Only the first reserved slot is used, and an empty or missing body skips the upload.
        val s3ResponseBody = payload.body()?.firstOrNull()
        if (payload.isSuccessful && s3ResponseBody != null) {
            try {
                // execute() blocks the calling thread until the PUT finishes.
                val responseModel =
                    OkHttpClient().newBuilder().build().newCall(
                        Request.Builder()
                            .url(s3ResponseBody.mediaUrl)
                            .put(maskImageFile.asRequestBody()).build()
                    ).execute()
                logger.d("uploaded mask response: $responseModel")
                // The media id is returned only when the PUT succeeds. Otherwise the caller gets
                // null, as it does for any thrown exception.
                return if (responseModel.isSuccessful) s3ResponseBody.id else null
            } catch (e: Exception) {
                logger.e("Failed to upload mask: ${e.message}")
                return null
            }
        }
        return null
    }

    private suspend fun onRewardedAdDismissed() {
        val adsRewardAttempt = _editWithTextCounterForFreeUsersStateFlow.value
        // Example: an allowance of 5 with 2 used gives 3 edits in the message.
        val editsRemaining =
            adsRewardAttempt.totalAllowedIterations - adsRewardAttempt.currentIteration

        _premiumPopupMessageStateFlow.emit("Thanks for watching an ad! You got $editsRemaining more free edits on us!")
        // The banner clears itself after five seconds. An earlier dismissal clears it sooner, and
        // this null emit then changes nothing.
        delay(5000)
        _premiumPopupMessageStateFlow.emit(null)
    }

    fun onNumberOfEditsRewardedBannerDismissed() {
        _premiumPopupMessageStateFlow.tryEmit(null)
    }
}
