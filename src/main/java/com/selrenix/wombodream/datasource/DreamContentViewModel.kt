package com.selrenix.wombodream.datasource

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.api.DreamMediaService
import com.selrenix.wombodream.api.DreamSecureService
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.dao.LocalInputImageDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.PromptHistoryItemDao
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.ArtworkListingScreenState
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.CreationViewMode
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.DreamCreationState
import com.selrenix.wombodream.composables.screens.DreamMultiOutputBottomSheetType
import com.selrenix.wombodream.composables.screens.DreamMultiOutputState
import com.selrenix.wombodream.composables.screens.SplashScreenState
import com.selrenix.wombodream.datasource.ads.AdDisplayManager
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.datasource.aspectratios.UpdateAspectRatios
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import com.selrenix.wombodream.datasource.popup.PremiumPopupManager
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.report.ReportArtworkRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.UndoManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every lateinit field here must be assigned before it is first read. Reading one too early throws
 * UninitializedPropertyAccessException rather than returning null.
 */
class DreamContentViewModel : ViewModel() {
    /**
     * Each state is a sealed class whose cases are singleton objects, so callers can compare by
     * identity and `when` over them can be exhaustive. Adding a case breaks every exhaustive
     * `when` until it handles the new case.
     */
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

    /**
     * Initial is separate from Completed, so a crop that has not been started can be told apart
     * from one that has finished.
     */
    sealed class InputImageCroppingState {
        object Initial : InputImageCroppingState()
        object Processing : InputImageCroppingState()
        object Completed : InputImageCroppingState()
    }

    private lateinit var dreamService: DreamService
    private lateinit var dreamMediaService: DreamMediaService
    private lateinit var appAnalytics: AppAnalytics
    private lateinit var localAspectRatioDao: LocalAspectRatioDao
    private lateinit var logger: Logger
    private lateinit var localInputImageDao: LocalInputImageDao
    private lateinit var authProvider: AuthProvider
    private lateinit var dreamDatabase: DreamDatabase
    private lateinit var userProfileRepository: UserProfileRepository
    private lateinit var dreamPreferences: DreamPreferences
    private lateinit var deviceGalleryImageSource: DeviceGalleryImageSource
    private lateinit var adDisplayManager: AdDisplayManager
    private lateinit var rewardedAdDisplayManager: RewardedAdDisplayManager
    private lateinit var premiumPopupManager: PremiumPopupManager
    private lateinit var premiumSheetPlacementConfigManager: PremiumSheetPlacementConfigManager
    private lateinit var editWithTextDataRepository: EditWithTextDataRepository
    private lateinit var updateAspectRatios: UpdateAspectRatios
    private lateinit var featureConfig: FeatureConfig
    private lateinit var dreamSecureService: DreamSecureService
    private lateinit var localPublishedArtDao: LocalPublishedArtDao
    private lateinit var womboMembershipRepository: WomboMembershipRepository
    private lateinit var likedArtworkRepository: LikedArtworkRepository
    private lateinit var reportArtworkRepository: ReportArtworkRepository
    private lateinit var promptHistoryItemDao: PromptHistoryItemDao

    /**
     * StateFlow always holds a current value, so readers get the latest value at once without
     * waiting for an emission.
     */
    private lateinit var supportedAspectRatios: StateFlow<List<LocalAspectRatio>>

    private lateinit var membershipFlow: StateFlow<Membership>

    private lateinit var shouldShowPremiumBenefitsAfterOnBoarding: StateFlow<Boolean>

    /**
     * Null until a profile is stored here. Readers must handle the absent case.
     */
    private var userProfile: LocalUserProfile? = null

    /**
     * A Compose MutableState read during composition recomposes that reader when the value
     * changes.
     */
    private lateinit var shouldShowPushNotificationPermissionAlert: MutableState<Boolean>

    private lateinit var localUserProfileState: MutableState<LocalUserProfile?>

    /**
     * The LiveData type has no public setter, so new values can only be set through the
     * MutableLiveData of each pair.
     */
    private lateinit var _isValidEmailLiveData: MutableLiveData<Boolean>
    private lateinit var isValidEmailLiveData: LiveData<Boolean>

    private lateinit var _usernameValidationStateLiveData: MutableLiveData<ValidatingUsernameState>
    private lateinit var usernameValidationStateLiveData: LiveData<ValidatingUsernameState>

    private lateinit var _creatingUserStateLiveData: MutableLiveData<CreatingUserState>
    private lateinit var creatingUserStateLiveData: LiveData<CreatingUserState>

    private lateinit var _reservingUsernameStateLiveData: MutableLiveData<ReservingUsernameState>
    private lateinit var reservingUsernameStateLiveData: LiveData<ReservingUsernameState>

    private lateinit var _publishingArtStateLiveData: MutableLiveData<PublishingArtState>
    private lateinit var publishingArtStateLiveData: LiveData<PublishingArtState>

    private lateinit var _userAuthenticationStateLiveData: MutableLiveData<UserAuthenticationState>
    private lateinit var userAuthenticationStateLiveData: LiveData<UserAuthenticationState>

    /**
     * Holding the Job lets a running username check be cancelled before another starts. Null means
     * no check has been started.
     */
    private var checkUsernameValidityJob: Job? = null

    private lateinit var isHomePageSelected: MutableState<Boolean>

    private lateinit var isHapticFeedbackEnabled: MutableState<Boolean>

    private lateinit var creationViewMode: MutableState<CreationViewMode>
    private lateinit var creationMode: MutableState<CreationMode>

    /**
     * MutableStateFlow skips a value equal to the current one. Setting true while it is already
     * true notifies no collector.
     */
    private lateinit var _shouldShowUseCreditsPopup: MutableStateFlow<Boolean>
    private lateinit var _tryPremiumOnUsUsingCreditsPopupState: MutableStateFlow<Boolean>
    private lateinit var _shouldShowUseCreditsPopupForMultiOutputFlow: MutableStateFlow<MultiOutputCreationFlow>
    private var selectedFeaturedArtStyle: AnalyticsParameter.ArtStyle? = null

    /**
     * Starts false, so no failure is pending until one is recorded.
     */
    private var failureEncounteredButNotAcknowledged = false

    private lateinit var splashScreenState: StateFlow<SplashScreenState>

    private lateinit var _shouldShouldPromptHistoryMutableStateFlow: MutableStateFlow<Boolean>
    private lateinit var shouldShouldPromptHistoryStateFlow: StateFlow<Boolean>
    private lateinit var _promptHistoryActionMutableStateFlow: MutableStateFlow<PromptHistoryAction>
    private lateinit var promptHistoryActionStateFlow: StateFlow<PromptHistoryAction>
    private lateinit var promptHistoryFlow: Flow<PagingData<PromptHistoryItem>>

    /**
     * The `out` projection lets any Entry subtype be stored. Reads only give back an Entry.
     */
    private lateinit var _selectedViewGalleryArtwork: MutableStateFlow<EntryWithArtwork<out Entry>?>

    private lateinit var selectedLocalPublishedArt: Flow<LocalPublishedArt>

    private lateinit var _deletingArtworkScreenState: MutableStateFlow<DeletingArtState>

    private lateinit var generationVideoFeatureStatus: StateFlow<GenerationVideoFeatureStatus>

    private lateinit var artworkListingScreenState: StateFlow<ArtworkListingScreenState>

    /**
     * Zero is a valid index only when the list it points into is non-empty.
     */
    private var selectedViewGalleryArtworkIndex: Int = 0

    private lateinit var _editWithTextCounterForFreeUsersStateFlow: MutableStateFlow<EditWithTextCounter>
    private lateinit var editWithTextCounterForFreeUsersStateFlow: StateFlow<EditWithTextCounter>

    private lateinit var inputImageCroppingStateFlow: StateFlow<InputImageCroppingState>
    private lateinit var _inputImageCroppingStateFlow: MutableStateFlow<InputImageCroppingState>

    /**
     * There is one flow per generation slot, four in all. Changing the slot count means adding or
     * removing a flow here.
     */
    private lateinit var dreamGenerationState1MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var dreamGenerationState2MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var dreamGenerationState3MutableStateFlow: MutableStateFlow<DreamGenerationArtState>
    private lateinit var dreamGenerationState4MutableStateFlow: MutableStateFlow<DreamGenerationArtState>

    private lateinit var dreamProcessingState: StateFlow<DreamProcessingState>

    private lateinit var dreamCreationState: StateFlow<DreamCreationState>

    private lateinit var dreamMultiOutputState: StateFlow<DreamMultiOutputState>

    /**
     * Null until an art request is stored. Callers must handle its absence.
     */
    private var previouslyGenerateArt: GenerateArt? = null

    private lateinit var _shouldShowMultiOutputDialogMutableStateFlow: MutableStateFlow<Boolean>

    private lateinit var dreamColorMode: MutableState<DreamColorMode>

    private lateinit var editWithTextConfig: EditWithTextConfig

    private lateinit var _shouldShowRewardClaimLoading: MutableStateFlow<Boolean>
    private lateinit var shouldShowRewardClaimLoading: StateFlow<Boolean>

    private lateinit var selectedDreamGenerationOutputIndex: MutableState<Int>

    private lateinit var _shouldShowPremiumPopupMutableStateFlow: MutableStateFlow<Boolean>
    private lateinit var shouldShowPremiumPopupStateFlow: StateFlow<Boolean>

    private lateinit var _premiumPopupMessageStateFlow: MutableStateFlow<String>
    private lateinit var premiumPopupMessageStateFlow: StateFlow<String>

    private lateinit var premiumPopUpCounterState: PremiumPopUpCounterState

    /**
     * Starts false until a rewarded ad is recorded as shown.
     */
    private var didShowRewardedAd = false

    private lateinit var isMultiOutputEnabled: MutableState<Boolean>

    private lateinit var currentMultiOutputScreenBottomSheet: MutableState<DreamMultiOutputBottomSheetType>

    /**
     * Null while no generated art is selected.
     */
    private var selectedDreamArt: GenerateArt? = null

    private lateinit var _editWithTextPopupStyleStateFlow: MutableStateFlow<EditWithTextPopupStyle?>
    private lateinit var editWithTextPopupStyleStateFlow: StateFlow<EditWithTextPopupStyle?>

    private lateinit var _selectedAspectRatioStateFlow: MutableStateFlow<LocalAspectRatio?>
    private lateinit var selectedAspectRatio: StateFlow<LocalAspectRatio?>

    private lateinit var _redoUndoMutableStateFlow: MutableStateFlow<RedoUndoState>
    private lateinit var redoUndoStateFlow: StateFlow<RedoUndoState>

    private lateinit var undoManager: UndoManager

    /**
     * A CoroutineExceptionHandler only sees uncaught exceptions from coroutines that have it in
     * their context. Exceptions caught inside those coroutines never reach it.
     */
    private lateinit var coroutineExceptionHandler: CoroutineExceptionHandler

    private lateinit var artStylesLiveData: LiveData<List<ArtStyle>>

    private lateinit var promptText: MutableState<String>

    private lateinit var selectedArtStyle: MutableState<ArtStyle>

    private lateinit var deviceGalleryImageFlow: Flow<PagingData<DeviceImageSource>>

    private lateinit var cropImageModeState: MutableState<CropImageMode>

    private lateinit var inputImageSelectionsStateFlow: StateFlow<List<InputImageSelection>>

    private lateinit var suggestedImagesStateFlow: StateFlow<List<SuggestedImage>>

    private lateinit var inputImageSelectionState: MutableState<InputImageSelection>

    /**
     * Null while no image has been picked for cropping.
     */
    private var selectedImageForCroppingUri: Uri? = null

    private var selectedInputImageSelectionSource: InputImageSelectionSource? = null

    /**
     * Null means no suggested image is selected, which is different from index 0.
     */
    private var selectedSuggestedImageIndex: Int? = null

    private lateinit var shouldShowMultiOutputInfoDialogStateFlow: StateFlow<Boolean>

    /**
     * The flow's value is null while no generation action has been recorded.
     */
    private lateinit var recentArtworkGenerationActionFlow: MutableStateFlow<ArtGenerationAction?>

    /**
     * Cancelling this job cancels every coroutine launched as its child. Completing it only
     * finishes once those children are done.
     */
    private lateinit var creationSupervisorJob: CompletableJob

    private lateinit var _creationFlow: MutableStateFlow<CreationFlow>
    private lateinit var creationFlow: StateFlow<CreationFlow>

    private lateinit var _multiOutputCreationFlow: MutableStateFlow<MultiOutputCreationFlow>
    private lateinit var multiOutputCreationFlow: StateFlow<MultiOutputCreationFlow>

    /**
     * Create is currently the only case, so a `when` over CreationFlow needs just that branch
     * until another case is added.
     */
    sealed interface CreationFlow {
        object Create : CreationFlow
    }
}
