package com.selrenix.wombodream.datasource

import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.util.DreamPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DreamContentViewModel @Inject constructor(
    private val authProvider: AuthProvider,
    private val notificationHelper: NotificationHelper,
    internal val rewardedAdDisplayManager: RewardedAdDisplayManager,
    private val promptHistoryStore: PromptHistoryStore,
    internal val appAnalytics: AppAnalytics,
    internal val dreamPreferences: DreamPreferences,
) : ViewModel() {

    internal val _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?> = MutableStateFlow(null)

    private val recentArtworkGenerationActionFlow = MutableStateFlow<ArtGenerationAction>(ArtGenerationAction.None)

    /**
     * This handles every failure from creation and prompt-history coroutines. It logs an error
     * completion, picks a dialog by exception type, then resets the artwork action.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        appAnalytics.logCompletion(AnalyticsParameter.Completion.Error)
        when (throwable) {
            is TooManyConnectionsException -> {
                notificationHelper.showErrorDialog(R.string.error_generating_message)
            }
            is TooManyRequestsException -> {
                notificationHelper.showErrorDialog(R.string.error_generating_message_too_many_requests)
            }
            else -> {
                notificationHelper.showErrorDialog(R.string.artwork_generation_error)
            }
        }
        onArtworkActionReset()
    }

    /**
     * Slot 1 starts as TapToGenerate; slots 2-4 start Idle until a creation sets them.
     */
    internal val dreamGenerationState1MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(
        DreamGenerationArtState.TapToGenerate
    )

    internal val dreamGenerationState2MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(
        DreamGenerationArtState.Idle
    )

    internal val dreamGenerationState3MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(
        DreamGenerationArtState.Idle
    )

    internal val dreamGenerationState4MutableStateFlow = MutableStateFlow<DreamGenerationArtState>(
        DreamGenerationArtState.Idle
    )

    private val _isValidEmailLiveData = MutableLiveData<Boolean>()

    private var promptText: MutableState<String> = mutableStateOf("")

    private var selectedArtStyle: MutableState<ArtStyle> = mutableStateOf(ArtStyle.memeStyle)

    private var selectedFeaturedArtStyle: AnalyticsParameter.ArtStyle? = null

    var isMultiOutputEnabled: MutableState<Boolean> = mutableStateOf(false)
        private set

    private val _shouldShouldPromptHistoryMutableStateFlow = MutableStateFlow(false)

    internal val _promptHistoryActionMutableStateFlow = MutableStateFlow<PromptHistoryAction>(PromptHistoryAction.None)

    private val promptHistoryFlow: Flow<PagingData<PromptHistoryItem>> = promptHistoryStore.getPromptHistory()

    private var inputImageSelectionState = mutableStateOf<InputImageSelection?>(null)

    private val creationSupervisorJob: CompletableJob = SupervisorJob()

    fun createDreamArtwork(
        isPremiumUser: Boolean,
        localUserCredits: LocalUserCredits?,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt
    ) {
        // This is set before the coroutine starts, so the action shows Generate even while the
        // task requests are still in flight.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.Generate
        // Under creationSupervisorJob, one failed generation does not cancel that job, so later
        // calls can still launch on it. The handler receives anything these coroutines throw.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.VariationSource, VariationSource.NotApplicable)
            val taskIdsDeferred = mutableListOf<Deferred<String?>>()
            val taskIds = mutableListOf<String>()

            val flows = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

            val generateArtSpecAspectType = GenerateArtSpecification.AspectRatioType.fromString(
                _selectedAspectRatioStateFlow.value!!.type
            )

            // Slot 1 is always requested. Task ids are added in slot order so that they line up
            // with flows when zipped below.
            taskIdsDeferred.add(
                async {
                    taskId1Deferred(
                        isPremiumUser,
                        forPrompt,
                        artStyle,
                        inputImageSelection,
                        artStyleAnalyticsParam,
                        analyticsPromptParam,
                        generateArtSpecAspectType
                    )
                }
            )
            // Non-premium users get one output with slots 2-4 Locked. Premium users get four
            // parallel tasks only when multi-output is enabled; otherwise slots 2-4 offer
            // TapToGenerate.
            if (isPremiumUser) {
                if (dreamPreferences.isMultiOutputEnabled()) {
                    val taskId2Deferred = async {
                        taskId2Deferred(
                            isPremiumUser,
                            forPrompt,
                            artStyle,
                            inputImageSelection,
                            artStyleAnalyticsParam,
                            analyticsPromptParam,
                            generateArtSpecAspectType
                        )
                    }
                    taskIdsDeferred.add(taskId2Deferred)
                    val taskId3Deferred = async {
                        taskId3Deferred(
                            isPremiumUser,
                            forPrompt,
                            artStyle,
                            inputImageSelection,
                            artStyleAnalyticsParam,
                            analyticsPromptParam,
                            generateArtSpecAspectType
                        )
                    }
                    taskIdsDeferred.add(taskId3Deferred)
                    val taskId4Deferred = async {
                        taskId4Deferred(
                            isPremiumUser,
                            forPrompt,
                            artStyle,
                            inputImageSelection,
                            artStyleAnalyticsParam,
                            analyticsPromptParam,
                            generateArtSpecAspectType
                        )
                    }
                    taskIdsDeferred.add(taskId4Deferred)
                } else {
                    dreamGenerationState2MutableStateFlow.value = DreamGenerationArtState.TapToGenerate
                    dreamGenerationState3MutableStateFlow.value = DreamGenerationArtState.TapToGenerate
                    dreamGenerationState4MutableStateFlow.value = DreamGenerationArtState.TapToGenerate
                }
            } else {
                dreamGenerationState2MutableStateFlow.value = DreamGenerationArtState.Locked
                dreamGenerationState3MutableStateFlow.value = DreamGenerationArtState.Locked
                dreamGenerationState4MutableStateFlow.value = DreamGenerationArtState.Locked
            }
            // If any async task throws, awaitAll rethrows and the handler takes over. In that case
            // no slot is polled and no credits are reported as consumed.
            val taskIdsResult = taskIdsDeferred.awaitAll()
            flows.add(dreamGenerationState1MutableStateFlow)
            flows.add(dreamGenerationState2MutableStateFlow)
            flows.add(dreamGenerationState3MutableStateFlow)
            flows.add(dreamGenerationState4MutableStateFlow)
            val generationFlows = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()
            // Only tasks that were created get polled; the rest are marked as failed
            taskIdsResult.zip(flows).forEach { (taskId, flow) ->
                if (taskId != null) {
                    taskIds.add(taskId)
                    generationFlows.add(flow)
                } else {
                    flow.emit(DreamGenerationArtState.Error(GenerationType.Normal))
                }
            }
            // This runs only after every task request has returned, and before polling starts.
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()
            // taskIds and generationFlows are built in step, so the nth id is polled into the nth
            // flow.
            batchPollTaskIds(taskIds, generationFlows, originalArtTaskPolling = false, isPremiumUser.not(), GenerationType.Normal)
        }
    }

    private fun isEmailValid(emailId: String, trimmedEmailId: String): Boolean {
        return trimmedEmailId.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()
    }

    fun validateEmail(emailId: String) {
        val trimmedEmail = emailId.trim()
        _isValidEmailLiveData.value = isEmailValid(trimmedEmail, emailId)
    }

    fun onPromptChanged(prompt: String) {
        // The prompt is cut to at most 350 characters. A 400-character paste keeps its first 350,
        // and shorter text is stored unchanged.
        promptText.value = prompt.take(350)
    }

    fun shouldShowPromptHistory() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _shouldShouldPromptHistoryMutableStateFlow.emit(true)
        }
    }

    fun onPromptHistoryClicked(isPremiumUser: Boolean) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // With no current user the coroutine ends and no history action is emitted. Anonymous
            // users are sent to sign-up instead of seeing history.
            val currentUser = authProvider.fetchCurrentUser() ?: return@launch
            if (currentUser.isAnonymous) {
                _promptHistoryActionMutableStateFlow.emit(PromptHistoryAction.ShowSignUpSheet)
                return@launch
            }
            _promptHistoryActionMutableStateFlow.emit(
                PromptHistoryAction.ShowPromptHistory(promptHistoryFlow)
            )
        }
    }

    fun onArtStyleSelected(artStyle: ArtStyle) {
        selectedArtStyle.value = artStyle
        // A direct style pick clears any featured-style analytics value left from an earlier
        // featured selection.
        selectedFeaturedArtStyle = null
        // Meme-model styles drop any selected input image.
        if (artStyle.machineModel == ArtStyle.ModelType.MEME) {
            inputImageSelectionState.value = null
        }
        rewardedAdDisplayManager.onFeatureSelected(artStyle)
    }

}
