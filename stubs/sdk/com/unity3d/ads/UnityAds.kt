// Stand-in for Unity Ads (stubs/): load() has no ad network to ask, so it reports NO_FILL ("no ad available")
// for the placement through the listener, on the main thread.
package com.unity3d.ads

import android.os.Handler
import android.os.Looper

object UnityAds {
    enum class UnityAdsLoadError { INVALID_ARGUMENT, NO_FILL }

    @JvmStatic
    fun load(placementId: String, listener: IUnityAdsLoadListener?) {
        Handler(Looper.getMainLooper()).post {
            if (placementId.isBlank()) {
                listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Placement id is empty")
            } else {
                listener?.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No ad available for placement $placementId")
            }
        }
    }
}

interface IUnityAdsLoadListener {
    fun onUnityAdsAdLoaded(placementId: String)

    fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String)
}
