package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

// Builds the user and preference values for analytics events and forwards them to the Avo client.
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences
) : AppAnalytics {

    // Source of the last premium screen view
    private var premiumSource: Avo.PremiumSource? = null

    override suspend fun buyPrintClicked(
        paintId: String,
        paintName: String,
        styleName: String,
        styleId: String,
        prompt: AnalyticsParameter.Prompt?,
        stylePremium: Avo.StylePremium,
        numberOfLikes: Long
    ) {
        // A null prompt is sent as an empty string rather than omitted.
        val promptName = prompt?.let { extractPromptInfo(it).first } ?: ""
        val (anonUserId, nonAnonUserId) = fetchAnonOrNonAnonUserId()
        // A blank or whitespace-only styleId sends SOURCE_UNAVAILABLE; otherwise name and id are
        // joined, so "Vivid" and "12" give "Vivid-12".
        val styleSource = styleId.takeUnless(String::isBlank)
            ?.run { "$styleName-$styleId" }
            ?: SOURCE_UNAVAILABLE

        val mAppTheme = getAppTheme()
        val mHapticFeedbackEnabled = getHapticFeedbackSetting()
        val mPremiumState = userType()
        val mMultioutputEnabled = isMultiOutputEnabled()
        val mUserProfileVisibility = dreamPreferences.isUserProfilePublic().getAsAvoPrivacySetting()
        val mNotificationEngaged = numberOfLikes.toString()
        // Inverted and sent as text: a user who has not onboarded is reported as "true".
        val mIsNewUser = (!dreamPreferences.getUserHasOnboarded()).toString()
        val mAppDate = -1
        val artOfServiceVariant = -1
        val mUserId = uniqueUserId()
        val currentCredits = userCredits()

        // Arguments are positional, so their order must match the Avo method's parameter list.
        avoAnalytics.buyPrintClicked(
            mUserId,
            paintId,
            paintName,
            promptName,
            styleSource,
            stylePremium,
            mNotificationEngaged,
            anonUserId.toString(),
            mAppTheme,
            mHapticFeedbackEnabled,
            nonAnonUserId.toString(),
            mPremiumState,
            mMultioutputEnabled,
            mUserProfileVisibility,
            mIsNewUser,
            mAppDate,
            artOfServiceVariant,
            currentCredits
        )
    }

    /**
     * Records the premium source, then sends a premium-viewed event with the current user and
     * preference values.
     */
    override suspend fun getPremiumViewed(premiumSource: Avo.PremiumSource) {
        val (anonymousId, distinctId) = fetchAnonOrNonAnonUserId()
        // Stored before any event value is built, so it keeps the latest source even if a later
        // step throws.
        this.premiumSource = premiumSource

        val mAppTheme = getAppTheme()
        val mHapticFeedbackEnabled  = getHapticFeedbackSetting()
        val mMultioutputEnabled = isMultiOutputEnabled()
        val mUserProfileVisibility = dreamPreferences.isUserProfilePublic()
            .getAsAvoPrivacySetting()
        val mPremiumState = userType()
        val mIsNewUser = (!dreamPreferences.getUserHasOnboarded()).toString()
        val artOfServiceVariant = -1
        val mAppVersion = -1
        val mUserId = uniqueUserId()
        val currentCredits = userCredits()

        avoAnalytics.getPremiumViewed(
            mUserId,
            premiumSource,
            UNKNOWN,
            anonymousId.toString(),
            mAppTheme,
            mHapticFeedbackEnabled,
            distinctId.toString(),
            mMultioutputEnabled,
            mUserProfileVisibility,
            mPremiumState,
            mIsNewUser,
            mAppVersion,
            artOfServiceVariant,
            currentCredits
        )
    }

    companion object {
        private const val SOURCE_UNAVAILABLE = "<unavailable>"
        private const val UNKNOWN = "<unknown>"
    }
}
