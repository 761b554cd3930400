/*
 * Decides, at the start of each creation, whether an interstitial ad is due, and if so loads it
 * and shows it. Whether an ad is due depends on the dream creation and regeneration counts from
 * DreamPreferences and the two frequencies in FeatureConfig. The counts an ad was last asked for
 * are kept so that the same count never asks twice. adStateFlow goes from Loading to Loaded and
 * then to Displayed or Failed, or is reset to Initial when no ad is due. A call made while a
 * request is still in flight returns at once.
 */
package com.selrenix.wombodream.datasource.ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.FeatureConfig
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The ad unit id passed to every interstitial load.
 */
private const val INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"

/**
 * Shows the interstitial ad at the start of a creation to free and signed-out members, once every
 * configured number of dreams (or regenerations). [adStateFlow] tells what happened for the
 * latest creation.
 */
@Singleton
class AdDisplayManager @Inject constructor(
    private val featureConfig: FeatureConfig,
    private val dreamPreferences: DreamPreferences,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger,
) {
    private val _adStateFlow: MutableStateFlow<AdState> = MutableStateFlow(AdState.Initial)

    val adStateFlow: StateFlow<AdState> = _adStateFlow.asStateFlow()

    // The counts an ad was last asked for, so a count that stays put (a failed dream) asks once.
    private var lastAdDreamCreationCount: Long = -1
    private var lastAdDreamRegenerationCount: Long = -1

    suspend fun loadAndShowInterstitialAdIfNeeded(activity: Activity) {
        // While the current state counts as a request in flight, a new call changes neither the
        // state nor the remembered counts.
        if (_adStateFlow.value.isExistingAdRequestInFlight()) {
            return
        }
        val membership = womboMembershipRepository.membershipFlow.value
        val creationCount = dreamPreferences.dreamCreationCount
        val regenerationCount = dreamPreferences.dreamRegenerationCount
        // Either count can trigger an ad. With a frequency of 3, counts 3, 6, 9 are due and 0
        // never is. If the count is still 3 on the next call, because the dream failed, it is no
        // longer due, since lastAdDreamCreationCount is already 3.
        val isAdDue = isDue(creationCount, featureConfig.androidAdFrequencyForDreamGeneration, lastAdDreamCreationCount) ||
            isDue(regenerationCount, featureConfig.androidAdFrequencyForDreamRegeneration, lastAdDreamRegenerationCount)
        // Premium or Unknown members, or a creation with no count due, get Initial, so the
        // previous creation's result doesn't linger in the flow.
        if ((membership !is Membership.Free && membership !is Membership.UnAuthenticated) || !isAdDue) {
            // This creation shows no ad.
            _adStateFlow.value = AdState.Initial
            return
        }
        // Both counts are recorded before loading, so a failed load or show is not retried for the
        // same counts.
        lastAdDreamCreationCount = creationCount
        lastAdDreamRegenerationCount = regenerationCount

        _adStateFlow.value = AdState.Loading
        val interstitialAd = loadInterstitialAd(activity)
        if (interstitialAd == null) {
            _adStateFlow.value = AdState.Failed
            return
        }
        // Loaded is set before show(); after that the callback moves the state to Displayed or
        // Failed. Dismissal isn't handled, so the state stays Displayed until the next call.
        _adStateFlow.value = AdState.Loaded
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                _adStateFlow.value = AdState.Displayed
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logger.e("Interstitial ad failed to show: %s", adError)
                _adStateFlow.value = AdState.Failed
            }
        }
        interstitialAd.show(activity)
    }

    private fun isDue(count: Long, frequency: Long, lastAdCount: Long): Boolean =
        count != 0L && count % frequency == 0L && count != lastAdCount

    /**
     * Turns the load callbacks into a suspend call: a loaded ad resumes with the ad, and a load
     * error is logged and resumes with null.
     */
    private suspend fun loadInterstitialAd(activity: Activity): InterstitialAd? =
        suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(
                activity,
                INTERSTITIAL_AD_UNIT_ID,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        continuation.resume(interstitialAd)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        logger.d("Interstitial ad failed to load: %s", loadAdError)
                        continuation.resume(null)
                    }
                }
            )
        }
}
