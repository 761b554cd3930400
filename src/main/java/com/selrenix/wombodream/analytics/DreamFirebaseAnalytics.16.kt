package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Sends the app's analytics events through Avo.
 */
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {

    override suspend fun profileReported(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
        reportReason: ReportArtworkReasonType,
    ) {
        // Both ids are sent as strings, so they are converted with toString() when passed below.
        val (wombosWomboId, wombosDeviceId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val premiumStatus = userType()
        val userProfilePublic = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting()
        val reason = reportReason.toAvoReason()
        val uniqueClientId = uniqueUserId()
        val userCreditsRemaining = userCredits()

        // Arguments are positional and must follow the Avo method's parameter order. Values of the
        // same type can be swapped without a compile error, so check each position when editing.
        avoAnalytics.profileReported(
            uniqueClientId,
            feedArtworkUser.username,
            profileViewedSource,
            feedArtworkUser.id,
            feedArtworkUser.isPremium.getAsAvoPremiumStatus(),
            feedArtworkUser.isPublicProfile.isArtistProfilePublic(),
            reason,
            wombosWomboId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            wombosDeviceId.toString(),
            userProfilePublic,
            premiumStatus,
            -1,
            -1,
            userCreditsRemaining
        )
    }

    /**
     * Completion is always reported as TRUE, so this call covers only finished ad watches.
     */
    override suspend fun rewardedAdWatchedToUnlockEdits(paintId: String) {
        val (wombosWomboId, wombosDeviceId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val premiumStatus = userType()
        val userProfilePublic = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting()
        val uniqueClientId = uniqueUserId()
        val userCreditsRemaining = userCredits()

        // Here the device id comes before multiOutputEnabled, the reverse of profileReported.
        // Copying one argument list into the other would misplace both values.
        avoAnalytics.rewardedAdWatchedToUnlockEdits(
            uniqueClientId,
            paintId,
            Avo.AdWatchedToCompletion.TRUE,
            wombosWomboId.toString(),
            appTheme,
            hapticFeedbackSetting,
            wombosDeviceId.toString(),
            multiOutputEnabled,
            userProfilePublic,
            premiumStatus,
            // First rewarded ad watch: the user has not finished onboarding yet
            (!dreamPreferences.userHasOnboarded).toString(),
            -1,
            -1,
            userCreditsRemaining
        )
    }
}
