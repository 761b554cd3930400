package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.AvoImpl

class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {

    // Both onboarding events gather the user's identity, theme, haptic, multi-output,
    // privacy and premium details and then send them through the Avo analytics client.
    override suspend fun onboardingComplete() {
        // The id and the anon flag come from one call, so they stay consistent with each other;
        // both are sent as toString() text.
        val (anonOrNonAnonUserId, isAnon) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic())
        val premiumStatus = userType()
        // Several arguments are strings passed by position, so swapping two would still compile
        // but would send values under the wrong Avo properties.
        avoAnalytics.onboardingComplete(
            uniqueUserId(),
            anonOrNonAnonUserId.toString(),
            appTheme,
            hapticSetting,
            isAnon.toString(),
            multiOutputEnabled,
            privacySetting,
            premiumStatus
        )
    }

    override suspend fun onboardingStarted() {
        val (anonOrNonAnonUserId, isAnon) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic())
        val premiumStatus = userType()
        // Keep this argument order matched with onboardingComplete.
        avoAnalytics.onboardingStarted(
            uniqueUserId(),
            anonOrNonAnonUserId.toString(),
            appTheme,
            hapticSetting,
            isAnon.toString(),
            multiOutputEnabled,
            privacySetting,
            premiumStatus
        )
    }
}
