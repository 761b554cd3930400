package com.selrenix.wombodream.datasource

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AdPopupButtonOption
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.composables.screens.CreationMode
import com.selrenix.wombodream.composables.screens.CreationViewMode
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayManager
import com.selrenix.wombodream.datasource.ads.RewardedAdFeatureType
import com.selrenix.wombodream.datasource.credits.DreamVault
import com.selrenix.wombodream.datasource.liked.LikedArtworkRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class DreamContentViewModel(
    private val dreamService: DreamService,
    private val appAnalytics: AppAnalytics,
    private val dreamPreferences: DreamPreferences,
    private val featureConfig: FeatureConfig,
    private val likedArtworkRepository: LikedArtworkRepository,
    private val logger: Logger,
    private val premiumSheetPlacementConfigManager: PremiumSheetPlacementConfigManager,
    private val rewardedAdDisplayManager: RewardedAdDisplayManager,
    private val editWithTextConfig: EditWithTextConfig,
) : ViewModel() {

    /**
     * Only the launch in onEditsEarned uses this handler, so its failures are logged by message
     * instead of propagating; the other launches here do not pass it.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        logger.e("Coroutine failed: ${throwable.message}")
    }

    private var creationMode: MutableState<CreationMode> = mutableStateOf(BlendStyle.PREMIUM_IMAGE.creationMode)

    private var creationViewMode: MutableState<CreationViewMode> = mutableStateOf(CreationViewMode.CREATE)
    private val _editWithTextPopupStyleStateFlow: MutableStateFlow<EditWithTextPopupStyle?> = MutableStateFlow(null)

    /**
     * Set to true only after a successful edit claim and reset to false by
     * clearEditWithTextCounter.
     */
    var didShowRewardedAd = false

    private val _shouldShowRewardClaimLoading = MutableStateFlow(false)

    /**
     * currentIteration counts free edits used; the rewarded ad is offered once it reaches
     * totalAllowedIterations.
     */
    private val _editWithTextCounterForFreeUsersStateFlow: MutableStateFlow<EditWithTextCounter> = MutableStateFlow(
        EditWithTextCounter(
            currentIteration = 0,
            totalAllowedIterations = editWithTextConfig.warningFreeUsesThreshold,
            maxUsesThreshold = editWithTextConfig.maxFreeUsesThreshold
        )
    )

    fun onEditsEarned(numberOfEdits: Int, taskId: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Recorded before the claim request, so it is logged even when the claim fails.
            appAnalytics.rewardedAdWatchedToUnlockEdits(taskId)

            _shouldShowRewardClaimLoading.emit(true)
            val watchedAdForMoreEditsResponse = dreamService.watchedAdForMoreEdits(taskId)
            // On an unsuccessful response the counter and didShowRewardedAd stay as they were.
            if (!watchedAdForMoreEditsResponse.isSuccessful) {
                logger.e("Failed to claim more edits, response: ${watchedAdForMoreEditsResponse.raw()}")
                return@launch
            }
            _shouldShowRewardClaimLoading.emit(false)

            val currentCounterData = _editWithTextCounterForFreeUsersStateFlow.value
            // If more edits were granted than the number we use up, the use count defaults to 0
            val newCurrentIteration = max(currentCounterData.totalAllowedIterations - numberOfEdits, 0)
            // With totalAllowedIterations 5 and 3 edits earned, the count becomes 2, leaving 3
            // edits before the ad threshold is reached again.
            _editWithTextCounterForFreeUsersStateFlow.emit(
                currentCounterData.copy(currentIteration = newCurrentIteration)
            )

            // Set before onRewardedAdDismissed so the flag is already true when that call runs.
            didShowRewardedAd = true
            onRewardedAdDismissed()
        }
    }

    fun showRewardedAds(activity: Activity, isPremiumUser: Boolean, forTaskId: String) {
        val currentCounterState = _editWithTextCounterForFreeUsersStateFlow.value

        // Premium users never see the ad; free users see it once their use count reaches the
        // warning threshold, not maxUsesThreshold.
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
        // Restores the same starting values the counter is built with above.
        _editWithTextCounterForFreeUsersStateFlow.tryEmit(
            EditWithTextCounter(
                currentIteration = 0,
                totalAllowedIterations = editWithTextConfig.warningFreeUsesThreshold,
                maxUsesThreshold = editWithTextConfig.maxFreeUsesThreshold
            )
        )
        didShowRewardedAd = false
    }

    fun onEditWithTextFeaturePopupDismissed() {
        _editWithTextPopupStyleStateFlow.tryEmit(null)
        // Once stored, showEditWithTextFeaturePopupIfNeeded no longer emits a popup style.
        dreamPreferences.hasUserSeenEditWithTextFeaturePopup = true
    }

    fun showEditWithTextFeaturePopupIfNeeded() {
        // The popup style comes from featureConfig and is shown only until the user dismisses it
        // once.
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

            // Runs after both creation flows are cleared, so the ad loads with no earlier result
            // still held.
            loadInterstitialAdIfNeeded(activity)
        }
    }

    fun onWatchAdClicked(dreamVault: DreamVault, activity: Activity) {
        viewModelScope.launch {
            // The popup choice is logged before the ad loads, whether or not an ad is then shown.
            appAnalytics.watchAdsForCreditPopupShown(
                AdPopupButtonOption.WatchAd,
                dreamVault.getSelectedPremiumFeatures()
            )
            rewardedAdDisplayManager.loadAndShowRewardedAdIfNeeded(
                activity = activity,
                adId = "YOUR_CREDIT_REWARDED_AD_UNIT_ID",
                feature = RewardedAdFeatureType.WomboCoins
            )
        }
    }
    // endregion
}
