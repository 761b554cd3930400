package com.selrenix.wombodream.datasource.popup

import com.selrenix.wombodream.datasource.FeatureConfig
import com.selrenix.wombodream.util.DreamPreferences
import javax.inject.Inject

/**
 * Cadence of the premium popup offered in place of spending credits: first after the configured
 * number of dreams, then every configured number of dreams after that.
 */
class PremiumPopupManager @Inject constructor(
    private val featureConfig: FeatureConfig,
    private val dreamPreferences: DreamPreferences,
) {
    fun shouldShowPremiumPopupForCredits(): Boolean {
        val dreamCount = dreamPreferences.dreamCreationCount
        val firstAfter = featureConfig.premiumPopupDisplayAfterFirstNDreams
        val every = featureConfig.premiumPopupDisplayAfterEveryNDreams

        return when {
            dreamCount < firstAfter -> false
            every <= 0L -> dreamCount == firstAfter
            else -> (dreamCount - firstAfter) % every == 0L
        }
    }
}
