package com.selrenix.wombodream.datasource

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.InputImageSelectionSource
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.composables.screens.ArtworkListingScreenState
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.CreationViewMode
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.DreamCreationState
import com.selrenix.wombodream.composables.screens.DreamMultiOutputBottomSheetType
import com.selrenix.wombodream.composables.screens.DreamMultiOutputState
import com.selrenix.wombodream.composables.screens.SplashScreenState
import com.selrenix.wombodream.datasource.ads.AdDisplayManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Holds screen state as StateFlow, LiveData and Compose MutableState. As a ViewModel it survives
 * configuration changes, and coroutines started in viewModelScope are cancelled when it is
 * cleared.
 */
class DreamContentViewModel : ViewModel() {
    private var failureEncounteredButNotAcknowledged: Boolean = false
    private var selectedDreamArt: GenerateArt? = null
    private val adDisplayManager: AdDisplayManager
    val supportedAspectRatios: StateFlow<List<LocalAspectRatio>>
    private val selectedAspectRatio: StateFlow<LocalAspectRatio>
    private val premiumPopupMessageStateFlow: StateFlow<String>
    private val shouldShowRewardClaimLoading: StateFlow<Boolean>
    private var selectedDreamGenerationOutputIndex: MutableState<Int>
    private val shouldShowMultiOutputInfoDialogStateFlow: StateFlow<Boolean>
    private val generationVideoFeatureStatus: StateFlow<GenerationVideoFeatureStatus>
    private val artworkListingScreenState: StateFlow<ArtworkListingScreenState>
    private val dreamCreationState: StateFlow<DreamCreationState>
    private val dreamMultiOutputState: StateFlow<DreamMultiOutputState>
    private val artStylesLiveData: LiveData<List<ArtStyle>>
    private var creationMode: MutableState<CreationMode>
    private var creationViewMode: MutableState<CreationViewMode>
    private val dreamProcessingState: StateFlow<DreamProcessingState>
    private val isValidEmailLiveData: LiveData<Boolean>
    private val usernameValidationStateLiveData: LiveData<ValidatingUsernameState>
    private val creatingUserStateLiveData: LiveData<CreatingUserState>
    private val reservingUsernameStateLiveData: LiveData<ReservingUsernameState>
    private val publishingArtStateLiveData: LiveData<PublishingArtState>
    private val userAuthenticationStateLiveData: LiveData<UserAuthenticationState>
    private var shouldShowPushNotificationPermissionAlert: MutableState<Boolean>
    private val editWithTextPopupStyleStateFlow: StateFlow<EditWithTextPopupStyle>
    private val editWithTextCounterForFreeUsersStateFlow: StateFlow<EditWithTextCounter>
    private val deviceGalleryImageFlow: Flow<PagingData<DeviceImageSource>>
    private var cropImageModeState: MutableState<CropImageMode>
    private val inputImageSelectionsStateFlow: StateFlow<List<InputImageSelection>>
    private val suggestedImagesStateFlow: StateFlow<List<SuggestedImage>>

    fun getSelectedAspectRatio(): StateFlow<LocalAspectRatio> {
        return selectedAspectRatio
    }

    fun getPremiumPopupMessageStateFlow(): StateFlow<String> {
        return premiumPopupMessageStateFlow
    }

    fun getShouldShowRewardClaimLoading(): StateFlow<Boolean> {
        return shouldShowRewardClaimLoading
    }

    /**
     * Returned as MutableState, so callers can change the selected index directly without going
     * through this class.
     */
    fun getSelectedDreamGenerationOutputIndex(): MutableState<Int> {
        return selectedDreamGenerationOutputIndex
    }

    fun getShouldShowMultiOutputInfoDialogStateFlow(): StateFlow<Boolean> {
        return shouldShowMultiOutputInfoDialogStateFlow
    }

    fun getSelectedDreamArt(): GenerateArt? {
        return selectedDreamArt
    }

    fun getGenerationVideoFeatureStatus(): StateFlow<GenerationVideoFeatureStatus> {
        return generationVideoFeatureStatus
    }

    fun getArtworkListingScreenState(): StateFlow<ArtworkListingScreenState> {
        return artworkListingScreenState
    }

    fun getDreamCreationState(): StateFlow<DreamCreationState> {
        return dreamCreationState
    }

    fun getDreamMultiOutputState(): StateFlow<DreamMultiOutputState> {
        return dreamMultiOutputState
    }

    /**
     * Suspends until the ad manager returns, so callers must be inside a coroutine.
     */
    private suspend fun loadInterstitialAdIfNeeded(activity: Activity) {
        adDisplayManager.loadAndShowInterstitialAdIfNeeded(activity)
    }

    fun getFailureEncounteredButNotAcknowledged(): Boolean {
        return failureEncounteredButNotAcknowledged
    }

    /**
     * Plain field, not observable. Changes reach the UI only when it reads the getter again.
     */
    fun setFailureEncounteredButNotAcknowledged(failureEncounteredButNotAcknowledged: Boolean) {
        this.failureEncounteredButNotAcknowledged = failureEncounteredButNotAcknowledged
    }

    fun getArtStylesLiveData(): LiveData<List<ArtStyle>> {
        return artStylesLiveData
    }

    fun getDreamProcessingState(): StateFlow<DreamProcessingState> {
        return dreamProcessingState
    }

    fun getCreationMode(): MutableState<CreationMode> {
        return creationMode
    }

    /**
     * Replaces the state holder itself, not its value. Readers that captured the earlier holder
     * from getCreationMode keep observing that one and miss later changes.
     */
    fun setCreationMode(creationMode: MutableState<CreationMode>) {
        this.creationMode = creationMode
    }

    fun getCreationViewMode(): MutableState<CreationViewMode> {
        return creationViewMode
    }

    /**
     * Replaces the holder, not its value. Readers of the earlier holder from getCreationViewMode
     * are not updated.
     */
    fun setCreationViewMode(creationViewMode: MutableState<CreationViewMode>) {
        this.creationViewMode = creationViewMode
    }

    fun isValidEmailLiveData(): LiveData<Boolean> {
        return isValidEmailLiveData
    }

    fun getUsernameValidationStateLiveData(): LiveData<ValidatingUsernameState> {
        return usernameValidationStateLiveData
    }

    fun getCreatingUserStateLiveData(): LiveData<CreatingUserState> {
        return creatingUserStateLiveData
    }

    fun getReservingUsernameStateLiveData(): LiveData<ReservingUsernameState> {
        return reservingUsernameStateLiveData
    }

    fun getPublishingArtStateLiveData(): LiveData<PublishingArtState> {
        return publishingArtStateLiveData
    }

    fun getUserAuthenticationStateLiveData(): LiveData<UserAuthenticationState> {
        return userAuthenticationStateLiveData
    }

    fun getShouldShowPushNotificationPermissionAlert(): MutableState<Boolean> {
        return shouldShowPushNotificationPermissionAlert
    }

    fun getEditWithTextPopupStyleStateFlow(): StateFlow<EditWithTextPopupStyle> {
        return editWithTextPopupStyleStateFlow
    }

    fun getEditWithTextCounterForFreeUsersStateFlow(): StateFlow<EditWithTextCounter> {
        return editWithTextCounterForFreeUsersStateFlow
    }

    fun getDeviceGalleryImageFlow(): Flow<PagingData<DeviceImageSource>> {
        return deviceGalleryImageFlow
    }

    fun getCropImageModeState(): MutableState<CropImageMode> {
        return cropImageModeState
    }

    fun getInputImageSelectionsStateFlow(): StateFlow<List<InputImageSelection>> {
        return inputImageSelectionsStateFlow
    }

    fun getSuggestedImagesStateFlow(): StateFlow<List<SuggestedImage>> {
        return suggestedImagesStateFlow
    }

    fun getPromptText(): MutableState<String> {
        return promptText
    }

    fun getSelectedArtStyle(): MutableState<ArtStyle> {
        return selectedArtStyle
    }

    fun getLocalUserProfileState(): MutableState<LocalUserProfile> {
        return localUserProfileState
    }

    fun isHomePageSelected(): MutableState<Boolean> {
        return isHomePageSelected
    }

    fun isHapticFeedbackEnabled(): MutableState<Boolean> {
        return isHapticFeedbackEnabled
    }

    fun isMultiOutputEnabled(): MutableState<Boolean> {
        return isMultiOutputEnabled
    }

    fun getDreamColorMode(): MutableState<DreamColorMode> {
        return dreamColorMode
    }

    fun getInputImageCroppingStateFlow(): StateFlow<InputImageCroppingState> {
        return inputImageCroppingStateFlow
    }

    fun getShouldShouldPromptHistoryStateFlow(): StateFlow<Boolean> {
        return shouldShouldPromptHistoryStateFlow
    }

    fun getShouldShowPremiumPopupStateFlow(): StateFlow<Boolean> {
        return shouldShowPremiumPopupStateFlow
    }

    fun getPromptHistoryActionStateFlow(): StateFlow<PromptHistoryAction> {
        return promptHistoryActionStateFlow
    }

    fun getMembershipFlow(): StateFlow<Membership> {
        return membershipFlow
    }

    fun getShouldShowPremiumBenefitsAfterOnBoarding(): StateFlow<Boolean> {
        return shouldShowPremiumBenefitsAfterOnBoarding
    }

    fun getSplashScreenState(): StateFlow<SplashScreenState> {
        return splashScreenState
    }

    fun getInputImageSelectionState(): MutableState<InputImageSelection> {
        return inputImageSelectionState
    }

    /**
     * Nullable. onDeviceGalleryImageSelected is the only setter in this class.
     */
    fun getSelectedImageForCroppingUri(): Uri? {
        return selectedImageForCroppingUri
    }

    fun getPreviouslyGenerateArt(): GenerateArt? {
        return previouslyGenerateArt
    }

    fun setPreviouslyGenerateArt(previouslyGenerateArt: GenerateArt?) {
        this.previouslyGenerateArt = previouslyGenerateArt
    }

    fun getSelectedViewGalleryArtworkIndex(): Int {
        return selectedViewGalleryArtworkIndex
    }

    fun getCurrentMultiOutputScreenBottomSheet(): MutableState<DreamMultiOutputBottomSheetType> {
        return currentMultiOutputScreenBottomSheet
    }

    /**
     * Replaces the holder, not its value. Readers of the earlier holder are not updated.
     */
    fun setCurrentMultiOutputScreenBottomSheet(currentMultiOutputScreenBottomSheet: MutableState<DreamMultiOutputBottomSheetType>) {
        this.currentMultiOutputScreenBottomSheet = currentMultiOutputScreenBottomSheet
    }

    fun onAspectRatioSelected(localAspectRatio: LocalAspectRatio) {
        // The input image is cleared only after the new ratio is emitted, so observers of the
        // ratio see it change before the image is dropped.
        viewModelScope.launch {
            _selectedAspectRatioStateFlow.emit(localAspectRatio)
            clearSelectedInputImage()
        }
        // This call runs on the calling thread and does not wait for the launched coroutine.
        rewardedAdDisplayManager.onFeatureSelected(localAspectRatio)
    }

    /**
     * Only records the uri for cropping. The current input image selection is left unchanged.
     */
    fun onDeviceGalleryImageSelected(deviceGalleryImage: DeviceImageSource.DeviceGalleryImage) {
        selectedImageForCroppingUri = deviceGalleryImage.uri
    }

    /**
     * Updates the selection, its index and its source together so they describe the same pick. The
     * index is stored without any range check.
     */
    fun onInputImageSelected(
        inputImage: InputImageSelection,
        index: Int,
        source: InputImageSelectionSource
    ) {
        // Writing the MutableState value triggers recomposition of readers.
        inputImageSelectionState.value = inputImage
        selectedSuggestedImageIndex = index
        selectedInputImageSelectionSource = source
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

        // The new style has an empty fourth-from-last argument, so it carries no image address,
        // unlike the one built from a gallery artwork.
        selectedArtStyle.value = style
    }

    /**
     * Does nothing when no gallery artwork is selected or the selection has no artwork.
     */
    fun onTryThisStyleForSelectedArtworkClicked() {
        val selectedViewGalleryArtwork = _selectedViewGalleryArtwork.value

        selectedViewGalleryArtwork?.let {
            it.artwork?.let { artwork ->
                val artworkStyle = artwork.artworkStyle

                // Missing style fields fall back to "" or false, so a style with an empty id can
                // still be selected here.
                val name = artworkStyle?.name ?: ""
                val photoUrl = artworkStyle?.photoUrl ?: ""
                val isPremium = artworkStyle?.isPremium ?: false
                // Keeps only the part of the style id before the first '-': "abc-2" becomes "abc".
                // An id with no '-' is kept whole, and a missing style or id gives "".
                val newStyleId = artworkStyle?.id?.split("-")?.get(0) ?: ""
                // This flag is stored whenever an artwork is present, even when it has no style.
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

    fun getRedoUndoStateFlow(): StateFlow<RedoUndoState> {
        return redoUndoStateFlow
    }

    /**
     * Three singleton states, so a `when` over this type is exhaustive with these three branches.
     */
    sealed class ValidatingUsernameState {
        object Validating: ValidatingUsernameState()
        object Valid: ValidatingUsernameState()
        object Invalid: ValidatingUsernameState()
    }

    /**
     * Singleton states, so a `when` over this type is exhaustive with these three branches.
     */
    sealed class CreatingUserState {
        object Creating: CreatingUserState()
        object Created: CreatingUserState()
        object Failed: CreatingUserState()
    }

    /**
     * Singleton states, so a `when` over this type is exhaustive with these three branches.
     */
    sealed class ReservingUsernameState {
        object Reserving: ReservingUsernameState()
        object Reserved: ReservingUsernameState()
        object Failed: ReservingUsernameState()
    }
}
