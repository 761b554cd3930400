package com.selrenix.wombodream.analytics

import sh.avo.Avo

/**
 * The button a user pressed in the watch-an-ad-for-credits popup.
 */
enum class AdPopupButtonOption {
    WatchAd,
    UpgradeToPremium;

    fun toAvoOption(): Avo.AdPopupButtonOption = when (this) {
        WatchAd -> Avo.AdPopupButtonOption.WATCH_AD
        UpgradeToPremium -> Avo.AdPopupButtonOption.UPGRADE_TO_PREMIUM
    }
}
