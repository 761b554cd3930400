/*
 * Requests an interstitial ad from Unity Ads when the shared show-ad flag is set, and passes the
 * host activity to the load listener.
 */
package com.selrenix.wombodream.composables.screens

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState

import com.unity3d.ads.UnityAds

internal class LoadInterstitialAd(
    private val context: Context,
    private val shouldShowAd: MutableState<Boolean>,
) {
    operator fun invoke() {
        if (shouldShowAd.value) {
            // Ads can only be loaded when hosted by an Activity
            (context as? Activity)?.let {
                // The first argument to UnityAds.load is the placement id.
                UnityAds.load("Interstitial_Android", loadListener(it))
            }
        }
    }
}
