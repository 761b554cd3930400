/*
 * Runs rewarded ads for free and signed-out members and exposes, as one flow, the ad state,
 * Griphook's dreamVault and the feature the ad was for. loadAndShowRewardedAdIfNeeded checks
 * membership and any request in flight, then records the feature, loads the ad, shows it and waits
 * for the reward. It then either passes the earned amount on or has Griphook claim it as coins.
 * onFeatureSelected and onCreditsConsumedIfNeeded hand off to Griphook, and reset returns Griphook
 * and both local flows to their starting values.
 */
package com.selrenix.wombodream.datasource.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.credits.FeatureEntity
import com.selrenix.wombodream.datasource.credits.Griphook
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Rewarded ads for free and signed-out members, and the coin purse (Griphook's DreamVault) they
 * pay into: a watched WomboCoins ad is claimed as coins on the server; an EditWithText ad earns
 * edits, which the caller claims.
 */
@Singleton
class RewardedAdDisplayManager @Inject constructor(
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger,
    private val griphook: Griphook,
) {
    private val rewardedAdState: MutableStateFlow<RewardedAdState> =
        MutableStateFlow(RewardedAdState.Initial)

    /**
     * The feature the latest ad was asked for; it is null before any request and after reset.
     */
    private val rewardedAdFeatureType: MutableStateFlow<RewardedAdFeatureType?> =
        MutableStateFlow(null)

    /**
     * Emits whenever any of the three sources changes, so the UI sees the ad state, the purse and
     * the feature together.
     */
    val rewardedAdDisplayState: Flow<RewardedAdDisplayState> =
        combine(rewardedAdState, griphook.dreamVault, rewardedAdFeatureType) { state, dreamVault, feature ->
            RewardedAdDisplayState(state, dreamVault, feature)
        }

    fun onFeatureSelected(featureEntity: FeatureEntity) {
        griphook.onFeatureSelected(featureEntity)
    }

    fun reset() {
        griphook.reset()
        rewardedAdState.value = RewardedAdState.Initial
        rewardedAdFeatureType.value = null
    }

    /**
     * Only free members spend coins; their purse is fetched again after a creation.
     */
    suspend fun onCreditsConsumedIfNeeded() {
        // Signed-out members can watch ads, but only free members reach Griphook here.
        if (womboMembershipRepository.membershipFlow.value is Membership.Free) {
            griphook.onCreditsConsumed()
        }
    }

    suspend fun loadAndShowRewardedAdIfNeeded(
        activity: Activity,
        adId: String,
        feature: RewardedAdFeatureType,
    ) {
        val membership = womboMembershipRepository.membershipFlow.value
        // Premium and Unknown members return before any state changes.
        if (membership !is Membership.Free && membership !is Membership.UnAuthenticated) {
            return
        }
        if (rewardedAdState.value.isExistingAdRequestInFlight()) {
            return
        }
        // The feature is recorded before loading, so the display state names it even when the load
        // fails.
        rewardedAdFeatureType.value = feature
        rewardedAdState.value = RewardedAdState.Loading

        val rewardedAd = loadRewardedAd(activity, adId)
        if (rewardedAd == null) {
            rewardedAdState.value = RewardedAdState.Failed
            return
        }
        // A null reward means the ad was closed early or could not be shown. The state is then
        // left as showRewardedAd set it: Displayed or Failed.
        val rewardItem = showRewardedAd(activity, rewardedAd) ?: return

        // When supportsSSV() is false, the amount is reported as earned for the caller to claim.
        // Otherwise Griphook claims it on the server. For example, a reward of 5 ends in
        // RewardEarned(5) if claimRewardedCoins(5) returns true, and in FailedToClaimReward if it
        // returns false.
        rewardedAdState.value = when {
            !feature.supportsSSV() -> RewardedAdState.RewardEarned(rewardItem.amount)
            griphook.claimRewardedCoins(rewardItem.amount) -> RewardedAdState.RewardEarned(rewardItem.amount)
            else -> RewardedAdState.FailedToClaimReward
        }
    }

    /**
     * Turns the load callbacks into a suspend call: a loaded ad resumes with the ad, and a load
     * error is logged and resumes with null.
     */
    private suspend fun loadRewardedAd(activity: Activity, adId: String): RewardedAd? =
        suspendCancellableCoroutine { continuation ->
            RewardedAd.load(
                activity,
                adId,
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        continuation.resume(rewardedAd)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        logger.d("Rewarded ad failed to load: %s", loadAdError)
                        continuation.resume(null)
                    }
                }
            )
        }

    /**
     * Returns the reward once earned, or null when the ad is closed early or can't be shown.
     */
    private suspend fun showRewardedAd(activity: Activity, rewardedAd: RewardedAd): RewardItem? =
        suspendCancellableCoroutine { continuation ->
            rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    rewardedAdState.value = RewardedAdState.Displayed
                }

                override fun onAdDismissedFullScreenContent() {
                    // The reward callback or a show failure may already have resumed the
                    // continuation, and a cancellable continuation must not be resumed twice. A
                    // dismissal after an earned reward is therefore ignored.
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    logger.e("Rewarded ad failed to show: %s", adError)
                    rewardedAdState.value = RewardedAdState.Failed
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
            // Whichever comes first of the reward, the dismissal or a show failure decides what
            // this function returns.
            rewardedAd.show(activity) { rewardItem ->
                if (continuation.isActive) {
                    continuation.resume(rewardItem)
                }
            }
        }
}
