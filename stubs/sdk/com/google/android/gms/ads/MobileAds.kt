// Stand-in for Google Mobile Ads (stubs/): initialize() reports the one adapter it has (itself) with the
// time initialisation took; the ad requests, errors and full-screen callbacks the ad formats share. There is
// no ad network here: every ad load ends in ERROR_CODE_NO_FILL ("no ad available").
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /** Set by the first initialize(); later calls report it again. */
    private var status: InitializationStatus? = null

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        val startedAt = SystemClock.elapsedRealtime()
        Handler(Looper.getMainLooper()).post {
            val finished = synchronized(this) {
                status ?: InitializationStatus(
                    mapOf(
                        MobileAds::class.java.name to AdapterStatus(
                            "Ready; no ad network, every request ends in no fill",
                            (SystemClock.elapsedRealtime() - startedAt).toInt()
                        )
                    )
                ).also { status = it }
            }
            listener.onInitializationComplete(finished)
        }
    }

    /** Answers a load on the main thread, as the SDK does: an empty ad unit id is invalid, any other has no ad. */
    internal fun answerLoad(adUnitId: String, onFailed: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onFailed(
                if (adUnitId.isBlank()) {
                    LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Ad unit id is empty", ERROR_DOMAIN)
                } else {
                    LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad available for $adUnitId", ERROR_DOMAIN)
                }
            )
        }
    }

    private const val ERROR_DOMAIN = "com.google.android.gms.ads"
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "${javaClass.simpleName}(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}
