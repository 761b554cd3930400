package com.selrenix.wombodream.datasource

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamMediaService
import com.selrenix.wombodream.api.DreamSecureService
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.dao.LocalInputImageDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.ArtworkListingScreenState
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.CreationViewMode
import com.selrenix.wombodream.composables.screens.DreamCreationState
import com.selrenix.wombodream.composables.screens.DreamMultiOutputState
import com.selrenix.wombodream.composables.screens.SplashScreenState
import com.selrenix.wombodream.datasource.ads.AdDisplayManager
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.datasource.aspectratios.ObserveAspectRatios
import com.selrenix.wombodream.datasource.aspectratios.UpdateAspectRatios
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import com.selrenix.wombodream.datasource.popup.PremiumPopupManager
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.report.ReportArtworkRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.UndoManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class DreamContentViewModel @Inject constructor(
    private val authProvider: AuthProvider,
    private val dreamService: DreamService,
    private val dreamMediaService: DreamMediaService,
    private val deviceGalleryImageSource: DeviceGalleryImageSource,
    private val localInputImageDao: LocalInputImageDao,
    private val appAnalytics: AppAnalytics,
    private val dreamPreferences: DreamPreferences,
    promptHistoryItemRepository: PromptHistoryItemRepository,
    private val userProfileRepository: UserProfileRepository,
    private val dreamDatabase: DreamDatabase,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val featureConfig: FeatureConfig,
    private val editWithTextDataRepository: EditWithTextDataRepository,
    observeAspectRatios: ObserveAspectRatios,
    private val updateAspectRatios: UpdateAspectRatios,
    private val likedArtworkRepository: LikedArtworkRepository,
    private val localPublishedArtDao: LocalPublishedArtDao,
    private val localAspectRatioDao: LocalAspectRatioDao,
    private val reportArtworkRepository: ReportArtworkRepository,
    private val logger: Logger,
    private val premiumSheetPlacementConfigManager: PremiumSheetPlacementConfigManager,
    private val premiumPopupManager: PremiumPopupManager,
    private val adDisplayManager: AdDisplayManager,
    private val rewardedAdDisplayManager: RewardedAdDisplayManager,
    private val dreamSecureService: DreamSecureService,
) : ViewModel() {

    /**
     * After the last subscriber leaves, the upstream stays alive for five seconds, so a short gap
     * such as a configuration change does not restart the observation.
     */
    private val supportedAspectRatios: StateFlow<List<LocalAspectRatio>> =
        observeAspectRatios.flow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = emptyList(),
            )

    private val _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?> =
        MutableStateFlow(null)

    private val selectedAspectRatio: StateFlow<LocalAspectRatio?> =
        _selectedAspectRatioStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = null,
        )

    private val _premiumPopupMessageStateFlow: MutableStateFlow<String?> =
        MutableStateFlow(null)

    /**
     * With a zero timeout, sharing stops as soon as the last subscriber leaves. The value survives
     * in the backing mutable flow and is read again on resubscribe.
     */
    private val premiumPopupMessageStateFlow: StateFlow<String?> =
        _premiumPopupMessageStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = null,
        )

    private val _shouldShowRewardClaimLoading: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    private val shouldShowRewardClaimLoading: StateFlow<Boolean> =
        _shouldShowRewardClaimLoading.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false,
        )

    /**
     * The first output slot, index 0, is selected by default.
     */
    private var selectedDreamGenerationOutputIndex: MutableState<Int> = mutableStateOf(0)

    private val _shouldShowMultiOutputDialogMutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    private val shouldShowMultiOutputInfoDialogStateFlow: StateFlow<Boolean> =
        _shouldShowMultiOutputDialogMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false,
        )

    private val _selectedViewGalleryArtwork: MutableStateFlow<EntryWithArtwork<out Entry>?> =
        MutableStateFlow(null)

    /**
     * Each new selection cancels the previous DAO observation. Clearing the selection emits null,
     * which turns the listing state back into Initial.
     */
    private val selectedLocalPublishedArt: Flow<LocalPublishedArt?> =
        _selectedViewGalleryArtwork.transformLatest { entryWithArtwork ->
            when (val entry = entryWithArtwork?.entry) {
                null -> emit(null)
                else -> emitAll(localPublishedArtDao.getArtwork(entry.id))
            }
        }

    private val _deletingArtworkScreenState: MutableStateFlow<DeletingArtState> =
        MutableStateFlow(DeletingArtState.Initial)

    /**
     * isGenerationVideoFree is read once when the view model is built, so a later config change is
     * not seen here. Only the membership changes are tracked.
     */
    private val generationVideoFeatureStatus: StateFlow<GenerationVideoFeatureStatus> =
        combine(
            womboMembershipRepository.getMembershipFlow(),
            flowOf(featureConfig.isGenerationVideoFree)
        ) { membership, isGenerationVideoFree ->
            when (membership) {
                is Membership.UnAuthenticated -> GenerationVideoFeatureStatus.Hidden
                // Unknown membership is grouped with signed-in members, so while membership loads
                // the status is Free or Locked, never Hidden.
                Membership.Unknown,
                is Membership.Free,
                is Membership.Premium -> when {
                    isGenerationVideoFree -> GenerationVideoFeatureStatus.Free
                    else -> GenerationVideoFeatureStatus.Locked
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = GenerationVideoFeatureStatus.Unknown,
            )

    private val artworkListingScreenState: StateFlow<ArtworkListingScreenState> =
        combine(
            womboMembershipRepository.getMembershipFlow(),
            selectedLocalPublishedArt,
            _deletingArtworkScreenState,
            generationVideoFeatureStatus,
        ) { membership, selectedPublishedArt, deletingArtworkScreenState,
            generationVideoFeatureStatus ->
            when (selectedPublishedArt) {
                null -> ArtworkListingScreenState.Initial
                else -> {
                    // Premium never shows the watermark. Other memberships always show it on
                    // non-video art. For video, it depends on the video feature status.
                    val waterMarkState = when (membership) {
                        is Membership.Free,
                        is Membership.UnAuthenticated,
                        Membership.Unknown -> when {
                            selectedPublishedArt.generationType.isVideo() -> {
                                when (generationVideoFeatureStatus) {
                                    // While the video status is still unknown, the watermark stays
                                    // hidden, so it may appear only after the status resolves.
                                    GenerationVideoFeatureStatus.Unknown -> {
                                        ArtworkListingScreenState.WaterMarkState.Hidden
                                    }

                                    GenerationVideoFeatureStatus.Hidden -> {
                                        ArtworkListingScreenState.WaterMarkState.Shown
                                    }

                                    GenerationVideoFeatureStatus.Locked -> {
                                        ArtworkListingScreenState.WaterMarkState.Shown
                                    }

                                    GenerationVideoFeatureStatus.Free -> {
                                        ArtworkListingScreenState.WaterMarkState.Hidden
                                    }
                                }
                            }

                            else -> ArtworkListingScreenState.WaterMarkState.Shown
                        }

                        is Membership.Premium -> ArtworkListingScreenState.WaterMarkState.Hidden
                    }

                    ArtworkListingScreenState.Success(
                        membership = membership,
                        waterMarkState = waterMarkState,
                        localPublishedArt = selectedPublishedArt,
                        deletingArtState = deletingArtworkScreenState,
                    )
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = ArtworkListingScreenState.Initial,
            )

    private val _shouldShowUseCreditsPopup: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    /**
     * This is seeded from preferences once. Later preference changes reach the creation state only
     * through this flow.
     */
    private val _tryPremiumOnUsUsingCreditsPopupState: MutableStateFlow<Boolean> =
        MutableStateFlow(dreamPreferences.shouldShowTryPremiumOnUsUsingCreditsPopup)

    /**
     * combine emits nothing until every source has emitted once, so the state stays Initial until
     * the premium-credits check returns. That check runs once for each time collection starts, not
     * on every membership change.
     */
    private val dreamCreationState: StateFlow<DreamCreationState> =
        combine(
            womboMembershipRepository.getMembershipFlow(),
            _shouldShowUseCreditsPopup,
            rewardedAdDisplayManager.getRewardedAdDisplayState(),
            _tryPremiumOnUsUsingCreditsPopupState,
            flow {
                emit(premiumPopupManager.shouldShowPremiumPopupForCredits())
            }
        ) { membership, shouldShowUseCreditsPopup, rewardedAdDisplayState,
            shouldShowTryPremiumOnUsUsingCreditsPopup, shouldShowPremiumPopupForCredits ->
            when (membership) {
                is Membership.UnAuthenticated -> DreamCreationState.RequestLogin
                // While membership is still unknown, creation stays Initial instead of asking for
                // login.
                Membership.Unknown -> DreamCreationState.Initial

                else -> {
                    when {
                        // When the use-credits popup is requested, the checks run in priority
                        // order: the premium popup first, then the try-premium-on-us offer, and
                        // only then UseAllCredits.
                        shouldShowUseCreditsPopup -> when {
                            shouldShowPremiumPopupForCredits ->
                                DreamCreationState.ShowPremiumPopup

                            shouldShowTryPremiumOnUsUsingCreditsPopup -> {
                                DreamCreationState.HaventTriedPremiumYet(
                                    rewardedAdDisplayState = rewardedAdDisplayState
                                )
                            }

                            else -> DreamCreationState.UseAllCredits
                        }

                        else -> {
                            DreamCreationState.CreateDream(
                                rewardedAdDisplayState = rewardedAdDisplayState
                            )
                        }
                    }
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = DreamCreationState.Initial,
            )

    private val _shouldShowUseCreditsPopupForMultiOutputFlow:
            MutableStateFlow<MultiOutputCreationFlow?> = MutableStateFlow(null)

    private val recentArtworkGenerationActionFlow: MutableStateFlow<ArtGenerationAction> =
        MutableStateFlow(ArtGenerationAction.Generate)

    private val dreamMultiOutputState: StateFlow<DreamMultiOutputState> =
        combine(
            womboMembershipRepository.getMembershipFlow(),
            _shouldShowUseCreditsPopupForMultiOutputFlow,
            rewardedAdDisplayManager.getRewardedAdDisplayState(),
            recentArtworkGenerationActionFlow,
        ) { membership, multiOutputCreationFlow, adPopupDisplayState,
            recentArtworkGenerationAction ->
            when {
                // A pending multi-output credits popup is checked before membership. It therefore
                // wins even over RequestLogin for unauthenticated users.
                multiOutputCreationFlow != null -> DreamMultiOutputState.ShowUseCreditsPopup(
                    multiOutputCreationFlow = multiOutputCreationFlow,
                    adPopupDisplayState = adPopupDisplayState
                )

                membership is Membership.UnAuthenticated -> DreamMultiOutputState.RequestLogin
                membership is Membership.Premium -> when (recentArtworkGenerationAction) {
                    ArtGenerationAction.Generate -> DreamMultiOutputState.MultiOutputEnabled
                    ArtGenerationAction.RemoveWatermark -> {
                        // Premium members get the remove-watermark request without an ad display
                        // state. Everyone else below gets the current rewarded-ad state.
                        DreamMultiOutputState.RequestRemoveWatermarkOfAllJobs()
                    }
                }

                else -> {
                    when (recentArtworkGenerationAction) {
                        ArtGenerationAction.Generate -> {
                            DreamMultiOutputState.ShowPremiumPopupOrUseCreditsPopup(
                                adPopupDisplayState = adPopupDisplayState
                            )
                        }

                        ArtGenerationAction.RemoveWatermark -> {
                            DreamMultiOutputState.RequestRemoveWatermarkOfAllJobs(
                                adPopupDisplayState = adPopupDisplayState
                            )
                        }
                    }
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = DreamMultiOutputState.Initial,
            )

    private var undoManager: UndoManager = UndoManager()

    /**
     * The threshold is chosen once at construction. Onboarded users get the every-N value, while
     * new users get the first-N value, until the view model is recreated.
     */
    private val premiumPopUpCounterState: PremiumPopUpCounterState =
        PremiumPopUpCounterState(
            dreamPreferences = dreamPreferences,
            showAfterDreams = when {
                dreamPreferences.userHasOnboarded -> featureConfig
                    .premiumPopupDisplayAfterEveryNDreams
                else -> featureConfig.premiumPopupDisplayAfterFirstNDreams
            },
            shouldCountRegenerations = featureConfig.shouldPremiumPopUpDisplayCountIncludeRegenerations,
            showAfterEveryNRegenerations = featureConfig.multiOutputPremiumPopupDisplayEveryNRegens
        )

    /**
     * The styles request runs on the IO dispatcher once the LiveData first becomes active. Only a
     * successful response with a non-null body is emitted, so on a failed or empty response
     * observers never receive a value.
     */
    private val artStylesLiveData: LiveData<List<ArtStyle>> = liveData(Dispatchers.IO) {
        dreamService.fetchStyles()
            .also { response ->
                if (response.isSuccessful) {
                    response.body()?.let { list ->
                        emit(list)
                    }
                }
            }
    }

    /**
     * Exceptions routed here are only logged, as their string form, at debug level.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.d(message = throwable.toString())
    }

    /**
     * All four output slots start as Loading, so the combined processing state also starts as
     * Loading before any generation begins.
     */
    private val dreamGenerationState1MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(
            DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        )

    private val dreamGenerationState2MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(
            DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        )

    private val dreamGenerationState3MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(
            DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        )

    private val dreamGenerationState4MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(
            DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        )

    private var creationMode: MutableState<CreationMode> = mutableStateOf(CreationMode.Standard)

    private var creationViewMode: MutableState<CreationViewMode> =
        mutableStateOf(CreationViewMode.THUMBNAIL)

    /**
     * The four slots are reduced in a fixed order, and the order matters. If every slot is
     * Loading, the result is Loading. If each slot is either Loading or failed only because the
     * free usage limit was exceeded, the result is still Loading, so three Loading slots and one
     * limit failure do not count as a failure. Any Success emits the full multi-output state.
     * Otherwise any Failed gives DreamCreationFailed. If no branch matches, nothing is emitted and
     * the previous value is kept. transformLatest drops work for an older combination once a newer
     * one arrives.
     */
    private val dreamProcessingState: StateFlow<DreamProcessingState> =
        combine(
            dreamGenerationState1MutableStateFlow,
            dreamGenerationState2MutableStateFlow,
            dreamGenerationState3MutableStateFlow,
            dreamGenerationState4MutableStateFlow,
            transform = { state1, state2, state3, state4 ->
                logger.d(message = """Generation Art States: [
                |1: $state1
                |2: $state2
                |3: $state3
                |4: $state4
                | ]
            """.trimMargin())
                DreamProcessingState.MultiOutputDreamProcessingState(
                    state1 = state1,
                    state2 = state2,
                    state3 = state3,
                    state4 = state4,
                )
            })
            .transformLatest { state ->
                val dreamGenerationArtStates = state.flatMergeDreamGenerationStates()
                when {
                    dreamGenerationArtStates.all {
                        it is DreamGenerationArtState.Loading
                    } -> emit(DreamProcessingState.Loading)

                    // This branch must stay after the all-Loading check and before the Success
                    // check. Otherwise a limit failure would either hide a success or be reported
                    // as a creation failure.
                    dreamGenerationArtStates.all {
                        it is DreamGenerationArtState.Loading ||
                                (it is DreamGenerationArtState.Failed &&
                                        it.exception is FreeUsageLimitExceededException)
                    } -> emit(DreamProcessingState.Loading)

                    dreamGenerationArtStates.any {
                        it is DreamGenerationArtState.Success
                    } -> emit(state)

                    dreamGenerationArtStates.any {
                        it is DreamGenerationArtState.Failed
                    } -> emit(DreamProcessingState.DreamCreationFailed)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = DreamProcessingState.Loading
            )

    private val _isValidEmailLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val isValidEmailLiveData: LiveData<Boolean> =
        _isValidEmailLiveData

    val _usernameValidationStateLiveData: MutableLiveData<ValidatingUsernameState> =
        MutableLiveData()

    val usernameValidationStateLiveData: LiveData<ValidatingUsernameState> =
        _usernameValidationStateLiveData

    val _creatingUserStateLiveData: MutableLiveData<CreatingUserState> =
        MutableLiveData()

    val creatingUserStateLiveData: LiveData<CreatingUserState> =
        _creatingUserStateLiveData

    val _reservingUsernameStateLiveData: MutableLiveData<ReservingUsernameState> =
        MutableLiveData()

    val reservingUsernameStateLiveData: LiveData<ReservingUsernameState> =
        _reservingUsernameStateLiveData

    var _publishingArtStateLiveData: MutableLiveData<PublishingArtState> =
        MutableLiveData()

    val publishingArtStateLiveData: LiveData<PublishingArtState> =
        _publishingArtStateLiveData

    var _userAuthenticationStateLiveData: MutableLiveData<UserAuthenticationState> =
        MutableLiveData()

    val userAuthenticationStateLiveData: LiveData<UserAuthenticationState> =
        _userAuthenticationStateLiveData

    private var shouldShowPushNotificationPermissionAlert: MutableState<Boolean> =
        mutableStateOf(true)

    private val _editWithTextPopupStyleStateFlow: MutableStateFlow<ArtStyle?> =
        MutableStateFlow(null)

    private val editWithTextPopupStyleStateFlow: StateFlow<ArtStyle?> =
        _editWithTextPopupStyleStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = null,
        )

    private val editWithTextConfig = featureConfig.editWithTextConfig

    /**
     * The counter starts at zero. It warns at the configured warning threshold and ends at the
     * maximum number of free uses.
     */
    private val _editWithTextCounterForFreeUsersStateFlow: MutableStateFlow<EditWithTextCounter> =
        MutableStateFlow(
            EditWithTextCounter(
                startPoint = 0,
                warningThreshold = editWithTextConfig.warningFreeUsesThreshold,
                endPoint = editWithTextConfig.maxFreeUsesThreshold
            )
        )

    /**
     * This initial value repeats the one in the mutable flow above, and the two must stay
     * identical. Otherwise a subscriber could briefly see a different counter.
     */
    private val editWithTextCounterForFreeUsersStateFlow: StateFlow<EditWithTextCounter> =
        _editWithTextCounterForFreeUsersStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0L),
            initialValue = EditWithTextCounter(
                startPoint = 0,
                warningThreshold = editWithTextConfig.warningFreeUsesThreshold,
                endPoint = editWithTextConfig.maxFreeUsesThreshold
            )
        )

    /**
     * Pages hold 50 images. The next page loads once the list comes within 10 items of the loaded
     * end. cachedIn keeps the loaded pages for as long as viewModelScope lives, so a new collector
     * reuses them.
     */
    val deviceGalleryImageFlow: Flow<PagingData<DeviceImageSource>> =
        Pager(
            config = PagingConfig(
                pageSize = 50,
                prefetchDistance = 10,
            ),
            pagingSourceFactory = {
                deviceGalleryImageSource
            }
        ).flow.cachedIn(viewModelScope)

    /**
     * Cropping starts in input-image mode at 1080 by 1920, a 9:16 portrait frame, until another
     * mode is set.
     */
    private var cropImageModeState: MutableState<CropImageMode> = mutableStateOf(
        value = CropImageMode.InputImage(width = 1080, height = 1920)
    )

    /**
     * Every aspect-ratio change cancels the previous query and re-queries the deletable input
     * images for the new ratio, including null.
     */
    private val inputImageSelectionsStateFlow: StateFlow<List<InputImageSelectionAndCategory>> =
        _selectedAspectRatioStateFlow
            .transformLatest { selectedAspectRatio ->
                emitAll(getDeletableInputImages(selectedAspectRatio))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = listOf()
            )

    /**
     * The selected aspect ratio is read once each time collection starts, so later selections do
     * not refresh the suggestions until the flow is collected again. With stopTimeoutMillis = 0,
     * that happens whenever subscribers return. With no selection, or a ratio without default
     * input images, the list is empty.
     */
    private val suggestedImagesStateFlow: StateFlow<List<SuggestedImage>> =
        flow {
            val imageUrls = when {
                _selectedAspectRatioStateFlow.value?.supportsDefaultInputImages() == true ->
                    getSuggestedImages()

                else -> listOf()
            }

            emit(imageUrls)
        }
            .flowOn(Dispatchers.IO)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = listOf(),
            )

    private var promptText: MutableState<String> = mutableStateOf(value = "")

    private var selectedArtStyle: MutableState<ArtStyle?> = mutableStateOf(value = null)

    private var localUserProfileState: MutableState<UserProfile?> = mutableStateOf(null)

    var isHomePageSelected: MutableState<Boolean> = mutableStateOf(value = true)

    /**
     * Seeded from preferences once, so this state and the stored preference can drift apart unless
     * both are written together.
     */
    private var isHapticFeedbackEnabled: MutableState<Boolean> = mutableStateOf(
        value = dreamPreferences.isHapticFeedbackEnabled
    )

    private var isMultiOutputEnabled: MutableState<Boolean> = mutableStateOf(
        value = dreamPreferences.isMultiOutputEnabled
    )

    var dreamColorMode: MutableState<DreamColorMode?> = mutableStateOf(
        value = dreamPreferences.dreamColorMode
    )

    private val _inputImageCroppingStateFlow: MutableStateFlow<InputImageCroppingState> =
        MutableStateFlow(InputImageCroppingState.Initial)

    private val inputImageCroppingStateFlow: StateFlow<InputImageCroppingState> =
        _inputImageCroppingStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = InputImageCroppingState.Initial
        )

    private val _shouldShouldPromptHistoryMutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(value = false)

    private val shouldShouldPromptHistoryStateFlow: StateFlow<Boolean> =
        _shouldShouldPromptHistoryMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false
        )

    private val _shouldShowPremiumPopupMutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(value = false)

    private val shouldShowPremiumPopupStateFlow: StateFlow<Boolean> =
        _shouldShowPremiumPopupMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false
        )

    private val _promptHistoryActionMutableStateFlow: MutableStateFlow<PromptHistoryAction?> =
        MutableStateFlow(null)

    private val promptHistoryActionStateFlow: StateFlow<PromptHistoryAction?> =
        _promptHistoryActionMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0L),
            initialValue = null
        )

    /**
     * Until the repository emits, subscribers see UnAuthenticated rather than Unknown. Callers
     * that treat unauthenticated users differently may briefly act on this placeholder.
     */
    val membershipFlow: StateFlow<Membership> =
        womboMembershipRepository.getMembershipFlow()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = Membership.UnAuthenticated("unknown")
            )

    val shouldShowPremiumBenefitsAfterOnBoarding: StateFlow<Boolean> =
        premiumSheetPlacementConfigManager.getShouldShowPremiumBenefitsAfterOnboarding()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = false
            )

    /**
     * Splash waits on both membership and the premium-benefits decision. Unknown membership, or a
     * TBD decision for Free or UnAuthenticated users, keeps it on Loading.
     */
    val splashScreenState: StateFlow<SplashScreenState> =
        combine(
            womboMembershipRepository.getMembershipFlow(),
            premiumSheetPlacementConfigManager.getShouldShowPremiumBenefitsOnAppOpen()
        ) { membershipType, shouldShowPremiumBenefitsOnAppOpen ->
            when (membershipType) {
                Membership.Unknown -> SplashScreenState.Loading

                is Membership.Free,
                is Membership.UnAuthenticated -> when (shouldShowPremiumBenefitsOnAppOpen) {
                    PremiumBenefitOnAppOpenDecision.TBD -> SplashScreenState.Loading
                    PremiumBenefitOnAppOpenDecision.Show -> SplashScreenState.OpenDreamPremium
                    PremiumBenefitOnAppOpenDecision.Nope -> {
                        when {
                            // The onboarding flag is read from preferences at each emission, not
                            // captured once.
                            dreamPreferences.userHasOnboarded -> SplashScreenState.OpenGallery
                            else -> SplashScreenState.OpenOnboarding
                        }
                    }
                }

                is Membership.Premium -> SplashScreenState.OpenGallery
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ),
            initialValue = SplashScreenState.Loading
        )

    private val promptHistoryItemDao = dreamDatabase.promptHistoryItemDao()

    /**
     * Prompt history is paged 100 items at a time.
     */
    private val promptHistoryFlow: Flow<PagingData<PromptHistoryItem>> =
        promptHistoryItemRepository
            .promptHistoryItems(pageSize = 100)

    private var inputImageSelectionState: MutableState<InputImageSelection?> =
        mutableStateOf(value = null)

    /**
     * This job has no parent, so it is not tied to viewModelScope. A failing child does not cancel
     * its siblings.
     */
    private val creationSupervisorJob: Job = SupervisorJob()

    /**
     * The value -1 means no gallery artwork is selected.
     */
    private var selectedViewGalleryArtworkIndex: Int = -1

    private var currentMultiOutputScreenBottomSheet: MutableState<MultiOutputBottomSheet?> =
        mutableStateOf(value = null)

    /**
     * Property initializers and init blocks run in the order they are written. The properties
     * declared below this block are not yet initialized while it runs. Every new view model forces
     * an aspect-ratio reload.
     */
    init {
        // This sets the parameters of the same observer whose flow backs supportedAspectRatios
        // above.
        observeAspectRatios(Unit)
        viewModelScope.launch {
            updateAspectRatios.executeSync(UpdateAspectRatios.Params(forceReload = true))
        }
    }

    private val _redoUndoMutableStateFlow: MutableStateFlow<RedoUndoState> =
        MutableStateFlow(value = RedoUndoState(isRedoEnabled = false, isUndoEnabled = false))

    private val redoUndoStateFlow: StateFlow<RedoUndoState> =
        _redoUndoMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = RedoUndoState(isRedoEnabled = false, isUndoEnabled = false)
        )

    private val _creationFlow: MutableStateFlow<CreationFlow?> =
        MutableStateFlow(value = null)

    private val creationFlow: StateFlow<CreationFlow?> =
        _creationFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = null
        )

    private val _multiOutputCreationFlow: MutableStateFlow<MultiOutputCreationFlow?> =
        MutableStateFlow(value = null)

    private val multiOutputCreationFlow: StateFlow<MultiOutputCreationFlow?> =
        _multiOutputCreationFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = null
        )

}
