// Stand-in for Google Mobile Ads rewarded ads (stubs/): load() has no ad network to ask, so the callback's
// onAdFailedToLoad always gets ERROR_CODE_NO_FILL ("no ad available"); no RewardedAd is ever made, so its
// show members stay abstract.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener

abstract class RewardedAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            MobileAds.answerLoad(adUnitId, loadCallback::onAdFailedToLoad)
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class RewardItem(val amount: Int, val type: String)
