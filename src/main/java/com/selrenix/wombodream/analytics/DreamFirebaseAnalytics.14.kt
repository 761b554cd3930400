package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

// Handlers for premium purchases, history prompt clicks and play button clicks, which
// gather the current user state and forward it to the Avo analytics layer.
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences
) : AppAnalytics {

    /**
     * Stays null until assigned, in which case premiumPurchased reports Avo.PremiumSource.UNKNOWN.
     */
    private var premiumSource: Avo.PremiumSource? = null

    override suspend fun premiumPurchased(
        subscriptionType: Avo.SubscriptionType,
        variantId: String
    ) {
        // The pair's first element is the anonymous ID and its second is sent as useUserId. It is
        // fetched again on every call, so each event carries the IDs as they are at that moment.
        val splitUserIds = fetchAnonOrNonAnonUserId()

        // Prefer the anonymous user ID recorded before the purchase was attempted.
        val anonUserId =
            intermediaryState(AnalyticsStateKey.AnonUserIdBeforePremiumPurchase) as? String
                ?: splitUserIds.first.toString()

        // The anonymous ID sent here can differ from the one the other handlers send, because a
        // value stored before the purchase started takes precedence.
        avoAnalytics.premiumPurchased(
            amountCredits = -1,
            ctaMessage = "<unknown>",
            subscriptionType = subscriptionType,
            useUserId = splitUserIds.second.toString(),
            variantId = variantId,
            anonUserId = anonUserId,
            upAppTheme = appTheme,
            upHapticSetting = hapticFeedbackSetting,
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPublicProfile = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            upPremiumStatus = userType(),
            upOnboardingCompleted = (!dreamPreferences.userHasOnboarded).toString(),
            userId = uniqueUserId(),
            premiumSource = premiumSource ?: Avo.PremiumSource.UNKNOWN,
            possibleOrientations = -1,
            userNumberCredits = userCredits()
        )
    }

    override suspend fun promptHistoryClicked() {
        val splitUserIds = fetchAnonOrNonAnonUserId()
        // This event sends -1 for userNumberCredits rather than calling userCredits() as the other
        // two handlers do.
        avoAnalytics.promptHistoryClicked(
            amountCredits = -1,
            useUserId = splitUserIds.second.toString(),
            upAppTheme = appTheme,
            upHapticSetting = hapticFeedbackSetting,
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPublicProfile = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            upPremiumStatus = userType(),
            upOnboardingCompleted = (!dreamPreferences.userHasOnboarded).toString(),
            userId = uniqueUserId(),
            anonUserId = splitUserIds.first.toString(),
            userNumberCredits = -1
        )
    }

    /**
     * paintId is passed on as given, with no check for empty or blank values.
     */
    override suspend fun playButtonClicked(paintId: String) {
        val splitUserIds = fetchAnonOrNonAnonUserId()
        avoAnalytics.playButtonClicked(
            amountCredits = -1,
            paintId = paintId,
            useUserId = splitUserIds.second.toString(),
            upAppTheme = appTheme,
            upHapticSetting = hapticFeedbackSetting,
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upPublicProfile = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            upPremiumStatus = userType(),
            upOnboardingCompleted = (!dreamPreferences.userHasOnboarded).toString(),
            userId = uniqueUserId(),
            anonUserId = splitUserIds.first.toString(),
            userNumberCredits = userCredits(),
            possibleOrientations = -1
        )
    }

}
