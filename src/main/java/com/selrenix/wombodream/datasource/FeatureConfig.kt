/*
 * Reads feature flags and tuning numbers from Firebase Remote Config. On construction it sets a
 * ten-minute minimum fetch interval and starts a fetch-and-activate that only logs whether it
 * succeeded. The getters read active values on every access, so they reflect whatever was last
 * activated. Until the first fetch activates, they return earlier activated or default values.
 * Numeric keys treat 0, which Remote Config returns for unset long keys, as missing and substitute
 * a default.
 */
package com.selrenix.wombodream.datasource

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.selrenix.wombodream.util.Logger

class FeatureConfig(
    private val logger: Logger,
    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) {
    private val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 10 * 60 // 10 minutes
    }

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Nothing waits for this fetch, so reads made right after construction may still see the
        // earlier values.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<Boolean> ->
            when (task.isSuccessful) {
                true -> logger.d("Remote config fetch successful")
                else -> logger.d("Remote config fetch failed")
            }
        }
    }

    /**
     * An unset boolean key reads as false, so buying art stays off until configured.
     */
    val isAndroidBuyArtEnabled: Boolean get() = remoteConfig.getBoolean("android_buy_art_enabled")

    val androidAdFrequencyForDreamGeneration: Long get() {
        val adFrequency = remoteConfig.getLong("android_ads_every_n_dreams")
        // A 0 counts as unset, so an unconfigured key gives an ad every 5 dreams, and this getter
        // can never return 0.
        return if (adFrequency == 0L) 5 else adFrequency
    }

    val androidAdFrequencyForDreamRegeneration: Long get() {
        val adFrequency = remoteConfig.getLong("android_ads_every_n_regens")
        // Same 0 rule as above, with regenerations also defaulting to every 5.
        return if (adFrequency == 0L) 5 else adFrequency
    }
    val premiumPopupDisplayAfterFirstNDreams: Long get() {
        val displayAfterFirstNDreams = remoteConfig.getLong("android_premium_popup_display_after_first_n_dreams")
        // With both keys unset, the popup defaults are after the first 3 dreams and then every 15.
        return if (displayAfterFirstNDreams == 0L) 3 else displayAfterFirstNDreams
    }
    val premiumPopupDisplayAfterEveryNDreams: Long get() {
        val displayAfterEveryNDreams = remoteConfig.getLong("android_premium_popup_display_every_n_dreams")
        return if (displayAfterEveryNDreams == 0L) 15 else displayAfterEveryNDreams
    }

    /**
     * When this is false or unset, regenerations are left out of the popup display count.
     */
    val shouldPremiumPopUpDisplayCountIncludeRegenerations: Boolean get() {
        return remoteConfig.getBoolean("android_premium_popup_display_include_regenerations")
    }

    val androidPremiumOfferingName: String get() {
        return remoteConfig.getString("premium_config_offering_id")
    }

    val multiOutputDefaultEnabled: Boolean get() {
        return remoteConfig.getBoolean("multi_output_default_enabled")
    }

    /**
     * Defaults to a popup every 5 regenerations when the key reads 0.
     */
    val multiOutputPremiumPopupDisplayEveryNRegens: Long get() {
        val displayPopup = remoteConfig.getLong("multi_output_premium_popup_display_every_n_regens")
        return if (displayPopup == 0L) 5 else displayPopup
    }

    val isGenerationVideoFree: Boolean get() {
        return remoteConfig.getBoolean("generation_video_free")
    }

    val editWithTextConfig: EditWithTextConfig get() {
        val warningFreeUses = remoteConfig.getLong("edit_with_text_warning_free_uses_threshold")
        val maxFreeUses = remoteConfig.getLong("edit_with_text_max_free_uses_threshold")
        // Same 0 fallback as above, here defaulting to a warning after 3 free edits and a limit of 5.
        return EditWithTextConfig(
            warningFreeUsesThreshold = if (warningFreeUses == 0L) 3 else warningFreeUses.toInt(),
            maxFreeUsesThreshold = if (maxFreeUses == 0L) 5 else maxFreeUses.toInt()
        )
    }

    /**
     * The raw string is passed on as is, and EditWithTextPopupStyle decides what it means.
     */
    val editWithTextPopupStyle: EditWithTextPopupStyle get() {
        return EditWithTextPopupStyle(remoteConfig.getString("edit_with_text_popup_style"))
    }
}
