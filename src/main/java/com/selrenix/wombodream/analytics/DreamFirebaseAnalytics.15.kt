package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Suspending event senders for Discord premium clicks, artwork reports and profile views.
 * Each gathers the user details it needs, then passes them to the Avo analytics client.
 */
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {
    override suspend fun discordPremiumClicked() {
        // The pair's first value is the ID type and its second the ID itself; only the ID is
        // passed to this event.
        val userId = fetchAnonOrNonAnonUserId()

        // Onboarding status is the negation of userHasOnboarded as text, so "true" is sent while
        // the user has not yet onboarded. Ensemble and notification counts are always sent as -1.
        avoAnalytics.discordPremiumClicked(
            anonymousUserId = userId.second.toString(),
            avoTheme = getAppTheme(),
            avoHapticFeedbackPreference = getHapticFeedbackSetting(),
            avoMultiOutputPreference = isMultiOutputEnabled(),
            avoPrivacySetting = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting(),
            avoPremiumStatus = userType(),
            avoOnboardingStatus = (dreamPreferences.userHasOnboarded.not()).toString(),
            avoActiveEnsembles = -1,
            avoActiveNotifications = -1,
            userId_ = uniqueUserId(),
        )
    }

    override suspend fun reportArtworkClicked(
        artworkReportedSource: Avo.ArtworkReportedSource,
        reportReason: Avo.ReportReason,
        paintId: String,
        paintName: String,
        style: String,
        promptName: String,
    ) {
        // Destructured as type then ID, and both go out as strings.
        val (type, uid) = fetchAnonOrNonAnonUserId()

        avoAnalytics.artworkReported(
            artworkSource = artworkReportedSource,
            reportReason = reportReason,
            paintID = paintId,
            paintName = paintName,
            paintStyle = style,
            promptName = promptName,
            avoUserIDType = type.toString(),
            anonymousUserId = uid.toString(),
            avoTheme = getAppTheme(),
            avoHapticFeedbackPreference = getHapticFeedbackSetting(),
            avoMultiOutputPreference = isMultiOutputEnabled(),
            avoPremiumStatus = userType(),
            avoPrivacySetting = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting(),
            avoOnboardingStatus = (dreamPreferences.userHasOnboarded.not()).toString(),
            userId_ = uniqueUserId(),
        )
    }

    override suspend fun profileViewed(
        feedArtworkUser: FeedArtworkUser,
        profileViewedSource: Avo.ProfileViewedSource,
    ) {
        val userId = fetchAnonOrNonAnonUserId()

        // Artist fields come from the viewed profile. Theme, haptics, premium and privacy fields
        // describe the current user and are read each time the event is sent. The premium plan is
        // always the string "-1".
        avoAnalytics.profileViewed(
            avoUserIDType = userId.first.toString(),
            anonymousUserId = userId.second.toString(),
            artistUsername = feedArtworkUser.username,
            profileViewedSource = profileViewedSource,
            artistId = feedArtworkUser.id,
            artistPremiumStatus = feedArtworkUser.isPremium.getAsAvoPremiumStatus(),
            artistPublicProfileSetting = isArtistProfilePublic(feedArtworkUser.isPublicProfile),
            avoTheme = getAppTheme(),
            avoHapticFeedbackPreference = getHapticFeedbackSetting(),
            avoMultiOutputPreference = isMultiOutputEnabled(),
            avoPremiumStatus = userType(),
            avoPrivacySetting = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting(),
            avoOnboardingStatus = (dreamPreferences.userHasOnboarded.not()).toString(),
            avoActiveEnsembles = -1,
            avoActiveNotifications = -1,
            avoPremiumPlan = "-1",
            userId_ = uniqueUserId(),
            avoEntitlements = userCredits(),
        )
    }

}
