/*
 * Holds the UI state for art creation, the gallery viewer, account actions and settings, and turns
 * user actions into network, database and analytics calls. The core is four output slot flows: the
 * create, regenerate, variation, edit and use-as-input paths ask createArtwork for task ids,
 * pollTaskIds then moves each slot through Loading to Success or Error, and dreamProcessingState
 * folds the four slots into one screen state. The coroutines that request and poll tasks are
 * launched as children of creationSupervisorJob, so cancelArtGeneration, undo and redo can stop a
 * whole batch before they rewrite the slots. Undo and redo swap whole four-slot snapshots held by
 * UndoManager and then resume polling for restored slots that are still loading. Other flows
 * combine membership, rewarded-ad credits and stored preferences into popup, splash and listing
 * states, while account actions report their progress through LiveData posted from IO coroutines.
 */
package com.selrenix.wombodream.datasource

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.asAndroidPath
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.apollographql.apollo3.ApolloClient
import androidx.room.withTransaction
import com.onesignal.OneSignal
import com.selrenix.wombodream.analytics.AdPopupButtonOption
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.InputImageAnalyticsState
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.analytics.VariationSource
import com.selrenix.wombodream.api.DreamMediaService
import com.selrenix.wombodream.api.DreamSecureService
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.dao.LocalInputImageDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.CheckUsernameResponse
import com.selrenix.wombodream.api.model.CommunityArt
import com.selrenix.wombodream.api.model.DiscoverArt
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.FocusStyleArt
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import com.selrenix.wombodream.api.model.GenerateArtSpecification.GenerationType as RemoteGenerationType
import com.selrenix.wombodream.api.model.GenerateArtSpecification.InputImageSpec
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalInputImage
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.MediaStoreResponseBody
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.api.model.StyleFeedArt
import com.selrenix.wombodream.api.model.UploadMediaServicePayload
import com.selrenix.wombodream.api.model.UserArtwork
import com.selrenix.wombodream.api.model.UserProfile
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.ArtworkListingScreenState
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.CreationViewMode
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.DreamCreationState
import com.selrenix.wombodream.composables.screens.DreamMultiOutputBottomSheetType
import com.selrenix.wombodream.composables.screens.DreamMultiOutputState
import com.selrenix.wombodream.composables.screens.RegenerateArtworkContent
import com.selrenix.wombodream.composables.screens.SplashScreenState
import com.selrenix.wombodream.composables.utils.drawMask
import com.selrenix.wombodream.composables.utils.obtainImageFile
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Error
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Loading
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Locked
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.Success
import com.selrenix.wombodream.datasource.DreamContentViewModel.DreamGenerationArtState.TapToGenerate
import com.selrenix.wombodream.datasource.ads.AdDisplayManager
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.datasource.ads.RewardedAdFeatureType
import com.selrenix.wombodream.datasource.aspectratios.ObserveAspectRatios
import com.selrenix.wombodream.datasource.aspectratios.UpdateAspectRatios
import com.selrenix.wombodream.datasource.credits.DreamVault
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import com.selrenix.wombodream.datasource.popup.PremiumPopupManager
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.report.ReportArtworkRepository
import com.selrenix.wombodream.graphql.StyleInfoQuery
import com.selrenix.wombodream.graphql.fragment.StyleFragment
import com.selrenix.wombodream.datasource.remote.PagedStyleFeedArtRemoteSource
import com.selrenix.wombodream.datasource.remote.UpdateCommunityArtworks
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.UndoManager
import com.selrenix.wombodream.util.UndoSnapshotContent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import sh.avo.Avo

/**
 * Injected by Hilt. State is kept in three forms: private MutableStateFlows with read-only stateIn
 * mirrors, Compose MutableState fields the UI reads and sometimes writes, and MutableLiveData that
 * account actions post to from the IO dispatcher. Most public methods return at once and do their
 * work in viewModelScope launches, so callers see results only through these observable fields.
 */
@HiltViewModel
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
    private val apolloClient: ApolloClient,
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
    private val updateCommunityArtworks: UpdateCommunityArtworks,
) : ViewModel() {
    // Aspect ratios stored locally; sharing stays alive for 5 s after the last collector leaves,
    // so a quick screen change does not restart the upstream flow. The list is empty until the
    // first load arrives.
    val supportedAspectRatios: StateFlow<List<LocalAspectRatio>> =
        observeAspectRatios.flow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = emptyList(),
            )

    // The chosen aspect ratio, null until one is picked. Most generation paths read it with !!, so
    // a ratio must be selected before creating, regenerating, making variations or uploading an
    // input image, or those calls throw.
    private val _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?> =
        MutableStateFlow(null)

    val selectedAspectRatio: StateFlow<LocalAspectRatio?> =
        _selectedAspectRatioStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = null,
        )

    // Text of the banner shown after a rewarded ad grants edits; onRewardedAdDismissed sets it and
    // clears it again 5 s later.
    private val _premiumPopupMessageStateFlow: MutableStateFlow<String?> =
        MutableStateFlow(null)

    val premiumPopupMessageStateFlow: StateFlow<String?> =
        _premiumPopupMessageStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = null,
        )

    // True while a reward claim or a mask render and upload is running; editDreamWithTextRequest,
    // useAsInputImageInBackground and onEditsEarned switch it on and off.
    private val _shouldShowRewardClaimLoading: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    val shouldShowRewardClaimLoading: StateFlow<Boolean> =
        _shouldShowRewardClaimLoading.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false,
        )

    // Index 0 to 3 of the output slot the user selected in the creation grid. Undo snapshots store
    // it, editDreamWithTextRequest picks the slot to edit by it, and clearUndoState puts it back
    // to 0.
    var selectedDreamGenerationOutputIndex: MutableState<Int> = mutableStateOf(0)
        private set

    // Set after each completed task of a free user's non-edit generation from the popup counter's
    // regeneration rule, forced false otherwise, and cleared by onDismissMultiOutputDialog.
    private val _shouldShowMultiOutputDialogMutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    val shouldShowMultiOutputInfoDialogStateFlow: StateFlow<Boolean> =
        _shouldShowMultiOutputDialogMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false,
        )

    // The gallery entry being viewed. It feeds selectedLocalPublishedArt and is read by the
    // use-as-input, make-variation, try-this-style and create-with-this-prompt actions;
    // clearSelectedGalleryArt sets it back to null.
    private val _selectedViewGalleryArtwork: MutableStateFlow<EntryWithArtwork<out Entry>?> =
        MutableStateFlow(null)

    // Follows the stored row of the selected entry; transformLatest drops the previous row's flow
    // when the selection changes, so only the newest selection's updates arrive downstream.
    private val selectedLocalPublishedArt: Flow<LocalPublishedArt?> =
        _selectedViewGalleryArtwork.transformLatest { entryWithArtwork ->
            when (val entry = entryWithArtwork?.entry) {
                // With no selection null is emitted at once, which lets the listing state fall
                // back to Initial.
                null -> emit(null)
                else -> emitAll(localPublishedArtDao.getArtwork(entry.artworkId))
            }
        }

    // Delete progress for the gallery viewer: Initial, then Deleting, then Deleted or Failed. Both
    // deleteArt overloads drive it and put it back to Initial 5 s after a success;
    // onArtworkClicked also resets it.
    private val _deletingArtworkScreenState: MutableStateFlow<DeletingArtState> =
        MutableStateFlow(DeletingArtState.Initial)

    /** The gallery viewer's delete, as it goes. */
    val deletingArtStateLiveData: LiveData<DeletingArtState> = _deletingArtworkScreenState.asLiveData()

    // The free-video setting is read once into flowOf, so only membership changes make this state
    // recompute.
    val generationVideoFeatureStatus: StateFlow<GenerationVideoFeatureStatus> =
        combine(
            womboMembershipRepository.membershipFlow,
            flowOf(featureConfig.isGenerationVideoFree)
        ) { membership, isGenerationVideoFree ->
            if (isGenerationVideoFree) {
                // A free feature overrides membership entirely, for every kind of user.
                GenerationVideoFeatureStatus.Free
            } else {
                // Signed-out users are treated like free users here; Unknown membership maps to
                // Unknown until it resolves.
                when (membership) {
                    is Membership.Free -> GenerationVideoFeatureStatus.PremiumAndNotAvailableToCurrentUser
                    is Membership.Premium -> GenerationVideoFeatureStatus.PremiumAndAvailableToCurrentUser
                    is Membership.Unknown -> GenerationVideoFeatureStatus.Unknown
                    is Membership.UnAuthenticated -> GenerationVideoFeatureStatus.PremiumAndNotAvailableToCurrentUser
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = GenerationVideoFeatureStatus.Unknown,
            )

    // combine emits nothing until all four sources have emitted once, so the viewer shows Initial
    // until then.
    val artworkListingScreenState: StateFlow<ArtworkListingScreenState> =
        combine(
            womboMembershipRepository.membershipFlow,
            selectedLocalPublishedArt,
            _deletingArtworkScreenState,
            generationVideoFeatureStatus,
        ) { membership, art, state, status ->
            when {
                // Delete progress wins over the artwork, so Deleting or Deleted is shown even
                // while a row is still selected.
                state is DeletingArtState.Deleting -> ArtworkListingScreenState.Deleting
                state is DeletingArtState.Deleted -> ArtworkListingScreenState.Deleted
                // Arguments in order: the art, whether the viewer is its artist (the art's
                // artistId equals the membership's artistId), whether the user is signed in,
                // premium status and the video feature status.
                art != null -> ArtworkListingScreenState.ArtworkListing(
                    art,
                    art.artistId == membership.artistId,
                    membership !is Membership.UnAuthenticated,
                    membership.isPremiumMember,
                    status
                )
                else -> ArtworkListingScreenState.Initial
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = ArtworkListingScreenState.Initial,
            )

    // Whether the use-credits popup should show for a single-output creation; createClicked sets
    // it when premium features are selected, and the use-coins and dismiss handlers clear it.
    private val _shouldShowUseCreditsPopup: MutableStateFlow<Boolean> =
        MutableStateFlow(false)

    // Seeded from preferences; onTryPremiumOnUsUsingCreditsPopupDismissed sets it false here and
    // in preferences.
    private val _tryPremiumOnUsUsingCreditsPopupState: MutableStateFlow<Boolean> =
        MutableStateFlow(dreamPreferences.shouldShowTryPremiumOnUsUsingCreditsPopup)

    // combine binds lambda parameters by position: canCreate receives the use-credits popup flag,
    // shouldShowOfferWallContextAction receives the try-premium-on-us flag, and isAnonAllowed
    // receives the premiumPopupManager answer.
    val dreamCreationState: StateFlow<DreamCreationState> =
        combine(
            womboMembershipRepository.membershipFlow,
            _shouldShowUseCreditsPopup,
            rewardedAdDisplayManager.rewardedAdDisplayState,
            _tryPremiumOnUsUsingCreditsPopupState,
            flow {
                // Emits a single value computed when collection starts; until it arrives combine
                // emits nothing and the state stays Initial.
                emit(premiumPopupManager.shouldShowPremiumPopupForCredits())
            }
        ) { membership, canCreate, rewardedAdDisplayState, shouldShowOfferWallContextAction,
            isAnonAllowed ->
            when (membership) {
                is Membership.UnAuthenticated -> DreamCreationState.AnonUser(isAnonAllowed)
                is Membership.Free -> DreamCreationState.FreeUser(
                    rewardedAdDisplayState.dreamVault,
                    canCreate,
                    rewardedAdDisplayState.rewardedAdState,
                    shouldShowOfferWallContextAction
                )
                is Membership.Premium -> DreamCreationState.PremiumUser
                is Membership.Unknown -> DreamCreationState.Initial
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = DreamCreationState.Initial,
            )

    // Non-null while the use-credits popup is open for a regenerate or edit-with-text request; it
    // holds the request that runs if the user agrees to spend coins.
    private val _shouldShowUseCreditsPopupForMultiOutputFlow:
            MutableStateFlow<MultiOutputCreationFlow?> = MutableStateFlow(null)

    // The last generation action. It decides which vault the multi-output state shows, and
    // regenerateArtwork repeats it; undo snapshots save and restore it, and clearUndoState resets
    // it to Generate.
    private val recentArtworkGenerationActionFlow: MutableStateFlow<ArtGenerationAction> =
        MutableStateFlow(ArtGenerationAction.Generate)

    val dreamMultiOutputState: StateFlow<DreamMultiOutputState> =
        combine(
            womboMembershipRepository.membershipFlow,
            _shouldShowUseCreditsPopupForMultiOutputFlow,
            rewardedAdDisplayManager.rewardedAdDisplayState,
            recentArtworkGenerationActionFlow,
        ) { membership, multiOutputCreationFlow, rewardedAdDisplayState, action ->
            // The vault is resolved for every membership, before the membership is looked at
            val dreamVault =
                when (action) {
                    // Only after an edit-with-text action is the vault converted with
                    // toDreamVaultForEditWithText; after any other action it is shown as it is.
                    ArtGenerationAction.EditTextWithPrompt -> {
                        rewardedAdDisplayState.dreamVault.toDreamVaultForEditWithText()
                    }
                    ArtGenerationAction.Generate,
                    ArtGenerationAction.MakeVariations,
                    ArtGenerationAction.UseInputImage,
                    -> {
                        rewardedAdDisplayState.dreamVault
                    }
                }

            // Only free users see the vault, the pending popup request and the rewarded-ad
            // details; the other memberships map to fixed states.
            when (membership) {
                is Membership.UnAuthenticated -> DreamMultiOutputState.AnonUser
                is Membership.Premium -> DreamMultiOutputState.PremiumUser
                is Membership.Unknown -> DreamMultiOutputState.Initial
                is Membership.Free -> {
                    DreamMultiOutputState.FreeUser(
                        dreamVault,
                        multiOutputCreationFlow,
                        rewardedAdDisplayState.rewardedAdState,
                        rewardedAdDisplayState.rewardedAdFeatureType,
                    )
                }
            }
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
                initialValue = DreamMultiOutputState.Initial,
            )

    // Replaced with a fresh instance by clearUndoState, which drops all undo and redo history at
    // once.
    private var undoManager: UndoManager = UndoManager()

    // The counts themselves live in preferences, so they persist across sessions. The creation
    // frequency is chosen here once, by whether the user had onboarded when this view model was
    // built.
    private val premiumPopUpCounterState: PremiumPopUpCounterState =
        PremiumPopUpCounterState(
            dreamPreferences = dreamPreferences,
            creationPopUpFrequency = when {
                dreamPreferences.userHasOnboarded -> featureConfig
                    .premiumPopupDisplayAfterEveryNDreams
                else -> featureConfig.premiumPopupDisplayAfterFirstNDreams
            },
            shouldIncludeRegenerationCount = featureConfig.shouldPremiumPopUpDisplayCountIncludeRegenerations,
            multiOutputPopUpFrequency = featureConfig.multiOutputPremiumPopupDisplayEveryNRegens
        )

    // Fetched once on the IO dispatcher when first observed. A failed response or a null body
    // emits nothing, so observers stay without a value.
    val artStylesLiveData: LiveData<List<ArtStyle>> = liveData(Dispatchers.IO) {
        dreamService.fetchStyles()
            .also { response ->
                if (response.isSuccessful) {
                    response.body()?.let { list ->
                        emit(list)
                    }
                }
            }
    }

    // Exceptions escaping coroutines launched with this handler are logged at debug level as
    // throwable.toString() instead of reaching the thread's uncaught-exception handler; the failed
    // coroutine simply ends.
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.d(message = throwable.toString())
    }

    // Slot 1 of the four outputs. createDreamArtwork and the use-as-input path always request a
    // task for it, while slots 2 to 4 may instead be set Locked or TapToGenerate. All four start
    // as Loading with no id.
    private val dreamGenerationState1MutableStateFlow: MutableStateFlow<DreamGenerationArtState> =
        MutableStateFlow(
            DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        )

    // Slots 2 to 4 follow the same rules; paths that fill them in bulk zip their results against
    // them in the order 2, 3, 4.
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

    // Standard or InputImage. addInputImage uses it to choose whether a new upload becomes a
    // weighted UserChosen selection or a UseAsInput one; clearing the input image resets it to
    // Standard.
    var creationMode: MutableState<CreationMode> = mutableStateOf(CreationMode.Standard)

    // Reported to analytics through toAvoLayoutChoice when an output is selected.
    var creationViewMode: MutableState<CreationViewMode> =
        mutableStateOf(CreationViewMode.THUMBNAIL)

    /**
     * The four slots are reduced in a fixed order, and the order matters. If every slot is
     * Loading, the result is Loading. Any Success emits the full multi-output state.
     * Otherwise any Error gives DreamCreationFailed. If no branch matches, nothing is emitted and
     * the previous value is kept. transformLatest drops work for an older combination once a newer
     * one arrives.
     */
    val dreamProcessingState: StateFlow<DreamProcessingState> =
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
                    generationArtState1 = state1,
                    generationArtState2 = state2,
                    generationArtState3 = state3,
                    generationArtState4 = state4,
                )
            })
            .transformLatest { state ->
                val dreamGenerationArtStates = state.flatMergeDreamGenerationStates()
                // Example: Success, Loading, Error, Locked hits the Success branch and emits the
                // full state; Error, Locked, Locked, Locked emits DreamCreationFailed; Loading,
                // Locked, Locked, Locked matches no branch, so the previous value stays.
                when {
                    dreamGenerationArtStates.all {
                        it is DreamGenerationArtState.Loading
                    } -> emit(DreamProcessingState.Loading)

                    dreamGenerationArtStates.any {
                        it is DreamGenerationArtState.Success
                    } -> emit(state)

                    dreamGenerationArtStates.any {
                        it is DreamGenerationArtState.Error
                    } -> emit(DreamProcessingState.DreamCreationFailed)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = DreamProcessingState.Loading
            )

    // validateEmail writes this with setValue, so validateEmail must be called on the main thread.
    private val _isValidEmailLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val isValidEmailLiveData: LiveData<Boolean> =
        _isValidEmailLiveData

    // null means there is nothing to check (blank input); validateUsername's debounced check posts
    // Validating and then Valid or Invalid.
    val _usernameValidationStateLiveData: MutableLiveData<ValidatingUsernameState?> =
        MutableLiveData()

    val usernameValidationStateLiveData: LiveData<ValidatingUsernameState?> =
        _usernameValidationStateLiveData

    // Posted from the IO dispatcher by signupWith: Creating first, then Created or Failed.
    val _creatingUserStateLiveData: MutableLiveData<CreatingUserState> =
        MutableLiveData()

    val creatingUserStateLiveData: LiveData<CreatingUserState> =
        _creatingUserStateLiveData

    // reserveUsername sets Reserving synchronously and later posts Reserved or Failed from the IO
    // dispatcher.
    val _reservingUsernameStateLiveData: MutableLiveData<ReservingUsernameState> =
        MutableLiveData()

    val reservingUsernameStateLiveData: LiveData<ReservingUsernameState> =
        _reservingUsernameStateLiveData

    // Set to Publishing synchronously by publishArt, then Published or Failed is posted from the
    // IO dispatcher.
    var _publishingArtStateLiveData: MutableLiveData<PublishingArtState> =
        MutableLiveData()

    val publishingArtStateLiveData: LiveData<PublishingArtState> =
        _publishingArtStateLiveData

    // Posted by checkUserAuthenticationState; nothing is posted when there is no current user.
    var _userAuthenticationStateLiveData: MutableLiveData<UserAuthenticationState> =
        MutableLiveData()

    val userAuthenticationStateLiveData: LiveData<UserAuthenticationState> =
        _userAuthenticationStateLiveData

    // Starts true and becomes false on either answer to the permission request.
    var shouldShowPushNotificationPermissionAlert: MutableState<Boolean> =
        mutableStateOf(true)
        private set

    // The feature popup style to show, or null; showEditWithTextFeaturePopupIfNeeded sets it only
    // while the user has not seen the popup.
    private val _editWithTextPopupStyleStateFlow: MutableStateFlow<EditWithTextPopupStyle?> =
        MutableStateFlow(null)

    val editWithTextPopupStyleStateFlow: StateFlow<EditWithTextPopupStyle?> =
        _editWithTextPopupStyleStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = null,
        )

    // Read once at construction; its thresholds seed the free-user edit counter here and again in
    // clearEditWithTextCounter.
    private val editWithTextConfig = featureConfig.editWithTextConfig

    // Free-user edit-with-text usage: currentIteration counts attempts, and totalAllowedIterations
    // is the limit that editDreamWithText and showRewardedAds compare it with.
    private val _editWithTextCounterForFreeUsersStateFlow: MutableStateFlow<EditWithTextCounter> =
        MutableStateFlow(
            EditWithTextCounter(
                currentIteration = 0,
                totalAllowedIterations = editWithTextConfig.warningFreeUsesThreshold,
                maxUsesThreshold = editWithTextConfig.maxFreeUsesThreshold
            )
        )

    val editWithTextCounterForFreeUsersStateFlow: StateFlow<EditWithTextCounter> =
        _editWithTextCounterForFreeUsersStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0L),
            initialValue = EditWithTextCounter(
                currentIteration = 0,
                totalAllowedIterations = editWithTextConfig.warningFreeUsesThreshold,
                maxUsesThreshold = editWithTextConfig.maxFreeUsesThreshold
            )
        )

    // Device gallery images loaded 50 per page, with the next page fetched when 10 items remain;
    // cachedIn keeps loaded pages for the life of viewModelScope, so collectors that come back do
    // not reload them.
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

    // Decides what onImageCropped does with the cropped file: InputImage uploads it as a
    // generation input and ProfilePhoto uploads it as the profile photo. Starts as a 1080 by 1920
    // input image.
    var cropImageModeState: MutableState<CropImageMode> = mutableStateOf(
        value = CropImageMode.InputImage(width = 1080, height = 1920)
    )
        private set

    // The user's uploaded input images for the selected aspect ratio; changing the ratio switches
    // to that ratio's images, and no ratio gives an empty list.
    val inputImageSelectionsStateFlow: StateFlow<List<InputImageSelection>> =
        _selectedAspectRatioStateFlow
            .transformLatest { selectedAspectRatio ->
                emitAll(getDeletableInputImages(selectedAspectRatio))
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
                initialValue = listOf()
            )

    val suggestedImagesStateFlow: StateFlow<List<SuggestedImage>> =
        flow {
            val imageUrls = when {
                // The aspect ratio is read once when collection starts, so a new ratio shows only
                // after the flow is collected again; with a stop timeout of 0 that happens
                // whenever all collectors leave and one returns.
                _selectedAspectRatioStateFlow.value?.supportsDefaultInputImages() == true ->
                    suggestedImages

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

    // The prompt text, cut to 350 characters by onPromptChanged. The setter is private, but the
    // MutableState's value can still be written from outside.
    var promptText: MutableState<String> = mutableStateOf("")
        private set

    // The style used by the next creation. Paths that need it return early when it is null, and
    // the use-as-input path sets it to null.
    var selectedArtStyle: MutableState<ArtStyle?> = mutableStateOf(value = null)
        private set

    // Written by fetchUserProfile from the IO dispatcher.
    var localUserProfileState: MutableState<LocalUserProfile?> = mutableStateOf(null)
        private set

    var isHomePageSelected: MutableState<Boolean> = mutableStateOf(value = true)

    // Initialised from preferences; onHapticFeedbackToggled keeps the two in step.
    var isHapticFeedbackEnabled: MutableState<Boolean> = mutableStateOf(
        value = dreamPreferences.isHapticFeedbackEnabled
    )
        private set

    // Shown to the UI only; createDreamArtwork and the use-as-input path read the preference
    // itself to decide whether slots 2 to 4 are generated, and onMultiOutputToggled keeps both
    // equal.
    var isMultiOutputEnabled: MutableState<Boolean> = mutableStateOf(
        value = dreamPreferences.isMultiOutputEnabled
    )
        private set

    // Initialised from preferences; both onDarkModeToggled overloads write the preference and this
    // state together.
    var dreamColorMode: MutableState<DreamColorMode?> = mutableStateOf(
        value = dreamPreferences.dreamColorMode
    )

    // Input image upload progress for the crop screen: Processing while onImageCropped uploads,
    // Completed for one second, then Initial again.
    private val _inputImageCroppingStateFlow: MutableStateFlow<InputImageCroppingState> =
        MutableStateFlow(InputImageCroppingState.Initial)

    val inputImageCroppingStateFlow: StateFlow<InputImageCroppingState> =
        _inputImageCroppingStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = InputImageCroppingState.Initial
        )

    // Set to true by shouldShowPromptHistory from the IO dispatcher.
    private val _shouldShouldPromptHistoryMutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(value = false)

    val shouldShouldPromptHistoryStateFlow: StateFlow<Boolean> =
        _shouldShouldPromptHistoryMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false
        )

    // Set after each completed task from the popup counter for free users' non-edit generations,
    // forced false otherwise, and cleared by onPremiumPopupDismissed.
    private val _shouldShowPremiumPopupMutableStateFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(value = false)

    val shouldShowPremiumPopupStateFlow: StateFlow<Boolean> =
        _shouldShowPremiumPopupMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = false
        )

    // A prompt history sheet or a sign-up sheet to show. It is cleared when the sheet closes, on
    // clearState, and whenever a polled task completes.
    private val _promptHistoryActionMutableStateFlow: MutableStateFlow<PromptHistoryAction?> =
        MutableStateFlow(null)

    val promptHistoryActionStateFlow: StateFlow<PromptHistoryAction?> =
        _promptHistoryActionMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0L),
            initialValue = null
        )

    // Starts as UnAuthenticated, so readers of value, such as onMakeVariation, see a non-premium
    // user until the repository has emitted while this flow is collected.
    val membershipFlow: StateFlow<Membership> =
        womboMembershipRepository.membershipFlow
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

    // Chooses the first screen. Unknown membership, or an undecided premium-sheet answer, keeps
    // Loading; premium users go to the gallery; free and signed-out users see the premium sheet
    // when the answer is Show, and otherwise the gallery or onboarding.
    val splashScreenState: StateFlow<SplashScreenState> =
        combine(
            womboMembershipRepository.membershipFlow,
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
                            // The onboarded flag is read from preferences each time a value is
                            // computed, not observed, so it affects the route only when membership
                            // or the premium-sheet answer emits again.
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
                stopTimeoutMillis = 5_000,
                replayExpirationMillis = 0
            ),
            initialValue = SplashScreenState.Loading
        )

    // Written by createArtworkTransaction and cleared by signOutTransaction.
    private val promptHistoryItemDao = dreamDatabase.promptHistoryItemDao()

    // Prompt history paged 100 at a time, handed to the UI inside
    // PromptHistoryAction.ShowPromptHistory.
    private val promptHistoryFlow: Flow<PagingData<PromptHistoryItem>> =
        promptHistoryItemRepository
            .promptHistoryItems(pageSize = 100)

    // The input image the next generation uses, or null. createArtwork writes the selection it was
    // given back here, and several regeneration paths read it instead of taking it from their
    // caller.
    var inputImageSelectionState: MutableState<InputImageSelection?> =
        mutableStateOf(value = null)
        private set

    // Parent of the coroutines that request and poll generation tasks. As a SupervisorJob, one
    // failing child does not cancel its siblings, and cancelChildren stops them all while leaving
    // the job usable for later launches.
    private val creationSupervisorJob: Job = SupervisorJob()

    /**
     * The artwork the gallery viewer (view_gallery_art) shows; null when none is selected.
     */
    var selectedViewGalleryArtwork: ViewGalleryArtworkSource? by mutableStateOf(null)
        private set

    // -1 when nothing is selected; otherwise the position the selected artwork had in its list.
    var selectedViewGalleryArtworkIndex: Int = -1
        private set

    // The bottom sheet open over the multi-output screen, or null for none.
    var currentMultiOutputScreenBottomSheet: MutableState<DreamMultiOutputBottomSheetType?> =
        mutableStateOf(value = null)

    // Property initialisers and init blocks run in declaration order, so code added here must not
    // read properties declared further down, which are not yet initialised at this point.
    init {
        observeAspectRatios(Unit)
        viewModelScope.launch {
            // The forced reload runs in the background; supportedAspectRatios shows the stored
            // list until the reload updates it.
            updateAspectRatios.executeSync(UpdateAspectRatios.Params(forceReload = true))
        }
    }

    // canRedo and canUndo as last reported by the undo manager; each snapshot, undo, redo and
    // clearUndoState publishes a new pair.
    private val _redoUndoMutableStateFlow: MutableStateFlow<RedoUndoState> =
        MutableStateFlow(value = RedoUndoState(canRedo = false, canUndo = false))

    val redoUndoStateFlow: StateFlow<RedoUndoState> =
        _redoUndoMutableStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 0),
            initialValue = RedoUndoState(canRedo = false, canUndo = false)
        )

    // Set to Create when a single-output creation should start, either at once from createClicked
    // or after the user agrees to spend coins; cleared when creation starts, when the popup is
    // dismissed and by clearState.
    private val _creationFlow: MutableStateFlow<CreationFlow?> =
        MutableStateFlow(value = null)

    val creationFlow: StateFlow<CreationFlow?> =
        _creationFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = null
        )

    // The multi-output action, regenerate or edit-with-text, that should run now; set directly
    // when no coins are needed, or after the user agrees to spend them.
    private val _multiOutputCreationFlow: MutableStateFlow<MultiOutputCreationFlow?> =
        MutableStateFlow(value = null)

    val multiOutputCreationFlow: StateFlow<MultiOutputCreationFlow?> =
        _multiOutputCreationFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = null
        )

    // Cached profile; publishArt fetches it only while this is still null.
    private var userProfile: LocalUserProfile? = null

    // The pending debounced username check; every call to validateUsername cancels it before
    // anything else.
    private var checkUsernameValidityJob: Job? = null

    // Analytics style of a featured style pick. While set, createArtwork reports it in place of
    // the caller's style; onArtStyleSelected clears it.
    private var selectedFeaturedArtStyle: AnalyticsParameter.ArtStyle? = null

    /**
     * Starts false, so no failure is pending until one is recorded. Compose state, so a screen
     * that shows the failure alert recomposes when the failure is acknowledged.
     */
    var failureEncounteredButNotAcknowledged by mutableStateOf(false)

    fun acknowledgeFailure() {
        failureEncounteredButNotAcknowledged = false
    }

    var previouslyGenerateArt: GenerateArt? = null

    // Whether a rewarded ad has granted edits since the last counter reset; the paint-completed
    // event reports a rewarded ad from it when no interstitial was shown.
    private var didShowRewardedAd = false

    // The art of the last output the user selected in a Success state; cleared by clearState.
    var selectedDreamArt: GenerateArt? = null
        private set

    // The device or camera image the crop screen should open next; null when there is none.
    var selectedImageForCroppingUri: Uri? = null
        private set

    // Source and grid index of the last picked input image, reported with the creation analytics;
    // createArtwork falls back to InputImage when the source is null.
    private var selectedInputImageSelectionSource: InputImageSelectionSource? = null

    private var selectedSuggestedImageIndex: Int? = null

    // Result of the debounced username availability check.
    sealed class ValidatingUsernameState {
        object Validating : ValidatingUsernameState()
        object Valid : ValidatingUsernameState()
        object Invalid : ValidatingUsernameState()
    }

    sealed class CreatingUserState {
        object Creating : CreatingUserState()
        object Created : CreatingUserState()
        object Failed : CreatingUserState()
    }

    sealed class ReservingUsernameState {
        object Reserving : ReservingUsernameState()
        object Reserved : ReservingUsernameState()
        object Failed : ReservingUsernameState()
    }

    sealed class PublishingArtState {
        object Publishing : PublishingArtState()
        object Published : PublishingArtState()
        object Failed : PublishingArtState()
    }

    sealed class InputImageCroppingState {
        object Initial : InputImageCroppingState()
        object Processing : InputImageCroppingState()
        object Completed : InputImageCroppingState()
    }

    // Only increments the two counters in preferences and tests them against the frequencies;
    // nothing here resets them.
    data class PremiumPopUpCounterState(
        val dreamPreferences: DreamPreferences,
        // After how many dreams should the pop up be shown
        val creationPopUpFrequency: Long,
        // Include regeneration count in the total counter for the pop up
        val shouldIncludeRegenerationCount: Boolean,
        // After how many regenerations should the multi-output pop up be shown
        val multiOutputPopUpFrequency: Long
    ) {
        fun incrementAfterCreate() {
            // The pre-increment writes the new count straight back to preferences.
            ++dreamPreferences.dreamCreationCount
        }

        fun incrementAfterRegenerate() {
            ++dreamPreferences.dreamRegenerationCount
        }

        /**
         * Example: with frequency 3 and regenerations included, 2 creations plus 1 regeneration
         * give 3, and 3 % 3 == 0 shows the popup; 4 would not. A count of 0 never shows it. The
         * frequency must be non-zero, as Long % 0 throws ArithmeticException.
         */
        fun shouldShowPopUp(): Boolean {
            val creationCount = if (shouldIncludeRegenerationCount) {
                dreamPreferences.dreamCreationCount + dreamPreferences.dreamRegenerationCount
            } else {
                dreamPreferences.dreamCreationCount
            }

            return creationCount != 0L && creationCount % creationPopUpFrequency == 0L
        }

        /**
         * Example: with frequency 5 the popup shows at the 5th, 10th and 15th regeneration. The
         * same non-zero frequency rule applies.
         */
        fun shouldShowMultiOutputPopup(): Boolean {
            val dreamRegenerationCount = dreamPreferences.dreamRegenerationCount
            return dreamRegenerationCount != 0L && dreamRegenerationCount % multiOutputPopUpFrequency == 0L
        }
    }

    // What is the state of art deletion
    sealed class DeletingArtState {
        object Initial : DeletingArtState()

        object Deleting : DeletingArtState()

        object Deleted : DeletingArtState()

        object Failed : DeletingArtState()
    }

    /**
     * The artwork the gallery viewer shows, with where it was opened from: the user's own artwork
     * or one of the feeds. The feed artworks carry their artist's username.
     */
    sealed class ViewGalleryArtworkSource {
        abstract val taskId: String
        abstract val artworkName: String?
        abstract val imageUrl: String
        abstract val prompt: String?
        abstract val modelType: String?

        data class CurrentUser(val userArtwork: UserArtwork) : ViewGalleryArtworkSource() {
            override val taskId get() = userArtwork.taskId
            override val artworkName get() = userArtwork.name
            override val imageUrl get() = userArtwork.imageUrl
            override val prompt: String? get() = userArtwork.prompt
            override val modelType get() = userArtwork.artworkStyleModelType
        }

        sealed class ArtistArtwork : ViewGalleryArtworkSource() {
            abstract val username: String
        }

        data class Discover(val discoverArt: DiscoverArt) : ArtistArtwork() {
            override val taskId get() = discoverArt.taskId
            override val artworkName get() = discoverArt.name
            override val imageUrl get() = discoverArt.artworkUrl
            override val prompt get() = discoverArt.prompt
            override val modelType get() = discoverArt.artworkStyleModelType
            override val username get() = discoverArt.username
        }

        data class FocusStyle(val focusStyleArt: FocusStyleArt) : ArtistArtwork() {
            override val taskId get() = focusStyleArt.taskId
            override val artworkName get() = focusStyleArt.name
            override val imageUrl get() = focusStyleArt.artworkUrl
            override val prompt get() = focusStyleArt.prompt
            override val modelType get() = focusStyleArt.artworkStyleModelType
            override val username get() = focusStyleArt.username
        }

        data class StyleFeed(val styleFeedArt: StyleFeedArt) : ArtistArtwork() {
            override val taskId get() = styleFeedArt.taskId
            override val artworkName get() = styleFeedArt.name
            override val imageUrl get() = styleFeedArt.artworkUrl
            override val prompt get() = styleFeedArt.prompt
            override val modelType get() = styleFeedArt.artworkStyleModelType
            override val username get() = styleFeedArt.username
        }

        data class Community(val communityArt: CommunityArt) : ArtistArtwork() {
            override val taskId get() = communityArt.taskId
            override val artworkName get() = communityArt.name
            override val imageUrl get() = communityArt.artworkUrl
            override val prompt get() = communityArt.prompt
            override val modelType get() = communityArt.artworkStyleModelType
            override val username get() = communityArt.username
        }
    }

    // id is the uid of the current user in both cases, so callers can read it without checking
    // which kind they have.
    sealed class UserAuthenticationState(val id: String) {
        data class Authenticated(val userId: String) : UserAuthenticationState(userId)

        data class Anonymous(val anonId: String) : UserAuthenticationState(anonId)
    }

    sealed class ExistingUserProfileState {
        object NotFound : ExistingUserProfileState()

        data class Found(val username: String) : ExistingUserProfileState()
    }

    sealed class AlternateProviderLoginState {
        object Processing : AlternateProviderLoginState()

        data class Successful(val existingUserProfileState: ExistingUserProfileState) :
            AlternateProviderLoginState()

        object Failed : AlternateProviderLoginState()
    }

    // What the creation screen shows: Loading, a failure, or all four slot states once any slot
    // has succeeded.
    sealed interface DreamProcessingState {
        object Loading : DreamProcessingState

        /**
         * No slot succeeded and at least one ended in Error.
         */
        object DreamCreationFailed : DreamProcessingState

        data class MultiOutputDreamProcessingState(
            val generationArtState1: DreamGenerationArtState,
            val generationArtState2: DreamGenerationArtState,
            val generationArtState3: DreamGenerationArtState,
            val generationArtState4: DreamGenerationArtState
        ) : DreamProcessingState {
            /**
             * Slot order 1 to 4; dreamProcessingState runs its checks over this list.
             */
            fun flatMergeDreamGenerationStates(): List<DreamGenerationArtState> = listOf(
                generationArtState1,
                generationArtState2,
                generationArtState3,
                generationArtState4,
            )
        }
    }

    // State of one output slot. Locked and TapToGenerate carry no task: free users get Locked
    // slots 2 to 4, and premium users with multi-output off get TapToGenerate.
    sealed interface DreamGenerationArtState {
        object Locked : DreamGenerationArtState

        object TapToGenerate : DreamGenerationArtState

        /**
         * artId stays null until the server has assigned a task; updateArtworkStateIfNeeded turns
         * restored slots with no id into Error because there is nothing to poll.
         * intermediateDreamUrl is the latest progress image.
         */
        data class Loading(
            val artId: String?,
            val intermediateDreamUrl: String?,
            val generationType: GenerationType
        ) : DreamGenerationArtState

        /**
         * generatedDreamUrl is the last entry of the art's photo list.
         */
        data class Success(
            val art: GenerateArt,
            val generatedDreamUrl: String,
            val generationType: ArtworkGenerationType
        ) : DreamGenerationArtState

        data class Error(
            val generationType: GenerationType
        ) : DreamGenerationArtState

        /**
         * Task id of a slot, or null for Locked, TapToGenerate, Error and a Loading slot without
         * an id.
         */
        fun artId() = when (this) {
           is Success -> art.id
           is Loading -> artId
           else -> null
        }

        fun dreamUrl() = when (this) {
            is Loading -> intermediateDreamUrl
            is Success -> generatedDreamUrl
            else -> null
        }

        /**
         * True only for a Success marked ORIGINAL or USER_ARTWORK, the marks makeVariation gives
         * the source artwork it puts in slot 1.
         */
        fun isOriginalArtwork() =
            this is Success &&
                (generationType == ArtworkGenerationType.ORIGINAL || generationType == ArtworkGenerationType.USER_ARTWORK)
    }

    // How a successful slot was made. USER_ARTWORK and ORIGINAL mark a variation's source, NORMAL
    // and VARIATION are set by polling, and onDreamOutputSelected compares against EDITED for
    // analytics.
    enum class ArtworkGenerationType {
        USER_ARTWORK,
        NORMAL,
        ORIGINAL,
        VARIATION,
        EDITED,
    }

    // Aspect ratio of the crop box; the profile photo crop is always a 375 by 375 square.
    sealed class CropImageMode private constructor(val aspectRatioX: Int, val aspectRatioY: Int) {
        object ProfilePhoto : CropImageMode(375, 375)
        data class InputImage(val width: Int, val height: Int) : CropImageMode(width, height)
    }

    // The last generation action, kept in recentArtworkGenerationActionFlow and in undo snapshots;
    // regenerateArtwork repeats it.
    sealed interface ArtGenerationAction {
        object Generate : ArtGenerationAction

        object MakeVariations : ArtGenerationAction

        object EditTextWithPrompt : ArtGenerationAction

        object UseInputImage : ArtGenerationAction
    }

    // imageInfluence is null only for UseAsInput, which is sent without a weight.
    sealed class InputImageSelection(
        val imageInfluence: InputImageInfluence?,
    ) {
        data class Suggested(
            val suggestedImage: SuggestedImage,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        data class UserChosen(
            val inputImage: LocalInputImage,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        data class Featured(
            val mediaStoreId: String,
            val mediaUrl: String,
            val name: String,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        /**
         * An artwork from the gallery used as input; it has no media id, so it is sent by task id.
         */
        data class PublishedArtwork(
            val artworkUrl: String,
            val taskId: String,
            val influence: InputImageInfluence,
        ) : InputImageSelection(influence)

        // Used as the input image as is, without an influence weight.
        data class UseAsInput(val inputImage: LocalInputImage) : InputImageSelection(null)

        /**
         * Maps a selection to its input image spec: a media id and weight for suggested, uploaded
         * and featured images, only a weight and task id for a published artwork, and a media id
         * without weight for UseAsInput.
         */
        fun toInputImageSpec() = when (this) {
            is Suggested -> InputImageSpec(suggestedImage.mediaId, influence.toImageWeight(), null)
            is UserChosen -> InputImageSpec(inputImage.mediaId, influence.toImageWeight(), null)
            is Featured -> InputImageSpec(mediaStoreId, influence.toImageWeight(), null)
            is PublishedArtwork -> InputImageSpec(null, influence.toImageWeight(), taskId)
            is UseAsInput -> InputImageSpec(inputImage.mediaId, null, null)
        }
    }

    // Kind of request a slot came from; Variation and EditWithText carry the task id they start
    // from, which createArtwork sends as original_task_id.
    sealed interface GenerationType {
        object Normal : GenerationType

        data class Variation(
            val originalTaskId: String,
        ) : GenerationType

        data class EditWithText(
            val originalTaskId: String,
        ) : GenerationType

        fun toRemoteGenerationType() = when (this) {
            Normal -> RemoteGenerationType.NORMAL
            is Variation -> RemoteGenerationType.VARIATION
            is EditWithText -> RemoteGenerationType.EDIT
        }
    }

    // Header details of the style whose feed is open, built from a StyleInfoQuery result.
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

    private data class BatchPollTaskContent(
        val taskId: String,
        val mutableStateFlow: MutableStateFlow<DreamGenerationArtState>,
        val generationType: GenerationType,
    )

    // A multi-output action waiting to run: regenerate one slot, or edit one successful artwork
    // with text.
    sealed interface MultiOutputCreationFlow {
        data class Regenerate(val regenerateArtworkContent: RegenerateArtworkContent) :
            MultiOutputCreationFlow

        /**
         * The artwork to edit is the successful slot the user picked.
         */
        data class EditWithText(val selectedArtwork: DreamGenerationArtState.Success) :
            MultiOutputCreationFlow
    }

    data class UserDetails(
        val username: String,
        val emailId: String
    )

    sealed interface CreationFlow {
        object Create : CreationFlow
    }

    private suspend fun loadInterstitialAdIfNeeded(activity: Activity) {
        adDisplayManager.loadAndShowInterstitialAdIfNeeded(activity)
    }

    fun onAspectRatioSelected(localAspectRatio: LocalAspectRatio) {
        viewModelScope.launch {
            // The new ratio and the cleared input image are set in one coroutine, so an input
            // image chosen for the old ratio does not stay selected, and creationMode returns to
            // Standard.
            _selectedAspectRatioStateFlow.emit(localAspectRatio)
            clearSelectedInputImage()
        }
        // Called synchronously, so the rewarded-ad manager may hear of the ratio before the
        // coroutine above has run.
        rewardedAdDisplayManager.onFeatureSelected(localAspectRatio)
    }

    fun onDeviceGalleryImageSelected(deviceGalleryImage: DeviceImageSource.DeviceGalleryImage) {
        // Only remembers the image; cropping and upload start later through onImageCropped.
        selectedImageForCroppingUri = deviceGalleryImage.uri
    }

    fun onInputImageSelected(
        inputImage: InputImageSelection,
        index: Int,
        source: InputImageSelectionSource
    ) {
        inputImageSelectionState.value = inputImage
        // index and source are kept for the creation analytics, reported when the next creation
        // starts.
        selectedSuggestedImageIndex = index
        selectedInputImageSelectionSource = source
    }

    // Id of the style whose feed is shown; null shows an empty feed.
    private val selectedFeedStyleId: MutableStateFlow<String?> = MutableStateFlow(null)

    private val _selectedFeedStyleStateFlow: MutableStateFlow<SelectedFeedStyle?> =
        MutableStateFlow(null)

    /**
     * The style whose feed style_feed shows; null until its details have arrived.
     */
    val selectedFeedStyleStateFlow: StateFlow<SelectedFeedStyle?> = _selectedFeedStyleStateFlow

    /**
     * The selected style's feed, paged from the back end; empty while no style is selected.
     */
    val styleFeedArtStateFlow: Flow<PagingData<StyleFeedArt>> =
        selectedFeedStyleId.flatMapLatest { styleId ->
            if (styleId == null) {
                flowOf(PagingData.empty())
            } else {
                // A new pager and paging source are made for each style id; flatMapLatest cancels
                // the previous style's paging when the id changes, 20 items per page.
                Pager(PagingConfig(pageSize = 20)) {
                    PagedStyleFeedArtRemoteSource(apolloClient, styleId)
                }.flow
            }
        }.cachedIn(viewModelScope)

    /**
     * Selects the style whose feed style_feed opens on, and fetches its name and photo for the
     * header.
     */
    fun onFeaturedStyleForFeedSelected(styleId: String) {
        selectedFeedStyleId.value = styleId
        // The header is cleared first, so the previous style's name and photo are not shown while
        // the new ones load.
        _selectedFeedStyleStateFlow.value = null
        viewModelScope.launch(coroutineExceptionHandler) {
            // A failed query throws and is logged by the handler; a null result leaves the header
            // null.
            val style = apolloClient.query(StyleInfoQuery(styleId)).execute().data?.styleInfo
            // A selection cleared or changed meanwhile keeps its own state.
            if (style != null && selectedFeedStyleId.value == styleId) {
                _selectedFeedStyleStateFlow.value = SelectedFeedStyle(
                    style.id, style.name, style.photoUrl, style.isPremium, style.isNew, style.modelType
                )
            }
        }
    }

    fun clearFeaturedStyleSelection() {
        selectedFeedStyleId.value = null
        _selectedFeedStyleStateFlow.value = null
    }

    fun onTryThisStyleClicked(selectedFeedStyle: SelectedFeedStyle) {
        // Only the part of the style id before the first '-' is used.
        val style = ArtStyle(
            selectedFeedStyle.styleId.split("-")[0],
            selectedFeedStyle.name,
            true,
            null,
            "",
            selectedFeedStyle.isPremium,
            selectedFeedStyle.modelType,
            selectedFeedStyle.isNew
        )

        selectedArtStyle.value = style
    }

    fun onTryThisStyleForSelectedArtworkClicked() {
        // Uses the style of the artwork open in the viewer; with no selection or no artwork
        // nothing changes.
        val selectedViewGalleryArtwork = _selectedViewGalleryArtwork.value

        selectedViewGalleryArtwork?.let {
            it.artwork?.let { artwork ->
                val artworkStyle = artwork.artworkStyle

                // Missing style fields fall back to empty strings or false.
                val name = artworkStyle?.name ?: ""
                val photoUrl = artworkStyle?.photoUrl ?: ""
                val isPremium = artworkStyle?.isPremium ?: false
                val newStyleId = artworkStyle?.id?.split("-")?.get(0) ?: ""
                // Marks the next creation as a fresh one rather than a regeneration for analytics.
                appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)
                val type = artworkStyle?.modelType ?: ""

                val style = ArtStyle(
                    newStyleId,
                    name,
                    true,
                    null,
                    photoUrl,
                    isPremium,
                    type,
                    false
                )

                selectedArtStyle.value = style
            }
        }
    }

    fun redoArtwork(isPremiumUser: Boolean) {
        viewModelScope.launch {
            // Running tasks are cancelled first, so a late poll result cannot overwrite the slots
            // that are about to be restored.
            creationSupervisorJob.cancelChildren()

            // The current state is handed to the undo manager, which returns the snapshot to show;
            // a null result leaves the slots as they are.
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

            // Slots still Loading were cut off by the cancel above, so polling resumes for those
            // that have a task id.
            updateArtworkStateIfNeeded(isPremiumUser)
        }
    }

    private fun updateArtworkStateIfNeeded(isPremiumUser: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Example: slots Loading(id a), Success, Loading(no id), Locked: slot 1 is polled
            // again for a, and slot 3 becomes Error with its own generation type. The resumed
            // polling is typed Normal, so slots finishing here are marked NORMAL.
            val pendingIDList = mutableListOf<String>()
            val pendingArtStateList = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()
            val dreamStateList = listOf(
                dreamGenerationState1MutableStateFlow,
                dreamGenerationState2MutableStateFlow,
                dreamGenerationState3MutableStateFlow,
                dreamGenerationState4MutableStateFlow
            )
            // Filter out dream art states that are not in the loading state
            val allPendingStatesFlows = dreamStateList.filter {
                it.value is DreamGenerationArtState.Loading
            }
            // Get the art id of each pending art state flow (null if missing id)
            val allPendingIds = allPendingStatesFlows.map {
                (it.value as? DreamGenerationArtState.Loading)?.artId
            }
            // Zip pending ids with the pending art state flows
            allPendingIds.zip(allPendingStatesFlows).forEach { (artId, artStateFlow) ->
                if (artId != null) {
                    pendingIDList.add(artId)
                    pendingArtStateList.add(artStateFlow)
                } else {
                    // A Loading slot without an id never got a task, so the only thing left is to
                    // mark it failed.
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
                didClickGenerateAgain = false,
                isNonPremiumUser = !isPremiumUser,
                generationType = GenerationType.Normal
            )
        }
    }

    private suspend fun updateStateWithSnapshotContent(currentSnapshot: UndoSnapshotContent) {
        // Undo availability is published first, then the grid index, the action and the four
        // slots; the slots are emitted one at a time, so dreamProcessingState may briefly see old
        // and new slots mixed.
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
        // Reset in its own coroutine; callers such as createArtwork continue without waiting for
        // it.
        viewModelScope.launch {
            editWithTextDataRepository.resetData()
        }
    }

    fun undoArtwork(isPremiumUser: Boolean) {
        viewModelScope.launch {
            // Same order as redoArtwork: cancel running tasks, restore the snapshot the undo
            // manager returns, then resume polling.
            creationSupervisorJob.cancelChildren()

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

            updateArtworkStateIfNeeded(isPremiumUser)
        }
    }

    fun clearSelectedDeviceGalleryImage() {
        selectedImageForCroppingUri = null
    }

    fun clearSelectedInputImage() {
        inputImageSelectionState.value = null
        // Returning to Standard means the next uploaded image becomes a weighted UserChosen
        // selection again.
        creationMode.value = CreationMode.Standard
    }

    fun clearState() {
        // Resets what a creation session set: slots back to Loading, input and crop images, style,
        // prompt, analytics sources, edit counter, undo history, rewarded-ad state and both
        // creation flows; running tasks are only cancelled by cancelArtGeneration.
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
        viewModelScope.launch {
            // The delete state is reset first, so a viewer opened after an earlier delete does not
            // show Deleted for the new artwork.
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

    // One slot of buffer lets tryEmit succeed while a collector is busy; with no collector the
    // event is lost, since nothing is replayed.
    private val _artRefreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits when the gallery viewer is left, so that the art lists behind it can reload. */
    val artRefreshFlow: SharedFlow<Unit> = _artRefreshFlow

    fun emitArtRefresh() {
        _artRefreshFlow.tryEmit(Unit)
    }

    fun clearSelectedGalleryArt() {
        viewModelScope.launch {
            // The flow is cleared in a coroutine, while the Compose selection and index are
            // cleared at once.
            _selectedViewGalleryArtwork.emit(null)
        }
        selectedViewGalleryArtwork = null

        selectedViewGalleryArtworkIndex = -1
    }

    /**
     * Selects a style feed artwork, at its position in the feed, for the gallery viewer.
     */
    fun onStyleFeedArtworkClicked(styleFeedArt: StyleFeedArt, index: Int) {
        // The feed index lets the viewer know where in the feed the artwork came from.
        selectedViewGalleryArtwork = ViewGalleryArtworkSource.StyleFeed(styleFeedArt)
        selectedViewGalleryArtworkIndex = index
    }

    /** Selects one of the signed-in user's own artworks, at its position, for the gallery viewer. */
    fun onUserArtworkSelected(artwork: UserArtwork, artworkPosition: Int) {
        selectedViewGalleryArtwork = ViewGalleryArtworkSource.CurrentUser(artwork)
        selectedViewGalleryArtworkIndex = artworkPosition
    }

    fun createDreamVariations(
        generatedArt: GenerateArt,
        isPremiumUser: Boolean,
        isUserArtwork: Boolean,
    ) {
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.MakeVariations

        // The current slots are saved so undo can bring them back after the variations replace
        // them.
        undoManager.makeSnapshot(
            UndoSnapshotContent(
                generationState = DreamProcessingState.MultiOutputDreamProcessingState(
                    generationArtState1 = dreamGenerationState1MutableStateFlow.value,
                    generationArtState2 = dreamGenerationState2MutableStateFlow.value,
                    generationArtState3 = dreamGenerationState3MutableStateFlow.value,
                    generationArtState4 = dreamGenerationState4MutableStateFlow.value,
                ),
                selectedGridIndex = selectedDreamGenerationOutputIndex.value,
                recentArtGenerationAction = recentArtworkGenerationActionFlow.value,
            )
        )
        _redoUndoMutableStateFlow.tryEmit(
            RedoUndoState(
                canRedo = undoManager.canRedo(),
                canUndo = undoManager.canUndo(),
            )
        )

        // Without a selected style nothing more happens.
        val artStyle = selectedArtStyle.value ?: return
        val artCreationState =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.VariationSource,
            VariationSource.MakeVariation,
        )
        // Without stored creation analytics the current style is reported at position -1 with an
        // unknown source, and the typed prompt is reported as entered.
        val createArtStyle = artCreationState?.style
            ?: AnalyticsParameter.ArtStyle(artStyle, -1, Avo.StyleSource.UNKNOWN)
        val createPrompt = artCreationState?.prompt
            ?: AnalyticsParameter.Prompt.Entered(promptText.value)
        val aspectRatioType =
            GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type)
        // Cancels running tasks and resets the slots. viewModelScope runs on
        // Dispatchers.Main.immediate, so when called on the main thread that cancel runs right
        // away, before the coroutine launched next exists, and it is not among the children
        // cancelled.
        cancelArtGeneration()

        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            makeVariation(
                coroutineScope = this,
                generatedArt = generatedArt,
                viewModel = this@DreamContentViewModel,
                isPremiumUser = isPremiumUser,
                isUserArtwork = isUserArtwork,
                artStyle = artStyle,
                artStyleAnalyticsParam = createArtStyle,
                promptParam = createPrompt,
                currentAspectRatio = aspectRatioType,
            )
        }
    }

    // Starts one polling round as a new child of creationSupervisorJob and returns its Job at
    // once. pollTaskIds calls this again for the next round, so each round is its own coroutine
    // and cancelChildren stops the chain wherever it is.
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
            // createClicked starts the creation flow at once or shows the use-credits popup, by
            // whether the vault has premium features selected.
            createClicked(
                vault = dreamVault,
                dreamContentViewModel = this@DreamContentViewModel,
            )
        }
    }

    fun onRegenerateClicked(
        dreamVault: DreamVault?,
        regenerateArtworkContent: RegenerateArtworkContent,
    ) {
        viewModelScope.launch {
            // regenerateClicked runs the regeneration now or parks it behind the use-credits
            // popup, by the vault's selected premium features.
            regenerateClicked(
                vault = dreamVault,
                dreamContentViewModel = this@DreamContentViewModel,
                regenerateArtworkContent = regenerateArtworkContent,
            )
        }
    }

    fun onEditWithTextClicked(
        dreamVault: DreamVault?,
        selectedArtwork: DreamGenerationArtState.Success,
    ) {
        viewModelScope.launch {
            // editWithTextClicked runs the edit now or parks it behind the use-credits popup, by
            // the coins the vault says the edit needs.
            editWithTextClicked(
                vault = dreamVault,
                dreamContentViewModel = this@DreamContentViewModel,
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

            // The popup is hidden before Create is emitted, so the creation starts with no popup
            // left open.
            _shouldShowUseCreditsPopup.emit(false)

            _creationFlow.emit(CreationFlow.Create)
        }
    }

    fun onUseCoinsForRegenerationClicked(dreamVault: DreamVault, regenerateArtworkContent: RegenerateArtworkContent) {
        viewModelScope.launch {
            appAnalytics.useCreditsPopupShown(
                Avo.UseCreditPopupButtonOptions.USE_CREDITS,
                dreamVault.selectedPremiumFeatures)
            // The parked request is cleared and then emitted as the flow to run now.
            _shouldShowUseCreditsPopupForMultiOutputFlow.emit(null)
            _multiOutputCreationFlow.emit(MultiOutputCreationFlow.Regenerate(regenerateArtworkContent))
        }
    }

    fun onUseCoinsForEditWithTextClicked(
        dreamVault: DreamVault,
        selectedArtwork: DreamGenerationArtState.Success
    ) {
        viewModelScope.launch {
            appAnalytics.useCreditsPopupShown(
                Avo.UseCreditPopupButtonOptions.USE_CREDITS,
                dreamVault.selectedPremiumFeatures)
            _shouldShowUseCreditsPopupForMultiOutputFlow.emit(null)
            _multiOutputCreationFlow.emit(
                MultiOutputCreationFlow.EditWithText(
                    selectedArtwork = selectedArtwork,
                ))
        }
    }

    fun onUseCoinsPopupDismissed(dreamVault: DreamVault) {
        viewModelScope.launch {
            // Dismissing means no credits are used: the popup closes and no creation starts.
            appAnalytics.useCreditsPopupShown(
                Avo.UseCreditPopupButtonOptions.NO_CREDITS_USED,
                dreamVault.selectedPremiumFeatures)

            // Clears every pending flow, so no creation starts after the dismissal.
            resetCreationFlowAfterDismissal()
        }
    }

    fun onSkipTheLimitWithPremiumClicked(dreamVault: DreamVault) {
        viewModelScope.launch {
            appAnalytics.watchAdsForCreditPopupShown(
                AdPopupButtonOption.UpgradeToPremium,
                dreamVault.selectedPremiumFeatures)

            resetCreationFlowAfterDismissal()
        }
    }

    // Clears both pending creation flows and both popup flags together.
    private suspend fun resetCreationFlowAfterDismissal() {
        _creationFlow.emit(null)
        _multiOutputCreationFlow.emit(null)
        _shouldShowUseCreditsPopup.emit(false)
        _shouldShowUseCreditsPopupForMultiOutputFlow.emit(null)
    }

    fun createDreamArtwork(
        isPremiumUser: Boolean,
        localUserCredits: LocalUserCredits?,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt
    ) {
        // Set synchronously before the launch, so a regenerate right after this repeats Generate.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.Generate
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.VariationSource, VariationSource.NotApplicable)
            val taskIdsDeferred = mutableListOf<Deferred<String?>>()
            val taskIds = mutableListOf<String>()

            val flows = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

            // Needs a selected aspect ratio; the !! throws otherwise.
            val generateArtSpecAspectType = GenerateArtSpecification.AspectRatioType.fromString(
                _selectedAspectRatioStateFlow.value!!.type
            )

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
            // Slot 1 is always requested. Premium users with multi-output on also request slots 2
            // to 4; with it off those slots become TapToGenerate; free users get Locked slots.
            if (isPremiumUser) {
                // Read from preferences, not from the isMultiOutputEnabled state;
                // onMultiOutputToggled keeps both equal.
                if (dreamPreferences.isMultiOutputEnabled) {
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
            // Waits for every request; a request that throws cancels this coroutine, and the
            // handler logs the failure.
            val taskIdsResult = taskIdsDeferred.awaitAll()
            flows.add(dreamGenerationState1MutableStateFlow)
            flows.add(dreamGenerationState2MutableStateFlow)
            flows.add(dreamGenerationState3MutableStateFlow)
            flows.add(dreamGenerationState4MutableStateFlow)
            // zip stops at the shorter list: with one task id only slot 1 is paired, so slots 2 to
            // 4 keep TapToGenerate or Locked; with four ids, id i goes to slot i.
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
            // Called once for the whole batch, after every task id is back.
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()
            // Polls only the slots that got a task; an empty list makes pollTaskIds return at
            // once.
            batchPollTaskIds(taskIds, generationFlows, didClickGenerateAgain = false, isPremiumUser.not(), GenerationType.Normal)
        }
    }

    private fun isEmailValid(emailId: String, trimmedEmailId: String): Boolean {
        // Both checks must hold: the text is not blank, and Android's email pattern matches the
        // whole string.
        return trimmedEmailId.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()
    }

    fun validateEmail(emailId: String) {
        val trimmedEmail = emailId.trim()
        // The pattern sees the trimmed address, so surrounding spaces do not make it invalid,
        // while whitespace-only input fails the blank check.
        _isValidEmailLiveData.value = isEmailValid(trimmedEmail, emailId)
    }

    fun onPromptChanged(prompt: String) {
        // Longer prompts are cut, e.g. a 400-character paste keeps only its first 350 characters.
        promptText.value = prompt.take(350)
    }

    fun shouldShowPromptHistory() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _shouldShouldPromptHistoryMutableStateFlow.emit(true)
        }
    }

    fun onPromptHistoryClicked(isPremiumUser: Boolean) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // With no current user nothing is emitted; an anonymous user gets the sign-up sheet
            // instead of the history.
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
        // A manual pick is no longer a featured one; onFeaturedStyleSelected sets it again after
        // calling this.
        selectedFeaturedArtStyle = null
        // Choosing a meme style drops the current input image.
        if (artStyle.machineModel == ArtStyle.ModelType.MEME) {
            inputImageSelectionState.value = null
        }
        rewardedAdDisplayManager.onFeatureSelected(artStyle)
    }

    fun regenerateArtwork(
        localUserCredits: LocalUserCredits?,
        generatedArt: GenerateArt,
        isPremiumUser: Boolean,
        selectedDreamGenerationOutputIndex: Int,
        generationType: ArtworkGenerationType,
        activity: Activity,
    ) {
        val selectedArtStyle = selectedArtStyle.value

        // Returns without regenerating when no creation analytics are stored, since their style
        // and prompt are passed on to the request.
        val artCreationAnalytics =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as?
                    AnalyticsState.ArtCreation ?: return

        // Needs a selected aspect ratio; the !! throws otherwise.
        val aspectRatio = GenerateArtSpecification.AspectRatioType.fromString(
            _selectedAspectRatioStateFlow.value!!.type)

        // Marks the coming generation as a regeneration, read later by onDreamOutputSelected.
        appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, true)

        // The interstitial runs in its own coroutine, alongside the regeneration started below.
        viewModelScope.launch {
            loadInterstitialAdIfNeeded(activity)
        }

        // Repeats the last action: Generate redoes only the selected slot, MakeVariations makes a
        // fresh set of variations of the art, EditTextWithPrompt reruns the art's edit prompt into
        // the selected slot, and UseInputImage reruns the use-as-input request without a mask.
        when (recentArtworkGenerationActionFlow.value) {
            ArtGenerationAction.Generate -> {
                // The prompt comes from the generated art's input spec, not from promptText; a
                // missing spec gives an empty prompt.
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
        artStyle: ArtStyle?,
        inputImageSelection: InputImageSelection?,
        maskImageInputImageSpec: GenerateArtSpecification.InputImageSpec?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?,
        isPremiumUser: Boolean,
        didClickGenerateAgain: Boolean,
        forIndex: Int,
        forTaskId: String
    ) {
        // Set before the launch, so the snapshot below and a later regenerate see
        // EditTextWithPrompt.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.EditTextWithPrompt
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {

            appAnalytics.storeIntermediaryState(
                AnalyticsStateKey.VariationSource,
                VariationSource.NotApplicable
            )

            // Taken before the slot changes, so undo returns the slot to the art it showed before
            // the edit.
            undoManager.makeSnapshot(UndoSnapshotContent(
                DreamProcessingState.MultiOutputDreamProcessingState(
                    dreamGenerationState1MutableStateFlow.value, dreamGenerationState2MutableStateFlow.value,
                    dreamGenerationState3MutableStateFlow.value, dreamGenerationState4MutableStateFlow.value,
                ),
                selectedDreamGenerationOutputIndex.value,
                recentArtworkGenerationActionFlow.value
            ))

            _redoUndoMutableStateFlow.tryEmit(
                RedoUndoState(
                canRedo = undoManager.canRedo(),
                canUndo = undoManager.canUndo())
            )

            // forIndex must be 0 to 3; any other value throws, which the handler logs, and no
            // request is made.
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

            val aspectRatio =
                GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type)

            // createArtwork always records this request as generating again for analytics; the
            // caller's didClickGenerateAgain goes only to polling.
            val editArtTaskId = createArtwork(
                isPremiumUser = isPremiumUser,
                forPrompt = forPrompt,
                artStyle = artStyle,
                inputImageSelection = inputImageSelection,
                maskImageSpec = maskImageInputImageSpec,
                artStyleAnalyticsParam = artStyleAnalyticsParam,
                analyticsPromptParam = analyticsPromptParam,
                generationType = GenerationType.EditWithText(forTaskId),
                aspectRatioType = aspectRatio,
                didClickGenerateAgain = true
            )
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()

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
                val errorImage = DreamGenerationArtState.Error(
                    GenerationType.EditWithText(forTaskId)
                )
                generationOutputIndex.emit(errorImage)
            }
        }
    }

    private fun regenerateArtworkForSelectedIndex(
        localUserCredits: LocalUserCredits?,
        forPrompt: String,
        artStyle: ArtStyle?,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?,
        isPremiumUser: Boolean,
        forIndex: Int,
        aspectRatioType: GenerateArtSpecification.AspectRatioType
    ) {
        // Cancelling the supervisor job's children also cancels this regeneration.
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            // Regenerating one slot is not a variation, so the variation source is reset for
            // analytics.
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
            _redoUndoMutableStateFlow.tryEmit(
                RedoUndoState(
                    undoManager.canRedo(),
                    undoManager.canUndo()
                )
            )

            // forIndex must be 0 to 3; any other value throws and is logged, and no request is
            // made.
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

            // Positional arguments: not use-as-input, premium flag, prompt, style, input image, no
            // mask, analytics style and prompt, Normal type, aspect ratio and generating again set
            // to true.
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
            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()

            // A null task id marks the selected slot Error.
            if (artGenerationTaskIdResponse == null || batchPollTaskIds(
                    listOf(artGenerationTaskIdResponse),
                    listOf(flow),
                    true,
                    !isPremiumUser,
                    GenerationType.Normal
                ) == null
            ) {
                flow.emit(DreamGenerationArtState.Error(GenerationType.Normal))
            }
        }
    }

    private suspend fun createArtwork(
        didUseAsInputImage: Boolean = false,
        isPremiumUser: Boolean,
        forPrompt: String,
        artStyle: ArtStyle?,
        inputImageSelection: InputImageSelection?,
        maskImageSpec: GenerateArtSpecification.InputImageSpec? = null,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?,
        generationType: GenerationType,
        aspectRatioType: GenerateArtSpecification.AspectRatioType,
        didClickGenerateAgain: Boolean,
        retryAttemptCount: Int = 0,
    ) : String? {
        // Reset in its own coroutine; the request below does not wait for it.
        resetEditWithTextData()

        logger.d("Input image $inputImageSelection")
        // The selection used here becomes the current one, so later regenerations that read
        // inputImageSelectionState reuse it.
        inputImageSelectionState.value = inputImageSelection

        // Built only when there is an input image; it carries the source and index of the last
        // pick.
        val inputImageAnalyticsState = inputImageSelection?.let {

            // Default is InputImage when no source was selected
            val source = selectedInputImageSelectionSource ?: InputImageSelectionSource.InputImage
            InputImageAnalyticsState(
                source,
                inputImageSelection,
                selectedSuggestedImageIndex
            )
        }
        // Each call overwrites the stored creation analytics; the parallel calls of one batch
        // write the same values.
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.ArtCreationState,
            AnalyticsState.ArtCreation(
                this.selectedFeaturedArtStyle ?: artStyleAnalyticsParam,
                analyticsPromptParam,
                inputImageAnalyticsState
            )
        )

        // The start time that pollTaskIds reads to report how long the paint took.
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.ArtCreationStartTime,
            System.currentTimeMillis()
        )

        appAnalytics.paintStarted(
            didClickGenerateAgain,
            inputImageAnalyticsState,
            analyticsPromptParam,
            artStyleAnalyticsParam,
            generationType is GenerationType.Variation,
            generationType is GenerationType.EditWithText,
            if (generationType is GenerationType.EditWithText) forPrompt else "not_applicable",
            maskImageSpec != null,
            didUseAsInputImage,
            _selectedAspectRatioStateFlow.value?.toAvoAspectRatio,
            rewardedAdDisplayManager.rewardedAdDisplayState.firstOrNull()?.dreamVault?.selectedPremiumFeatures?.size ?: 0
        )

        // Uploads the input image again when it expires within 10 minutes.
        checkAndUpdateMediaIfExpired(inputImageSelection)

        // Stops here if the batch was cancelled meanwhile, so a cancelled generation sends no
        // request.
        currentCoroutineContext().ensureActive()

        // A style id must parse as Int, since toInt throws NumberFormatException otherwise; a null
        // style sends no style field. Both prompt and editPrompt receive forPrompt.
        val generateArtSpecification = GenerateArtSpecification(
            prompt = forPrompt,
            styleId = artStyle?.id?.toInt(),
            clientId = null,
            inputImage = inputImageSelection?.toInputImageSpec(),
            generationType = generationType.toRemoteGenerationType(),
            editPrompt = forPrompt,
            maskImage = maskImageSpec,
            aspectRatio = aspectRatioType
        )

        // Example of a normal body: {"input_spec": {"style": 12, "progress_checkpoint_frequency":
        // ..., "gen_type": ..., "aspect_ratio": ..., "prompt": "a cat", "input_image": {...}},
        // "is_premium": true}.
        val requestBody = JSONObject()
        val inputSpecification = JSONObject()
        // org.json's put removes the key when the value is null, so fields built from null values
        // below are simply absent from the body.
        generateArtSpecification.styleId?.let { inputSpecification.put("style", it) }
        inputSpecification.put(
            "progress_checkpoint_frequency",
            generateArtSpecification.progressCheckpointFrequency
        )
        inputSpecification.put("gen_type", generateArtSpecification.generationType)
        inputSpecification.put("aspect_ratio", generateArtSpecification.aspectRatio)

        // Edit requests send the edit prompt and the source image, with no prompt field.
        if (generationType is GenerationType.EditWithText) {

            inputSpecification.put("edit_prompt", generateArtSpecification.editPrompt)
            // A UseAsInput image with a media id is sent as mediastore_id; any other selection, or
            // none, sends the original task id. put returns the object, so the run branch runs
            // only when there is no media id.
            val inputImageObject = JSONObject()

            // remote Media ID vs original Task ID
            (inputImageSelection as? InputImageSelection.UseAsInput)
                ?.inputImage
                ?.mediaId
                ?.let { inputImageObject.put("mediastore_id", it) }
                ?: run { inputImageObject.put("original_task_id", generationType.originalTaskId) }

            inputSpecification.put("input_image", inputImageObject)

            // A mask is sent by media id only.
            maskImageSpec?.let { mask ->
                val maskImageObject = JSONObject()
                maskImageObject.put("mediastore_id", mask.mediaStoreId)
                inputSpecification.put("mask_image", maskImageObject)
            }
        } else {
            // Normal requests send the prompt and, with an input image, its media id, weight and
            // task id; for a published artwork the null media id drops out, for the other
            // selections the null task id does.
            if (generationType == GenerationType.Normal) {
                inputSpecification.put(
                    "prompt",
                    generateArtSpecification.prompt
                )

                generateArtSpecification.inputImage?.let { inputImage ->
                    val inputImageObject = JSONObject()
                    inputImageObject.put("mediastore_id", inputImage.mediaStoreId)
                    inputImageObject.put("weight", inputImage.weight)
                    inputImageObject.put("original_task_id", inputImage.originalTaskId)
                    inputSpecification.put("input_image", inputImageObject)
                }
            } else if (generationType is GenerationType.Variation) {
                // Variations send the prompt and the source task id as the input image; a selected
                // input image is not sent.
                inputSpecification.put(
                    "prompt",
                    generateArtSpecification.prompt
                )
                val inputImage = JSONObject()

                inputImage.put("original_task_id", generationType.originalTaskId)

                inputSpecification.put(
                    "input_image",
                    inputImage
                )
            }
        }

        requestBody.put("input_spec", inputSpecification)
        requestBody.put("is_premium", isPremiumUser)

        logger.d("generateArtwork $requestBody")

        // Sent as JSON in UTF-8.
        val jsonObject: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            requestBody.toString()
        )

        val remoteArt = dreamSecureService.create(requestBody = jsonObject)
        val body = remoteArt.body()

        // A null body means either a 429 or some other failure.
        if (body == null) {
            if (remoteArt.code() == 429) {
                logger.d("Rate limited by the API, response body: ${remoteArt.raw()}")

                // Apply exponential back-off
                val delayTimeMillis = TimeUnit.SECONDS.toMillis(2.toDouble().pow(retryAttemptCount).toLong())
                // Back-off before the retry: attempt 0 waits 1 s, attempt 1 waits 2 s, attempt 2
                // waits 4 s, doubling each time. delay is cancellable, so a cancelled batch stops
                // waiting.
                delay(delayTimeMillis)

                // Retry
                return createArtwork(
                    isPremiumUser = isPremiumUser,
                    forPrompt = forPrompt,
                    artStyle = artStyle,
                    inputImageSelection = inputImageSelection,
                    artStyleAnalyticsParam = artStyleAnalyticsParam,
                    analyticsPromptParam = analyticsPromptParam,
                    generationType = generationType,
                    aspectRatioType = aspectRatioType,
                    didClickGenerateAgain = didClickGenerateAgain,
                    retryAttemptCount = retryAttemptCount + 1
                )
            } else {
                // Any other failure returns null, and the caller marks the slot Error.
                logger.e("Failed to create an art request due to ${remoteArt.raw()}")
                return null
            }
        } else {
            // The prompt is saved to history only once the server has created a task.
            dreamDatabase.withTransaction {
                createArtworkTransaction(
                    this@DreamContentViewModel,
                    forPrompt
                )
            }
            return body.id
        }
    }

    private suspend fun checkAndUpdateMediaIfExpired(selectedInputImage: InputImageSelection?) {
        selectedInputImage ?: return
        // Only uploaded user images are checked; suggested, featured, published and use-as-input
        // selections return here.
        val userChosenImage = selectedInputImage as? InputImageSelection.UserChosen ?: return
        // negative once the image has already expired
        val durationTillExpired =
            Duration.between(LocalDateTime.now(), userChosenImage.inputImage.expiryAt)
                .toMinutes()
        // Example: expiring in 8 minutes gives 8, below 10, so the file is uploaded again; 30
        // minutes returns. An image that has already expired gives a negative count and is
        // uploaded again.
        val minMinutesUntilExpiration = 10
        if (durationTillExpired >= minMinutesUntilExpiration) return
        // onImageCropped starts its own coroutine and returns at once; the upload uses the crop
        // mode and aspect ratio current at that moment.
        onImageCropped(userChosenImage.inputImage.mediaLocalPath)
    }

    fun cancelArtGeneration() {
        // cancel running generations, then reset state in the same coroutine
        viewModelScope.launch {
            creationSupervisorJob.cancelChildren()
            resetGenerations()
        }
    }

    private fun resetGenerations() {
        // Back to four Loading slots with no ids, which the screen state reads as Loading.
        dreamGenerationState1MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        dreamGenerationState2MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        dreamGenerationState3MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
        dreamGenerationState4MutableStateFlow.value = DreamGenerationArtState.Loading(null, null, GenerationType.Normal)
    }

    fun signupWith(email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO  + coroutineExceptionHandler) {
            _creatingUserStateLiveData.postValue((CreatingUserState.Creating))
            val result = authProvider.createUserWithEmailAndPassword(email, password)
            // A Result is either a success or a failure, so exactly one of Created or Failed is
            // posted; Failed also raises the failure flag.
            if (result.isSuccess){
                val user = result.getOrNull()
                _creatingUserStateLiveData.postValue(CreatingUserState.Created)
            }
            if (result.exceptionOrNull() != null){
                failureEncounteredButNotAcknowledged = true
                _creatingUserStateLiveData.postValue(CreatingUserState.Failed)
            }
        }
    }

    fun validateUsername(username: String) {
        // Each call cancels the pending check, so only the last input within a second is sent:
        // typing "ab" then "abc" quickly checks only "abc".
        checkUsernameValidityJob?.cancel()
        if (username.isBlank()) {
        // Blank input clears the state to null and sends nothing; setValue needs the main thread.
        _usernameValidationStateLiveData.value = null
            return
        } else {
            checkUsernameValidityJob = viewModelScope.launch(Dispatchers.IO  + coroutineExceptionHandler) {
                // One second of debounce before anything is shown or sent.
                delay(TimeUnit.SECONDS.toMillis(1))
                _usernameValidationStateLiveData.postValue(ValidatingUsernameState.Validating)
                val response : CheckUsernameResponse? = dreamService.validateUsername(username)
                    .body()
                _usernameValidationStateLiveData.postValue(
                    if (response?.isValid == true) {
                        ValidatingUsernameState.Valid
                    } else {
                        ValidatingUsernameState.Invalid
                    }
                )
            }
        }


    }

    fun reserveUsername(usernameText: String) {
        // setValue here needs the main thread; the rest is posted from the IO dispatcher.
        _reservingUsernameStateLiveData.value = ReservingUsernameState.Reserving
        viewModelScope.launch(Dispatchers.IO  + coroutineExceptionHandler) {
            val currentUser = authProvider.fetchCurrentUser()
            currentUser?.let{
                // Only a signed-in, non-anonymous user can reserve a username; otherwise the
                // coroutine ends without posting a result.
                if (it.isAnonymous) {
                    return@launch
                }
            }?: return@launch
                val username = usernameText
                val postBody = JSONObject()
                postBody.put("username", username)
                val requestData = postBody.toString()
                val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), requestData)
                val profileResponse = dreamService.createProfile(requestBody)
                val profile = profileResponse.body()
                if (profile != null) {
                    // Reserving a username completes onboarding.
                    dreamPreferences.userHasOnboarded = true
                    _reservingUsernameStateLiveData.postValue(ReservingUsernameState.Reserved)
                } else {
                    failureEncounteredButNotAcknowledged = true
                    _reservingUsernameStateLiveData.postValue(ReservingUsernameState.Failed)
                }


        }
    }

    fun signOut() {
        // Sign-out order matters: auth, then the preference wipe, then the color mode, so the
        // light mode written by onDarkModeToggled survives the wipe.
        authProvider.signOut()
        dreamPreferences.clearAllDreamPreferences()

        onDarkModeToggled(DreamColorMode.LIGHT_MODE)
        OneSignal.removeExternalUserId()

        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            womboMembershipRepository.logout()

            appAnalytics.userLogout()
            // Removes every cached item of the signed-out user in one database transaction.
            dreamDatabase.withTransaction(signOutTransaction(this@DreamContentViewModel))

            // Reloads aspect ratios right after the transaction deleted them.
            updateAspectRatios.executeSync(UpdateAspectRatios.Params(true))
        }
    }

    fun publishArt(publishArtRequest: PublishArtRequest) {
        _publishingArtStateLiveData.value = PublishingArtState.Publishing
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val publishArtBody =
                JSONObject()
                    .apply {
                        put("task_id", publishArtRequest.taskId)
                        // A null name is sent as an empty string; the body has no media type.
                        put("name", publishArtRequest.name ?: "")
                        put("is_public", publishArtRequest.isPublic)
                        put("is_prompt_visible", publishArtRequest.isPromptVisible)
                    }
                    .toString()
                    .toRequestBody(null)

            val response = dreamService.publishArtwork(publishArtBody)

            if (response.body() != null) {
                // The profile is fetched only when none is cached.
                userProfile = userProfile ?: userProfileRepository.fetchUserProfile()
                _publishingArtStateLiveData.postValue(PublishingArtState.Published)
                // The community feed's first page is fetched again and replaces the stored feed, so
                // the gallery's feed, read from the database, shows the new artwork.
                updateCommunityArtworks.executeSync(UpdateCommunityArtworks.Params(cursor = null, limit = 20, forceRefresh = true))
            } else {
                // The failure is logged, the failure flag raised and Failed posted.
                logger.e("Failed to publish artwork due to ${response.raw()}")
                failureEncounteredButNotAcknowledged = true
                _publishingArtStateLiveData.postValue(PublishingArtState.Failed)
            }
        }
    }

    fun checkUserAuthenticationState() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            authProvider.fetchCurrentUser()?.let {
                _userAuthenticationStateLiveData.postValue(
                    if (it.isAnonymous) {
                        // Anonymous and signed-in users both report their uid.
                        UserAuthenticationState.Anonymous(it.uid)
                    } else {
                        UserAuthenticationState.Authenticated(it.uid)
                    }
                )
            }
        }
    }

    fun deleteArt(art: LocalPublishedArt) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _deletingArtworkScreenState.emit(DeletingArtState.Deleting)

            val response = dreamService.deleteArt(art.artworkId)
            // When the server delete fails the local row is kept and the state becomes Failed.
            if (!response.isSuccessful) {
                failureEncounteredButNotAcknowledged = true
                _deletingArtworkScreenState.emit(DeletingArtState.Failed)
                return@launch
            }

            // Reports the delete with the artwork's like count.
            appAnalytics.paintDelete(Avo.DeleteType.SINGLE, art.likesCount.toLong())

            // The local row is removed only after the server confirmed the delete.
            localPublishedArtDao.delete(art.id)

            _deletingArtworkScreenState.emit(DeletingArtState.Deleted)

            // Deleted stays for 5 s so the viewer can show it, then the state resets and the
            // selection is cleared.
            delay(5000)

            _deletingArtworkScreenState.emit(DeletingArtState.Initial)
            clearSelectedGalleryArt()
        }
    }

    /**
     * Deletes one of the user's own artworks from the gallery viewer: on the server first, then
     * the local copy, so the user's artwork list drops it. The viewer logs the delete and clears
     * the selection when it sees Deleted.
     */
    fun deleteArt(userArtwork: UserArtwork) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _deletingArtworkScreenState.emit(DeletingArtState.Deleting)

            // The server takes the artwork id as a string.
            val response = dreamService.deleteArt(userArtwork.artworkId.toString())
            if (!response.isSuccessful) {
                failureEncounteredButNotAcknowledged = true
                _deletingArtworkScreenState.emit(DeletingArtState.Failed)
                return@launch
            }

            // The local row is found by artwork id; when there is none, nothing is deleted
            // locally.
            localPublishedArtDao.getIdForArtworkId(userArtwork.artworkId.toString())?.let {
                localPublishedArtDao.delete(it)
            }

            _deletingArtworkScreenState.emit(DeletingArtState.Deleted)

            delay(5000)

            _deletingArtworkScreenState.emit(DeletingArtState.Initial)
        }
    }

    fun fetchUserProfile() {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            // Writes Compose state from the IO dispatcher.
            localUserProfileState.value = userProfileRepository.fetchUserProfile()
        }
    }

    private suspend fun retrieveUser(): UserProfile? {
        val profileResponse = dreamService.retrieveProfile()
        // Null on any unsuccessful response.
        return if (profileResponse.isSuccessful) {
            profileResponse.body()
        } else null
    }

    fun sendPasswordResetInstructions(emailId: String) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            authProvider.sendPasswordResetInstructions(emailId)
        }
    }

    fun onImageCropped(croppedImageUri: Uri) {
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            _inputImageCroppingStateFlow.emit(InputImageCroppingState.Processing)
            // Processing is shown before the upload starts.
            cropImageModeState.value?.let { cropImageMode ->
                when (cropImageMode) {
                    is CropImageMode.InputImage -> {
                        // Input image mode needs a selected aspect ratio; the !! throws otherwise.
                        val selectedAspectRatio = _selectedAspectRatioStateFlow.value!!
                        // The creation mode is read now, so a later mode change does not affect
                        // this upload.
                        uploadInputImage(
                            croppedImageUri = croppedImageUri,
                            creationMode = creationMode.value,
                            localAspectRatio = selectedAspectRatio
                        )
                    }
                    CropImageMode.ProfilePhoto -> {
                        uploadProfilePhoto(croppedImageUri = croppedImageUri)
                    }
                    else -> {}
                }
            }
            // Show the completed state briefly before going back to the initial state
            _inputImageCroppingStateFlow.emit(InputImageCroppingState.Completed)
            // Completed stays for one second before the state goes back to Initial.
            delay(1000)
            _inputImageCroppingStateFlow.emit(InputImageCroppingState.Initial)
        }
    }

    fun onUseAsInputImage() {
        viewModelScope.launch {
            // Finds the stored aspect ratio matching the artwork's height and width; without a
            // match nothing changes. The ratio is selected first, then the artwork becomes the
            // input image with NORMAL influence.
            _selectedViewGalleryArtwork.value?.let { _selectedArtwork ->
                localAspectRatioDao.aspectRatioByHeightAndWidth(
                    height = _selectedArtwork.artwork.aspectRatioDetails.height,
                    width = _selectedArtwork.artwork.aspectRatioDetails.width,
                )?.let { selectedLocalAspectRatio ->
                    _selectedAspectRatioStateFlow.emit(selectedLocalAspectRatio)
                    inputImageSelectionState.value = InputImageSelection.PublishedArtwork(
                        artworkUrl = _selectedArtwork.artwork.imageUrl,
                        taskId = _selectedArtwork.artwork.taskId,
                        influence = InputImageInfluence.NORMAL
                    )
                }
            }
        }
    }

    private suspend fun uploadProfilePhoto(croppedImageUri: Uri) {
        // The profile response carries a pre-signed upload URL; without a profile or a URL nothing
        // is uploaded.
        dreamService.retrieveProfile().body()?.let { userProfile ->
            val preSignedProfilePhotoUrl = userProfile.photoUrl?.upload ?: return
            try {
                logger.d("ImageToBeUploaded: $croppedImageUri")
                // The cropped image is read from the URI's path; a URI without a path uploads
                // nothing.
                val file = File(croppedImageUri.path ?: return)
                // A blocking OkHttp call; it runs on the IO dispatcher that onImageCropped uses.
                val uploadedMediaResponse = OkHttpClient()
                    .newBuilder()
                    .build()
                    .newCall(
                        request = Request.Builder()
                            .put(file.asRequestBody())
                            .url(preSignedProfilePhotoUrl)
                            .build()
                    )
                    .execute()

                logger.d("UploadedMediaResponse $uploadedMediaResponse")
                // Only a successful upload is reported to analytics; exceptions are caught and
                // logged.
                if (uploadedMediaResponse.isSuccessful) {
                    logger.d("Successfully updated pfp")
                    appAnalytics.uploadProfilePhoto(
                        Avo.UploadPhotoSource.SETTINGS_SCREEN
                    )
                }
            } catch (exception: Exception) {
                logger.e("Failed to upload image: ${exception.message}")
            }
        }
    }

    private suspend fun uploadInputImage(
        croppedImageUri: Uri,
        creationMode: CreationMode,
        localAspectRatio: LocalAspectRatio
    ) {
        // Requests one JPEG upload slot from the media service, then uploads the cropped image to it
        val uploadMediaPayload = UploadMediaServicePayload(
            numUploads = 1,
            mediaSuffix = UploadMediaServicePayload.MediaSuffix.JPEG,
            mediaExpiry = UploadMediaServicePayload.MediaExpiry.HOURS_72
        )
        val mediaUploadResponse = dreamMediaService.upload(
            uploadMediaPayload = uploadMediaPayload
        )
        logger.d("MediaStoreResponseBody: ${mediaUploadResponse.body()}")
        // Stops when the request failed or returned no slot; only the first slot is used.
        mediaUploadResponse.body()?.let { mediaStoreResponseBodyList ->
            if (mediaUploadResponse.isSuccessful.not()) return
            val mediaStoreResponseBody = mediaStoreResponseBodyList.firstOrNull() ?: return
            uploadMedia(
                mediaStoreResponseBody = mediaStoreResponseBody,
                imageToBeUploaded = croppedImageUri,
                creationMode = creationMode,
                aspectRatio = localAspectRatio
            )
        }
    }

    private suspend fun uploadMedia(
        mediaStoreResponseBody: MediaStoreResponseBody,
        imageToBeUploaded: Uri,
        creationMode: CreationMode,
        aspectRatio: LocalAspectRatio
    ) {
        try {
            logger.d("ImageToBeUploaded: $imageToBeUploaded")
            // A URI without a path uploads nothing.
            val mediaFileUpload = File(imageToBeUploaded.path ?: return)
            val client = OkHttpClient().newBuilder().build()
            val responseFuture = client.newCall(
                Request.Builder().url(mediaStoreResponseBody.mediaUrl)
                    .put(mediaFileUpload.asRequestBody()).build()
            )
            val uploadMediaResponse = responseFuture.execute()
            logger.d("UploadedMediaResponse $uploadMediaResponse")
            // The local record and the selection are created only after the file reached the
            // upload URL.
            if (uploadMediaResponse.isSuccessful) {
                addInputImage(mediaStoreResponseBody, imageToBeUploaded, creationMode, aspectRatio)
            }
        } catch (e: Exception) {
            logger.e("Failed to upload image: ${e.message}")
        }
    }

    private suspend fun addInputImage(
        mediaStoreResponseBody: MediaStoreResponseBody,
        croppedImageUri: Uri,
        creationMode: CreationMode,
        aspectRatio: LocalAspectRatio,
    ) {
        val now = LocalDateTime.now()
        // expiryAt is parsed as an ISO date-time from the media store answer; a value that does
        // not parse throws.
        val imageDataToStore = LocalInputImage(
            createdAt = now,
            expiryAt = LocalDateTime.parse(
                mediaStoreResponseBody.expiryAt,
                DateTimeFormatter.ISO_DATE_TIME
            ),
            mediaId = mediaStoreResponseBody.id,
            mediaLocalPath = croppedImageUri,
            aspectRatioId = aspectRatio.id,
        )
        // Stored so inputImageSelectionsStateFlow lists it under this aspect ratio.
        localInputImageDao.upsert(imageDataToStore)

        deleteOlderInputImages()

        // In InputImage mode the upload is used as is (UseAsInput); in Standard mode it becomes a
        // UserChosen selection with NORMAL influence.
        val selection = when (creationMode) {
            CreationMode.InputImage -> InputImageSelection.UseAsInput(
                imageDataToStore
            )

            CreationMode.Standard -> InputImageSelection.UserChosen(
                imageDataToStore,
                InputImageInfluence.NORMAL,
            )
        }
        inputImageSelectionState.value = selection
    }

    private suspend fun deleteOlderInputImages() {
    }

    fun onSuggestedImageSelected(suggestedImage: SuggestedImage) {
        inputImageSelectionState.value = InputImageSelection.Suggested(
            suggestedImage,
            InputImageInfluence.NORMAL,
        )
    }

    fun onInfluenceChanged(inputImageInfluence: InputImageInfluence) {
        // Rebuilds the selection with the new influence; UseAsInput has no weight and stays
        // unchanged, and no selection stays null.
        val selection = when (val existingSelection = inputImageSelectionState.value) {
            null -> null
            is InputImageSelection.Suggested -> InputImageSelection.Suggested(
                existingSelection.suggestedImage,
                inputImageInfluence,
            )

            is InputImageSelection.UserChosen -> InputImageSelection.UserChosen(
                existingSelection.inputImage,
                inputImageInfluence,
            )

            is InputImageSelection.UseAsInput -> existingSelection

            is InputImageSelection.Featured -> InputImageSelection.Featured(
                existingSelection.mediaStoreId,
                existingSelection.mediaUrl,
                existingSelection.name,
                inputImageInfluence,
            )

            is InputImageSelection.PublishedArtwork -> existingSelection.copy(influence = inputImageInfluence)
        }

        inputImageSelectionState.value = selection
    }

    fun onCameraImageCaptured(capturedImageUri: Uri?) {
        // A null URI clears any pending crop.
        selectedImageForCroppingUri = capturedImageUri
    }

    fun onHomePageSelected() {
        isHomePageSelected.value = true
    }

    fun onProfilePageSelected() {
        isHomePageSelected.value = false
    }

    fun onHapticFeedbackToggled(value: Boolean) {
        dreamPreferences.isHapticFeedbackEnabled = value
        isHapticFeedbackEnabled.value = value
    }

    fun onMultiOutputToggled(value: Boolean) {
        dreamPreferences.isMultiOutputEnabled = value
        isMultiOutputEnabled.value = value
    }

    fun onDarkModeToggled(value: Boolean) {
        // true picks dark mode, false light mode.
        val mode = if (value) DreamColorMode.DARK_MODE else DreamColorMode.LIGHT_MODE

        onDarkModeToggled(mode)
    }

    fun onDarkModeToggled(mode: DreamColorMode) {
        dreamPreferences.dreamColorMode = mode
        dreamColorMode.value = mode
    }

    fun updateCropImageMode(cropImageMode: CropImageMode) {
        cropImageModeState.value = cropImageMode
    }

    fun onPromptHistorySheetClosed() {
        _promptHistoryActionMutableStateFlow.value = null
    }

    fun onPremiumPopupDismissed() {
        _shouldShowPremiumPopupMutableStateFlow.value = false
    }

    fun onPushNotificationPermissionDenied() {
        shouldShowPushNotificationPermissionAlert.value = false
    }

    fun onPushNotificationPermissionGranted() {
        shouldShowPushNotificationPermissionAlert.value = false
    }

    fun onDreamOutputSelected(selectedDreamGeneration: DreamGenerationArtState) {
        // Returns without analytics or selection when the creation state or the regeneration flag
        // is missing.
        val analyticsState = appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState)
            as? AnalyticsState.ArtCreation ?: return
        val isRegenerated = appAnalytics.intermediaryState(AnalyticsStateKey.RegenerationState)
            as? Boolean ?: return
        // No stored variation source counts as not applicable.
        val variationSource = appAnalytics.intermediaryState(AnalyticsStateKey.VariationSource) as? VariationSource
            ?: VariationSource.NotApplicable

        if (selectedDreamGeneration is Success) {
            // Counts the successful slots. Example: three done and one still loading reports 4
            // requested and 3 loaded.
            var totalLoadedGenerationCount = 0
            if (dreamGenerationState1MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            if (dreamGenerationState2MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            if (dreamGenerationState3MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            if (dreamGenerationState4MutableStateFlow.value is Success) {
                totalLoadedGenerationCount++
            }
            viewModelScope.launch {
                appAnalytics.paintFinalized(
                    if (isRegenerated) {
                        Avo.GenerateAgain.TRUE_GENERATE_ALL_AGAIN
                    } else {
                        Avo.GenerateAgain.FALSE
                    },
                    selectedDreamGeneration.art.id,
                    analyticsState.inputImageAnalyticsState,
                    analyticsState.prompt,
                    analyticsState.style,
                    4,
                    totalLoadedGenerationCount,
                    selectedDreamGeneration.generationType == ArtworkGenerationType.VARIATION,
                    when (variationSource) {
                        VariationSource.MakeVariation -> Avo.VariationsSource.MAKE_VARIATIONS_BUTTON
                        VariationSource.UseAsTemplate -> Avo.VariationsSource.USE_AS_TEMPLATE
                        VariationSource.NotApplicable -> Avo.VariationsSource.NOT_APPLICABLE
                    },
                    selectedDreamGeneration.generationType == ArtworkGenerationType.EDITED,
                    if (selectedDreamGeneration.generationType == ArtworkGenerationType.EDITED) {
                        selectedDreamGeneration.art.inputSpec?.editPrompt ?: "not_applicable"
                    } else {
                        "not_applicable"
                    },
                    selectedDreamGeneration.art.inputSpec?.maskImage?.mediaStoreId != null,
                    selectedDreamGeneration.art.inputSpec?.prompt.isNullOrEmpty(),
                    selectedAspectRatio.value!!.toAvoAspectRatio,
                    creationViewMode.value.toAvoLayoutChoice
                )
            }

            // Only a Success output becomes the selected art; other states change nothing.
            selectedDreamArt = selectedDreamGeneration.art
        } else if (selectedDreamGeneration == TapToGenerate || selectedDreamGeneration == Locked || selectedDreamGeneration is Error) {
            // Nothing to do for these states
        } else if (selectedDreamGeneration is Loading) {
            // Nothing to do while loading
        }
    }

    fun onRetryFailedGenerations(isPremiumUser: Boolean) {
        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            // Needs a selected style and stored creation analytics; otherwise nothing is retried.
            val artStyle = selectedArtStyle.value ?: return@launch
            val creationSummary =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
                    ?: return@launch

            val taskIds = mutableListOf<String>()
            val stateFlows =
                mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

            // Only slots in Error are retried; each retry reuses the slot's own generation type.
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
                        taskIds += taskId
                        stateFlows += flow
                    }
                }
            }

            // All retried slots are polled with the first failed slot's generation type.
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

            // Slots 2 to 4 are requested in parallel, whatever state they are in, and paired in
            // order; e.g. ids a, null, c put a in slot 2, mark slot 3 Error and put c in slot 4.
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

    fun onDismissMultiOutputDialog() {
        _shouldShowMultiOutputDialogMutableStateFlow.value = false
    }

    fun generateArtworkIfNeeded(isPremiumUser: Boolean) {
        // Free users never reach this generation.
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

            // Example: slots 2 and 4 Locked and slot 3 in any other state make two requests; the
            // first id goes to slot 2 and the second to slot 4.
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

    fun onMakeVariation() {
        val selection = _selectedViewGalleryArtwork.value
        // Without an artwork open in the viewer nothing happens.
        if (selection == null) {
            return
        }

        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.VariationSource,
            VariationSource.UseAsTemplate
        )
        appAnalytics.storeIntermediaryState(
            AnalyticsStateKey.VariationSource,
            VariationSource.UseAsTemplate
        )

        val localPublishedArt = selection.artwork
        // The style id is the part of the artwork style id before the first "-"
        val styleId = localPublishedArt.artworkStyle?.id?.split("-")?.get(0) ?: ""
        val isPremiumStyle = localPublishedArt.artworkStyle?.isPremium ?: false
        val style =
            ArtStyle(
                styleId,
                localPublishedArt.artworkStyle?.name ?: "",
                true,
                null,
                localPublishedArt.artworkStyle?.photoUrl ?: "",
                isPremiumStyle,
                localPublishedArt.artworkStyle?.modelType ?: "",
                false,
            )
        // Marks the coming variations as a fresh creation rather than a regeneration.
        appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)

        viewModelScope.launch {
            selectedArtStyle.value = style
            // The artwork's original prompt becomes the prompt; its aspect ratio must match a
            // stored one or nothing is generated.
            promptText.value = localPublishedArt.promptDetails?.originalPrompt ?: ""
            val localAspectRatio =
                localAspectRatioDao.aspectRatioByHeightAndWidth(
                    localPublishedArt.aspectRatioDetails.height,
                    localPublishedArt.aspectRatioDetails.width
                ) ?: return@launch

            _selectedAspectRatioStateFlow.emit(localAspectRatio)

            logger.d("localAspectRatio: $localAspectRatio")

            // Builds a completed GenerateArt from the published artwork, with its image as the
            // only photo, so it shows in slot 1 as USER_ARTWORK; premium status comes from the
            // current membershipFlow value.
            createDreamVariations(
                GenerateArt(
                    localPublishedArt.taskId,
                    localPublishedArt.artistId,
                    GenerateArtSpecification(
                        promptText.value,
                        styleId.toIntOrNull(),
                        null,
                        null,
                        GenerateArtSpecification.GenerationType.NORMAL,
                        null,
                        null,
                        GenerateArtSpecification.AspectRatioType.fromString(
                            localAspectRatio.type
                        ),
                    ),
                    GenerateArt.State.COMPLETED,
                    isPremiumStyle,
                    listOf(localPublishedArt.imageUrl),
                ),
                membershipFlow.value.isPremiumMember,
                true
            )
        }
    }

    fun onCreateWithThisPrompt() {
        _selectedViewGalleryArtwork.value?.artwork?.promptDetails?.originalPrompt?.let {
            // Goes through onPromptChanged, so the 350-character limit applies.
            onPromptChanged(it)
        }
    }

    fun onArtworkReported(
        localPublishedArt: LocalPublishedArt,
        reason: ReportArtworkReasonType,
        artworkReportedSource: Avo.ArtworkReportedSource
    ) {
        viewModelScope.launch(coroutineExceptionHandler) {
            reportArtworkRepository.reportLocalPublishedArt(
                localPublishedArt,
                reason,
                artworkReportedSource
            )
        }
    }

    fun clearUndoState() {
        // A fresh manager drops all history; the index, action and undo flags reset with it.
        undoManager = UndoManager()
        selectedDreamGenerationOutputIndex.value = 0
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.Generate
        _redoUndoMutableStateFlow.tryEmit(RedoUndoState(false, false))
    }

    fun onSelectedGridArtworkIndex(index: Int) {
        selectedDreamGenerationOutputIndex.value = index
    }

    fun useAsInputImage(
        localUserCredits: LocalUserCredits?,
        dreamMaskContent: DreamMaskContent?,
        inputImageSelection: InputImageSelection?,
        isPremiumUser: Boolean,
        editPrompt: String,
        context: Context,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt
    ) {
        // Set before the IO launch, so a later regenerate repeats UseInputImage.
        recentArtworkGenerationActionFlow.value = ArtGenerationAction.UseInputImage
        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            useAsInputImageInBackground(
                dreamMaskContent,
                localUserCredits,
                inputImageSelection,
                editPrompt,
                isPremiumUser,
                artStyleAnalyticsParam,
                analyticsPromptParam,
                context
            )
        }
    }

    private fun useAsInputImage(
        localUserCredits: LocalUserCredits?,
        maskMediaStoreId: String?,
        inputImageSelection: InputImageSelection?,
        editPrompt: String,
        isPremiumUser: Boolean,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle?,
        analyticsPromptParam: AnalyticsParameter.Prompt?
    ) {
        // No art style is used for this request.
        selectedArtStyle.value = null
        // Needs a selected aspect ratio; the !! throws otherwise.
        val maybeDimensions = _selectedAspectRatioStateFlow.value!!
        val aspectRatioType = GenerateArtSpecification.AspectRatioType.fromString(maybeDimensions.type)

        viewModelScope.launch(coroutineExceptionHandler + creationSupervisorJob) {
            appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)
            appAnalytics.storeIntermediaryState(
                AnalyticsStateKey.VariationSource,
                VariationSource.NotApplicable
            )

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
                dreamGenerationState2MutableStateFlow.value = DreamGenerationArtState.Locked
                dreamGenerationState3MutableStateFlow.value = DreamGenerationArtState.Locked
                dreamGenerationState4MutableStateFlow.value = DreamGenerationArtState.Locked
            }

            val requests = deferredsForTaskIds.awaitAll()
            val combinedList = listOf(
                dreamGenerationState1MutableStateFlow,
                dreamGenerationState2MutableStateFlow,
                dreamGenerationState3MutableStateFlow,
                dreamGenerationState4MutableStateFlow
            )

            // zip pairs ids with slots 1 to 4 in order and stops at the shorter list; with one id
            // only slot 1 is touched.
            val collectionResultWithStates = requests.zip(combinedList)

            collectionResultWithStates.forEach { (taskId, state) ->
                if (taskId != null) {
                    taskIds.add(taskId)
                    collectionStateFlow.add(state)
                } else {
                    // A failed request marks the slot Error with an EditWithText type.
                    state.emit(DreamGenerationArtState.Error(GenerationType.EditWithText(
                        editPrompt
                    )))
                }
            }

            rewardedAdDisplayManager.onCreditsConsumedIfNeeded()
            // Polling runs with the Normal type, so slots finishing here are marked NORMAL.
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
        val artStyle = selectedArtStyle.value
        val currentArtCreationAnalyticState =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation ?: return

        appAnalytics.storeIntermediaryState(AnalyticsStateKey.RegenerationState, false)

        // Free users' counter goes up on every attempt, refused ones included. Example with a
        // limit of 3: the attempt taking it from 2 to 3 goes ahead, the one from 3 to 4 is
        // refused, and showRewardedAds then sees 4 reaching the limit.
        if (!isPremiumUser) {
            val editWithTextCounter = _editWithTextCounterForFreeUsersStateFlow.value
            _editWithTextCounterForFreeUsersStateFlow.tryEmit(
                editWithTextCounter.copy(currentIteration = editWithTextCounter.currentIteration + 1)
            )

            if (editWithTextCounter.currentIteration + 1 > editWithTextCounter.totalAllowedIterations) {
                logger.d("No more edit with text allowed")
                return
            }
        }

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
        val s3ResponseBody = payload.body()?.firstOrNull()
        // A successful reservation with at least one slot is needed; in every other case null is
        // returned and the edit goes ahead without a mask.
        if (payload.isSuccessful && s3ResponseBody != null) {
            try {
                val responseModel =
                    OkHttpClient().newBuilder().build().newCall(
                        Request.Builder()
                            .url(s3ResponseBody.mediaUrl)
                            .put(maskImageFile.asRequestBody()).build()
                    ).execute()
                logger.d("uploaded mask response: $responseModel")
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
        // Example: limit 3 with 1 used gives 2 in the message.
        val editsRemaining =
            adsRewardAttempt.totalAllowedIterations - adsRewardAttempt.currentIteration

        _premiumPopupMessageStateFlow.emit("Thanks for watching an ad! You got $editsRemaining more free edits on us!")
        // The banner clears after 5 s; onNumberOfEditsRewardedBannerDismissed can clear it
        // earlier.
        delay(5000)
        _premiumPopupMessageStateFlow.emit(null)
    }

    fun onNumberOfEditsRewardedBannerDismissed() {
        _premiumPopupMessageStateFlow.tryEmit(null)
    }

    fun onEditsEarned(numberOfEdits: Int, taskId: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            appAnalytics.rewardedAdWatchedToUnlockEdits(taskId)

            _shouldShowRewardClaimLoading.emit(true)
            val watchedAdForMoreEditsResponse = dreamService.watchedAdForMoreEdits(taskId)
            // On a failed claim the function returns before the counter changes.
            if (!watchedAdForMoreEditsResponse.isSuccessful) {
                logger.e("Failed to claim more edits, response: ${watchedAdForMoreEditsResponse.raw()}")
                return@launch
            }
            _shouldShowRewardClaimLoading.emit(false)

            val currentCounterData = _editWithTextCounterForFreeUsersStateFlow.value
            // If more edits were granted than the number we use up, the use count defaults to 0
            val newCurrentIteration = max(currentCounterData.totalAllowedIterations - numberOfEdits, 0)
            // Example: limit 3 with 2 edits earned sets used to 1, leaving 2; earning 5 would give
            // -2, clamped to 0.
            _editWithTextCounterForFreeUsersStateFlow.emit(
                currentCounterData.copy(currentIteration = newCurrentIteration)
            )

            // Recorded for the next paint-completed analytics event.
            didShowRewardedAd = true
            onRewardedAdDismissed()
        }
    }

    fun showRewardedAds(activity: Activity, isPremiumUser: Boolean, forTaskId: String) {
        val currentCounterState = _editWithTextCounterForFreeUsersStateFlow.value

        // Only free users who have reached their limit are shown the ad; everyone else gets
        // nothing.
        if (!isPremiumUser && currentCounterState.currentIteration >= currentCounterState.totalAllowedIterations) {
            viewModelScope.launch {
                rewardedAdDisplayManager.loadAndShowRewardedAdIfNeeded(
                    activity = activity,
                    adId = "YOUR_EDIT_WITH_TEXT_REWARDED_AD_UNIT_ID",
                    feature = RewardedAdFeatureType.EditWithText(forTaskId)
                )
            }
        }
    }

    fun clearEditWithTextCounter() {
        resetEditWithTextData()
        _editWithTextCounterForFreeUsersStateFlow.tryEmit(
            EditWithTextCounter(
                currentIteration = 0,
                totalAllowedIterations = editWithTextConfig.warningFreeUsesThreshold,
                maxUsesThreshold = editWithTextConfig.maxFreeUsesThreshold
            )
        )
        // A new session starts with no rewarded ad counted.
        didShowRewardedAd = false
    }

    fun onEditWithTextFeaturePopupDismissed() {
        _editWithTextPopupStyleStateFlow.tryEmit(null)
        // Marked seen, so showEditWithTextFeaturePopupIfNeeded stays quiet from now on.
        dreamPreferences.hasUserSeenEditWithTextFeaturePopup = true
    }

    fun showEditWithTextFeaturePopupIfNeeded() {
        if (!dreamPreferences.hasUserSeenEditWithTextFeaturePopup) {
            _editWithTextPopupStyleStateFlow.tryEmit(
                featureConfig.editWithTextPopupStyle
            )
        }
    }

    fun onCreationModeChanged(updatedMode: CreationMode) {
        creationMode.value = updatedMode
    }

    /**
     * Change the creation view mode.
     *
     * @param selection - The view mode to change to.
     */
    fun onCreationViewModeChanged(selection: CreationViewMode) {
        creationViewMode.value = selection
    }

    fun onUserLikedUnlikedPublishedArt(
        publishedArt: LocalPublishedArt,
        analyticsPaintLikedInfo: AnalyticsPaintLikedInfo
    ) {
        viewModelScope.launch {
            likedArtworkRepository.onUserLikedPublishedArt(
                publishedArt,
                analyticsPaintLikedInfo
            )
        }
    }

    // region Premium Product Management
    fun onPremiumBenefitsShownAfterOnboarding() {
        premiumSheetPlacementConfigManager.onPremiumBenefitsShownAfterOnboarding()
    }

    fun onPremiumBenefitsShownAfterAppOpen() {
        premiumSheetPlacementConfigManager.onPremiumBenefitsShowAfterAppOpen()
    }
    // endregion

    // region - Ad Reward Management
    fun onDreamCreationStarted(activity: Activity) {
        viewModelScope.launch {
            // Clear out the creation flows
            _creationFlow.emit(null)
            _multiOutputCreationFlow.emit(null)

            // The interstitial check runs after both creation flows were cleared.
            loadInterstitialAdIfNeeded(activity)
        }
    }

    fun onWatchAdClicked(dreamVault: DreamVault, activity: Activity) {
        viewModelScope.launch {
            appAnalytics.watchAdsForCreditPopupShown(
                AdPopupButtonOption.WatchAd,
                dreamVault.selectedPremiumFeatures
            )
            rewardedAdDisplayManager.loadAndShowRewardedAdIfNeeded(
                activity = activity,
                adId = "YOUR_CREDIT_REWARDED_AD_UNIT_ID",
                feature = RewardedAdFeatureType.WomboCoins
            )
        }
    }
    // endregion

    fun onTryPremiumOnUsUsingCreditsPopupDismissed() {
        viewModelScope.launch {
            // Persisted first, so the popup stays hidden in later sessions too.
            dreamPreferences.shouldShowTryPremiumOnUsUsingCreditsPopup = false

            _tryPremiumOnUsUsingCreditsPopupState.emit(false)
        }
    }

    /**
     * Polls the given tasks once, emits their states and polls the ones still in progress again a
     * second later. A 429 answer retries the same tasks after an exponential back-off.
     */
    private suspend fun pollTaskIds(
        taskIds: List<String>,
        viewModel: DreamContentViewModel,
        mutableStateFlows: List<MutableStateFlow<DreamGenerationArtState>>,
        didClickGenerateAgain: Boolean,
        isNonPremiumUser: Boolean,
        generationType: GenerationType,
        retryAttemptCount: Int,
    ) {
        // An empty list ends the chain; this is how polling stops once every task has finished.
        if (taskIds.isEmpty()) {
            return
        }
        // Checked before and after the network call, so a batch cancelled meanwhile writes no slot
        // states.
        currentCoroutineContext().ensureActive()
        val response = viewModel.dreamService.batchPoll(taskIds)
        currentCoroutineContext().ensureActive()

        val newTaskIds = mutableListOf<String>()
        val newMutableStateFlows = mutableListOf<MutableStateFlow<DreamGenerationArtState>>()

        // Results pair with slots by position, so the server must answer in the order of taskIds;
        // zip ignores extra items on either side.
        response.body()?.zip(mutableStateFlows)?.let { responses ->

            responses.forEach { (generateArt, state) ->
                when (generateArt?.state) {
                    // A finished task clears any open prompt-history action and completes
                    // onboarding on the user's first success.
                    GenerateArt.State.COMPLETED -> {
                        viewModel._promptHistoryActionMutableStateFlow.value = null

                        if (viewModel.dreamPreferences.userHasOnboarded.not()) {
                            viewModel.dreamPreferences.userHasOnboarded = true
                            viewModel.appAnalytics.onboardingComplete()
                        }

                        // Free users' non-edit completions count toward the popups, once per
                        // completed task, as a regeneration or a creation by the flag.
                        if (isNonPremiumUser && generationType !is GenerationType.EditWithText) {
                            if (didClickGenerateAgain) {
                                viewModel.premiumPopUpCounterState.incrementAfterRegenerate()
                            } else {
                                viewModel.premiumPopUpCounterState.incrementAfterCreate()
                            }

                            viewModel._shouldShowMultiOutputDialogMutableStateFlow.value =
                                viewModel.premiumPopUpCounterState.shouldShowMultiOutputPopup()
                            viewModel._shouldShowPremiumPopupMutableStateFlow.value =
                                viewModel.premiumPopUpCounterState.shouldShowPopUp()
                        } else {
                            viewModel._shouldShowMultiOutputDialogMutableStateFlow.value =
                                false
                            viewModel._shouldShowPremiumPopupMutableStateFlow.value = false
                        }

                        // The last photo is the final image; a completed task without photos is
                        // treated as failed.
                        val finalArt =
                            generateArt.photoUrlList.lastOrNull()

                        if (finalArt != null) {
                            // Only Variation maps to VARIATION; Normal and EditWithText both map
                            // to NORMAL.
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
                                            // The paint-completed event fires only when creation
                                            // analytics, a start time and a slot 1 id all exist.
                                            // Duration is whole seconds since createArtwork stored
                                            // the start, e.g. 47,900 ms reports "47". An
                                            // interstitial wins over a rewarded ad for the ad
                                            // type.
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

                    // Still running: the latest progress image is shown and the task is queued for
                    // the next round.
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

                    // FAILED, or a missing item, marks the slot Error.
                    GenerateArt.State.FAILED, null -> {
                        state.emit(DreamGenerationArtState.Error(generationType))
                    }
                }
            }
        } ?: run {
            // No body: a 429 restarts polling of the same tasks after a back-off of 1 s, 2 s, 4 s
            // and so on by attempt; anything else marks every slot of this batch Error.
            if (response.code() == 429) {
                viewModel.logger.d("Polling: Rate limited by the API, response body: ${response.raw()}")

                // Exponential backoff before retrying the same tasks
                val multiplier =
                    2.0.pow(retryAttemptCount.toDouble()).toLong()

                delay(TimeUnit.SECONDS.toMillis(multiplier))

                // The retry runs in a new coroutine; this one falls through to the one-second
                // re-poll below with an empty list, which returns at once.
                viewModel.batchPollTaskIds(
                    taskIds,
                    mutableStateFlows,
                    didClickGenerateAgain,
                    isNonPremiumUser,
                    generationType,
                    retryAttemptCount + 1
                )

            } else {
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

        // The retry count carries over unchanged, so a later 429 backs off from where the previous
        // one left.
        viewModel.batchPollTaskIds(
            newTaskIds,
            newMutableStateFlows,
            didClickGenerateAgain,
            isNonPremiumUser,
            generationType,
            retryAttemptCount
        )
    }

    private suspend fun makeVariation(
        coroutineScope: CoroutineScope,
        generatedArt: GenerateArt,
        viewModel: DreamContentViewModel,
        isPremiumUser: Boolean,
        isUserArtwork: Boolean,
        artStyle: ArtStyle,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        promptParam: AnalyticsParameter.Prompt,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) {
        // A cancellable 200 ms pause; if the batch is cancelled during it, nothing below runs.
        delay(200)
        // The source art fills slot 1 as a Success when it has a photo; otherwise slot 1 keeps its
        // state.
        generatedArt.photoUrlList.lastOrNull()?.let {
            viewModel.dreamGenerationState1MutableStateFlow
            .value = DreamContentViewModel.DreamGenerationArtState.Success(
                generatedArt,
                it,
                if (isUserArtwork) DreamContentViewModel.ArtworkGenerationType.USER_ARTWORK else DreamContentViewModel.ArtworkGenerationType.ORIGINAL )
        }

        // Three variation requests run in parallel on the caller's scope; awaitAll returns their
        // ids in the same order.
        val createDreamTasks = awaitAll(
            coroutineScope.async {
                // A missing inputSpec or prompt becomes an empty prompt. The input image is read when this
                // runs. Returns a task id, or null, which the caller marks
                // as Error.
                viewModel.createArtwork(
                    isPremiumUser = isPremiumUser,
                    forPrompt = generatedArt.inputSpec?.prompt ?: "",
                    artStyle = artStyle,
                    inputImageSelection = viewModel.inputImageSelectionState.value,
                    artStyleAnalyticsParam = artStyleAnalyticsParam,
                    analyticsPromptParam = promptParam,
                    generationType = DreamContentViewModel.GenerationType.Variation(generatedArt.id),
                    aspectRatioType = currentAspectRatio,
                    didClickGenerateAgain = false
                )
            },
            coroutineScope.async {
                // A missing inputSpec or prompt becomes an empty prompt. The input image is read when this
                // runs. Returns a task id, or null, which the caller marks
                // as Error.
                viewModel.createArtwork(
                    isPremiumUser = isPremiumUser,
                    forPrompt = generatedArt.inputSpec?.prompt ?: "",
                    artStyle = artStyle,
                    inputImageSelection = viewModel.inputImageSelectionState.value,
                    artStyleAnalyticsParam = artStyleAnalyticsParam,
                    analyticsPromptParam = promptParam,
                    generationType = DreamContentViewModel.GenerationType.Variation(generatedArt.id),
                    aspectRatioType = currentAspectRatio,
                    didClickGenerateAgain = false
                )
            },
            coroutineScope.async {
                // A missing inputSpec or prompt becomes an empty prompt. The input image is read when this
                // runs. Returns a task id, or null, which the caller marks
                // as Error.
                viewModel.createArtwork(
                    isPremiumUser = isPremiumUser,
                    forPrompt = generatedArt.inputSpec?.prompt ?: "",
                    artStyle = artStyle,
                    inputImageSelection = viewModel.inputImageSelectionState.value,
                    artStyleAnalyticsParam = artStyleAnalyticsParam,
                    analyticsPromptParam = promptParam,
                    generationType = DreamContentViewModel.GenerationType.Variation(generatedArt.id),
                    aspectRatioType = currentAspectRatio,
                    didClickGenerateAgain = false
                )
            }
        )
        val successTaskIds = mutableListOf<String>()
        val successStates = mutableListOf<MutableStateFlow<DreamContentViewModel.DreamGenerationArtState>>()
        // Ids go to slots 2, 3 and 4 in order; a null id marks its slot Error with the Variation
        // type.
        createDreamTasks.zip(listOf(viewModel.dreamGenerationState2MutableStateFlow, viewModel.dreamGenerationState3MutableStateFlow, viewModel.dreamGenerationState4MutableStateFlow)).forEach {
            if (it.first != null) {
                successTaskIds.add(it.first as String)
                successStates.add(it.second)
            }
            else {
                it.second.emit(DreamContentViewModel.DreamGenerationArtState.Error(DreamContentViewModel.GenerationType.Variation(generatedArt.id)))
            }
        }

        // Polled with the Variation type, so finished slots are marked VARIATION.
        viewModel.batchPollTaskIds(
            successTaskIds,
            successStates,
            false,
            !isPremiumUser,
            DreamContentViewModel.GenerationType.Variation(generatedArt.id)
        )
    }

    // With premium features selected, the credits popup is shown instead of starting the creation.
    private suspend fun createClicked(
        vault: DreamVault?,
        dreamContentViewModel: DreamContentViewModel
    ) {
        val selectedPremiumFeatures = vault?.selectedPremiumFeatures
        // A null vault, or no selected premium features, starts the creation at once.
        if (selectedPremiumFeatures.isNullOrEmpty())
            dreamContentViewModel._creationFlow.emit(DreamContentViewModel.CreationFlow.Create)
        else {
            // The pending flow is cleared while the popup asks the user first.
            dreamContentViewModel._shouldShowUseCreditsPopup.emit(true)
            dreamContentViewModel._creationFlow.emit(null)
        }
    }

    private suspend fun regenerateClicked(
        vault: DreamVault?,
        dreamContentViewModel: DreamContentViewModel,
        regenerateArtworkContent: RegenerateArtworkContent
    ) {
        val selectedPremiumFeatures = vault?.selectedPremiumFeatures
        // With premium features selected the request waits in the popup flow; otherwise it runs
        // now.
        if (selectedPremiumFeatures.isNullOrEmpty()) {
            dreamContentViewModel._multiOutputCreationFlow.emit(
                DreamContentViewModel.MultiOutputCreationFlow.Regenerate(
                    regenerateArtworkContent
                )
            )
        } else {
            dreamContentViewModel._shouldShowUseCreditsPopupForMultiOutputFlow.emit(
                DreamContentViewModel.MultiOutputCreationFlow.Regenerate(
                    regenerateArtworkContent
                )
            )
            dreamContentViewModel._multiOutputCreationFlow.emit(null)
        }
    }

    private suspend fun editWithTextClicked(
        vault: DreamVault?,
        dreamContentViewModel: DreamContentViewModel,
        selectedArtwork: DreamContentViewModel.DreamGenerationArtState.Success
    ) {
        // Coins decide here, not selected features: a null vault or zero or fewer coins needed
        // runs the edit now.
        val coinsNeeded = vault?.calculateCoinsNeededForEditWithText()
        if (coinsNeeded == null || coinsNeeded <= 0) {
            dreamContentViewModel._multiOutputCreationFlow.emit(
                DreamContentViewModel.MultiOutputCreationFlow.EditWithText(
                    selectedArtwork
                )
            )
        } else {
            dreamContentViewModel._shouldShowUseCreditsPopupForMultiOutputFlow.emit(
                DreamContentViewModel.MultiOutputCreationFlow.EditWithText(
                    selectedArtwork
                )
            )
            dreamContentViewModel._multiOutputCreationFlow.emit(null)
        }
    }

    // Slot 1 request of a normal creation; the taskId2 to taskId4 versions below send the same
    // request, each creating its own task.
    private suspend fun taskId1Deferred(
        isPremiumUser: Boolean,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremiumUser,
        forPrompt = forPrompt,
        artStyle = artStyle,
        inputImageSelection = inputImageSelection,
        artStyleAnalyticsParam = artStyleAnalyticsParam,
        analyticsPromptParam = analyticsPromptParam,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = false
    )

    // Same request as taskId1Deferred, made for slot 2.
    private suspend fun taskId2Deferred(
        isPremiumUser: Boolean,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremiumUser,
        forPrompt = forPrompt,
        artStyle = artStyle,
        inputImageSelection = inputImageSelection,
        artStyleAnalyticsParam = artStyleAnalyticsParam,
        analyticsPromptParam = analyticsPromptParam,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = false
    )

    // Same request as taskId1Deferred, made for slot 3.
    private suspend fun taskId3Deferred(
        isPremiumUser: Boolean,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremiumUser,
        forPrompt = forPrompt,
        artStyle = artStyle,
        inputImageSelection = inputImageSelection,
        artStyleAnalyticsParam = artStyleAnalyticsParam,
        analyticsPromptParam = analyticsPromptParam,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = false
    )

    // Same request as taskId1Deferred, made for slot 4.
    private suspend fun taskId4Deferred(
        isPremiumUser: Boolean,
        forPrompt: String,
        artStyle: ArtStyle,
        inputImageSelection: InputImageSelection?,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremiumUser,
        forPrompt = forPrompt,
        artStyle = artStyle,
        inputImageSelection = inputImageSelection,
        artStyleAnalyticsParam = artStyleAnalyticsParam,
        analyticsPromptParam = analyticsPromptParam,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = false
    )

    /**
     * Final text-edit request. The edit prompt is both the prompt and the EditWithText payload. A null
     * maskId sends no mask; otherwise only the mask id is set. Never counted as generating again.
     */
    private suspend fun taskId1Deferred(
        editPrompt: String,
        maskId: String?,
        isPremium: Boolean,
        baseImage: InputImageSelection?,
        artStyle: AnalyticsParameter.ArtStyle?,
        analyticsPrompt: AnalyticsParameter.Prompt?,
        aspectRatio: GenerateArtSpecification.AspectRatioType,
    ) = createArtwork(
        didUseAsInputImage = true,
        isPremiumUser = isPremium,
        forPrompt = editPrompt,
        artStyle = null,
        inputImageSelection = baseImage,
        maskImageSpec = maskId?.let { GenerateArtSpecification.InputImageSpec(it, null, null) },
        artStyleAnalyticsParam = artStyle,
        analyticsPromptParam = analyticsPrompt,
        generationType = GenerationType.EditWithText(editPrompt),
        aspectRatioType = aspectRatio,
        didClickGenerateAgain = false,
    )

    /**
     * Final text-edit request. The input image comes only from baseImage, and no art style is
     * sent. A non-null maskId becomes a mask spec with its other two fields null.
     */
    private suspend fun taskId2Deferred(
        editPrompt: String,
        maskId: String?,
        isPremium: Boolean,
        baseImage: InputImageSelection?,
        artStyle: AnalyticsParameter.ArtStyle?,
        analyticsPrompt: AnalyticsParameter.Prompt?,
        aspectRatio: GenerateArtSpecification.AspectRatioType,
    ) = createArtwork(
        didUseAsInputImage = true,
        isPremiumUser = isPremium,
        forPrompt = editPrompt,
        artStyle = null,
        inputImageSelection = baseImage,
        maskImageSpec = maskId?.let { GenerateArtSpecification.InputImageSpec(it, null, null) },
        artStyleAnalyticsParam = artStyle,
        analyticsPromptParam = analyticsPrompt,
        generationType = GenerationType.EditWithText(editPrompt),
        aspectRatioType = aspectRatio,
        didClickGenerateAgain = false,
    )

    /**
     * Final text-edit request whose prompt doubles as the EditWithText generation type. With a null
     * maskId no mask is sent. didClickGenerateAgain is always false.
     */
    private suspend fun taskId3Deferred(
        editPrompt: String,
        maskId: String?,
        isPremium: Boolean,
        baseImage: InputImageSelection?,
        artStyle: AnalyticsParameter.ArtStyle?,
        analyticsPrompt: AnalyticsParameter.Prompt?,
        aspectRatio: GenerateArtSpecification.AspectRatioType,
    ) = createArtwork(
        didUseAsInputImage = true,
        isPremiumUser = isPremium,
        forPrompt = editPrompt,
        artStyle = null,
        inputImageSelection = baseImage,
        maskImageSpec = maskId?.let { GenerateArtSpecification.InputImageSpec(it, null, null) },
        artStyleAnalyticsParam = artStyle,
        analyticsPromptParam = analyticsPrompt,
        generationType = GenerationType.EditWithText(editPrompt),
        aspectRatioType = aspectRatio,
        didClickGenerateAgain = false,
    )

    /**
     * Final text-edit request; the result is whatever createArtwork returns. maskId is passed as the
     * mask's id only, with both other mask fields null. No art style is sent.
     */
    private suspend fun taskId4Deferred(
        editPrompt: String,
        maskId: String?,
        isPremium: Boolean,
        baseImage: InputImageSelection?,
        artStyle: AnalyticsParameter.ArtStyle?,
        analyticsPrompt: AnalyticsParameter.Prompt?,
        aspectRatio: GenerateArtSpecification.AspectRatioType,
    ) = createArtwork(
        didUseAsInputImage = true,
        isPremiumUser = isPremium,
        forPrompt = editPrompt,
        artStyle = null,
        inputImageSelection = baseImage,
        maskImageSpec = maskId?.let { GenerateArtSpecification.InputImageSpec(it, null, null) },
        artStyleAnalyticsParam = artStyle,
        analyticsPromptParam = analyticsPrompt,
        generationType = GenerationType.EditWithText(editPrompt),
        aspectRatioType = aspectRatio,
        didClickGenerateAgain = false,
    )

    /**
     * Always uses Normal generation type and the caller's aspect ratio. Prompt and input image come
     * from current view model state, and didClickGenerateAgain is true.
     */
    private suspend fun generateTaskId2(
        artCreationAnalytics: AnalyticsState.ArtCreation,
        isPremium: Boolean,
        artStyle: ArtStyle,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremium,
        forPrompt = promptText.value,
        artStyle = artStyle,
        inputImageSelection = inputImageSelectionState.value,
        artStyleAnalyticsParam = artCreationAnalytics.style,
        analyticsPromptParam = artCreationAnalytics.prompt,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = true
    )

    /**
     * Same as generateTaskId2: Normal generation type, caller's aspect ratio, current
     * prompt and input image, and didClickGenerateAgain true.
     */
    private suspend fun generateTaskId3(
        artCreationAnalytics: AnalyticsState.ArtCreation,
        isPremium: Boolean,
        artStyle: ArtStyle,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremium,
        forPrompt = promptText.value,
        artStyle = artStyle,
        inputImageSelection = inputImageSelectionState.value,
        artStyleAnalyticsParam = artCreationAnalytics.style,
        analyticsPromptParam = artCreationAnalytics.prompt,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = true
    )

    /**
     * Same as generateTaskId2: Normal generation type, caller's aspect ratio, current
     * prompt and input image, and didClickGenerateAgain true.
     */
    private suspend fun generateTaskId4(
        artCreationAnalytics: AnalyticsState.ArtCreation,
        isPremium: Boolean,
        artStyle: ArtStyle,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType
    ) = createArtwork(
        isPremiumUser = isPremium,
        forPrompt = promptText.value,
        artStyle = artStyle,
        inputImageSelection = inputImageSelectionState.value,
        artStyleAnalyticsParam = artCreationAnalytics.style,
        analyticsPromptParam = artCreationAnalytics.prompt,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = true
    )

    /**
     * Prompt and input image are read when this runs, so a deferred run uses their latest values.
     * Always a normal generation, not counted as generating again.
     */
    private suspend fun generateArtworkTask(
        creationState: AnalyticsState.ArtCreation,
        isPremiumUser: Boolean,
        artStyle: ArtStyle,
        currentAspectRatio: GenerateArtSpecification.AspectRatioType,
    ) = createArtwork(
        isPremiumUser = isPremiumUser,
        forPrompt = promptText.value,
        artStyle = artStyle,
        inputImageSelection = inputImageSelectionState.value,
        artStyleAnalyticsParam = creationState.style,
        analyticsPromptParam = creationState.prompt,
        generationType = GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        didClickGenerateAgain = false,
    )

    // failedState must be an Error, as the cast throws for any other state; prompt and input image
    // are the current ones.
    private suspend fun retryFailedGeneration(
        artCreationAnalytics: AnalyticsState.ArtCreation,
        failedState: DreamGenerationArtState,
        isPremium: Boolean,
        artStyle: ArtStyle,
    ) = createArtwork(
        isPremiumUser = isPremium,
        forPrompt = promptText.value,
        artStyle = artStyle,
        inputImageSelection = inputImageSelectionState.value,
        artStyleAnalyticsParam = artCreationAnalytics.style,
        analyticsPromptParam = artCreationAnalytics.prompt,
        generationType = (failedState as DreamGenerationArtState.Error).generationType,
        aspectRatioType = GenerateArtSpecification.AspectRatioType.fromString(_selectedAspectRatioStateFlow.value!!.type),
        didClickGenerateAgain = true
    )

    // Renders and uploads the drawn mask when there is one, with the loading flag on meanwhile,
    // then hands the edit to editWithPrompt for the selected slot.
    private suspend fun editDreamWithTextRequest(
        dreamMaskContent: DreamMaskContent?,
        creationState: AnalyticsState.ArtCreation,
        generatedArtState: DreamGenerationArtState.Success,
        localUserCredits: LocalUserCredits?,
        editPrompt: String,
        artStyle: ArtStyle?,
        isPremiumUser: Boolean,
        context: Context,
    ) {
        var maskedImage: String? = null
        // When a mask was drawn, render it to an image file and upload it first
        dreamMaskContent?.also {
            _shouldShowRewardClaimLoading.emit(true)
            // Only Android-backed paths can be drawn; any other path type throws, which the
            // handler logs, and no edit request is sent.
            val internalPaths = it.pathsToDraw.map { path ->
                when (path) {
                    is AndroidPath -> path.internalPath
                    else -> throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                }
            }
            val bitmap = drawMask(
                it.strokeWidth,
                internalPaths,
                it.bitmapSize
            )
            // A mask that cannot be written to a file gives no mask id, and the edit is sent
            // without a mask.
            val imageData = obtainImageFile(bitmap, context, "mask")
            maskedImage = if (imageData != null) uploadMaskedImage(
                imageData
            ) else null
            _shouldShowRewardClaimLoading.emit(false)
        }

        // The selected output index and the generated art's id choose which output is edited;
        // it never counts as generating again.
        editWithPrompt(
            localUserCredits,
            editPrompt,
            artStyle,
            inputImageSelection = inputImageSelectionState.value,
            maskedImage?.let {
                GenerateArtSpecification.InputImageSpec(it, null, null)
            },
            creationState.style,
            creationState.prompt,
            isPremiumUser,
            didClickGenerateAgain = false,
            forIndex = selectedDreamGenerationOutputIndex.value,
            forTaskId = generatedArtState.art.id
        )
    }

    // One history row per created task, stamped with the current UTC time.
    private suspend fun createArtworkTransaction(model: DreamContentViewModel, forPrompt: String) {
        model.promptHistoryItemDao.insert(
            PromptHistoryItem(
                prompt = forPrompt,
                createdAt = DateTime.now(DateTimeZone.UTC)
            )
        )
    }

    /**
     * The user's own uploaded input images for the given aspect ratio, as selections with NORMAL
     * influence; these are the ones the user may delete. No aspect ratio gives an empty list.
     */
    private fun getDeletableInputImages(
        localAspectRatio: LocalAspectRatio?
    ): Flow<List<InputImageSelection>> = when (localAspectRatio) {
        // No aspect ratio gives an empty list at once.
        null -> flowOf(listOf())
        else -> localInputImageDao.observeInputImages(localAspectRatio.id)
            .map { images ->
                images.map {
                    InputImageSelection.UserChosen(
                        inputImage = it,
                        influence = InputImageInfluence.NORMAL
                    )
                }
            }
    }

    /**
     * Clears what belonged to the signed-out user: the cached profile, credits, prompt history,
     * uploaded input images, aspect ratios (reloaded right after sign-out) and published artworks.
     */
    private fun signOutTransaction(viewModel: DreamContentViewModel): suspend () -> Unit = {
        viewModel.dreamDatabase.localUserProfileDao().deleteAll()
        viewModel.dreamDatabase.userCreditsDao().deleteAll()
        viewModel.promptHistoryItemDao.clearAll()
        viewModel.localInputImageDao.deleteAll()
        viewModel.localAspectRatioDao.deleteAll()
        viewModel.localPublishedArtDao.deleteAll()
    }

    /**
     * Renders and uploads the drawn mask, if there is one, then starts the use-as-input-image
     * generation with the mask's media id. Without a mask, or when the upload fails, it runs
     * without one.
     */
    private suspend fun useAsInputImageInBackground(
        dreamMaskContent: DreamMaskContent?,
        localUserCredits: LocalUserCredits?,
        inputImageSelection: InputImageSelection?,
        editPrompt: String,
        isPremiumUser: Boolean,
        artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
        analyticsPromptParam: AnalyticsParameter.Prompt,
        context: Context,
    ) {
        val maskMediaStoreId = dreamMaskContent?.let {
            // The loading flag is on while the mask is drawn and uploaded.
            _shouldShowRewardClaimLoading.emit(true)
            val bitmap = drawMask(
                it.strokeWidth,
                it.pathsToDraw.map { path -> path.asAndroidPath() },
                it.bitmapSize
            )
            // No file or a failed upload gives null, and the request then goes without a mask.
            val mediaId = obtainImageFile(bitmap, context, "mask")?.let { file -> uploadMaskedImage(file) }
            _shouldShowRewardClaimLoading.emit(false)
            mediaId
        }

        useAsInputImage(
            localUserCredits,
            maskMediaStoreId,
            inputImageSelection,
            editPrompt,
            isPremiumUser,
            artStyleAnalyticsParam,
            analyticsPromptParam
        )
    }

    /**
     * Preselects a featured style picked at the given position, with its suggested input image when
     * it has one. The pick is kept for analytics as a home page style choice.
     */
    fun onFeaturedStyleSelected(featuredStyle: StyleFragment, index: Int) {
        // Example: id "7-x" becomes style id "7".
        val style = ArtStyle(
            featuredStyle.id.split("-")[0],
            featuredStyle.name,
            true,
            null,
            featuredStyle.photoUrl,
            featuredStyle.isPremium,
            featuredStyle.modelType,
            featuredStyle.isNew
        )

        // Only a sample prompt that carries an input image sets one; otherwise the current input
        // image stays.
        featuredStyle.randomSamplePrompt?.dreamPromptFragment?.inputImage?.inputImageFragment?.let { inputImage ->
            inputImageSelectionState.value = InputImageSelection.Featured(
                inputImage.mediastoreId,
                inputImage.url,
                inputImage.name,
                InputImageInfluence.NORMAL,
            )
        }

        // After the input image, so a meme style still drops it.
        onArtStyleSelected(style)
        // Set after onArtStyleSelected, which clears it.
        selectedFeaturedArtStyle = AnalyticsParameter.ArtStyle(style, index, Avo.StyleSource.HOME_PAGE)
    }

    /**
     * A prompt picked from the history replaces the current prompt and closes the history sheet.
     */
    fun onPromptHistoryPromptSelected(prompt: String) {
        // The prompt goes through onPromptChanged, so the 350-character limit applies.
        onPromptChanged(prompt)
        onPromptHistorySheetClosed()
    }

    /**
     * After a sign-in from the profile page, the authentication state and the cached profile are
     * read again for the signed-in user.
     */
    fun markUserAsLoggedIn() {
        // Both calls launch their own coroutines and may finish in either order.
        checkUserAuthenticationState()
        fetchUserProfile()
    }
}

private const val DREAM_CREATE_POLL_API_RETRY_ERROR_CODE = 429

/**
 * Maps the stored type string to the analytics aspect ratio; any unknown type is reported as
 * OLD_VERTICAL_RATIO.
 */
internal val LocalAspectRatio.toAvoAspectRatio: Avo.AspectRatio
    get() = when (this.type) {
        "old_vertical_ratio" -> Avo.AspectRatio.OLD_VERTICAL_RATIO
        "ratio_3_4" -> Avo.AspectRatio._3_4
        "ratio_4_3" -> Avo.AspectRatio._4_3
        "ratio_1" -> Avo.AspectRatio._1_1
        "ratio_16_9" -> Avo.AspectRatio._16_9
        "ratio_9_16" -> Avo.AspectRatio._9_16
        else -> Avo.AspectRatio.OLD_VERTICAL_RATIO
    }

internal val CreationViewMode.toAvoLayoutChoice: Avo.LayoutChoice
    get() = when (this) {
        // THUMBNAIL (and CREATE, the older name of the first mode) is reported to Avo as the
        // FULL_SCREEN layout choice.
        CreationViewMode.THUMBNAIL, CreationViewMode.CREATE -> Avo.LayoutChoice.FULL_SCREEN
        CreationViewMode.GRID -> Avo.LayoutChoice.GRID
    }
