package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Forwards app events to the Avo tracker, attaching the user's ids, theme, haptics, multi-output,
 * privacy and premium state to each call.
 */
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {

    override suspend fun paintDelete(
        deleteType: Avo.DeleteType,
        numberOfLikes: Long
    ) {
        // The pair holds the anonymous id first and the friendly id second, and both are sent as
        // strings.
        val userIds = fetchAnonOrNonAnonUserId()
        val friendlyId = userIds.second.toString()
        val anonymousId = userIds.first.toString()
        val appTheme = getAppTheme()
        val hapticSettings = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val premiumStatus = userType()
        // Likes are sent as text, so 12 becomes "12".
        val paintLikes = numberOfLikes.toString()
        val userId = uniqueUserId()
        val credits = userCredits()
        // The event always reports a single delete, whatever type was passed in.
        avoAnalytics.paintDelete(
            userId,
            Avo.DeleteType.SINGLE,
            paintLikes,
            anonymousId,
            appTheme,
            hapticSettings,
            multiOutputEnabled,
            friendlyId,
            privacySetting,
            premiumStatus,
            -1,
            -1,
            credits,
        )
    }

    override suspend fun zoomIntoImage(zoomIntoImageType: Avo.ZoomIntoImageType) {
        val userIds = fetchAnonOrNonAnonUserId()
        val anonymousId = userIds.first.toString()
        val friendlyId = userIds.second.toString()
        val appTheme = getAppTheme()
        val multiOutputEnabled = isMultiOutputEnabled()
        val hapticSettings = getHapticFeedbackSetting()
        val premiumStatus = userType()
        val analyticsPrivacy = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val userId = uniqueUserId()
        // The last argument is the negated onboarding flag as text: "true" while the user has not
        // yet onboarded.
        avoAnalytics.zoomIntoImage(
            userId,
            zoomIntoImageType,
            anonymousId,
            appTheme,
            hapticSettings,
            multiOutputEnabled,
            friendlyId,
            analyticsPrivacy,
            premiumStatus,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }
}
