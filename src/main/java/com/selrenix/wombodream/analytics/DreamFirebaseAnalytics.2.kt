package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Forwards each app event to the Avo tracker and attaches the same user and settings properties,
 * read from preferences on every call.
 */
class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences
) : AppAnalytics {
    /**
     * firstTimeUser is the inverse of userHasOnboarded, sent as the text "true" or "false".
     */
    override suspend fun uploadProfilePhoto(uploadPhotoSource: Avo.UploadPhotoSource) {
        // Both ids are fetched on every event and sent as strings.
        val (userAnonId, nonAnonUserId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.uploadProfilePhoto(
            uploadPhotoSource = uploadPhotoSource,
            anonUserId = userAnonId.toString(),
            nonAnonymousUserId = nonAnonUserId.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            upPremiumStatus = userType(),
            uniqueUserId = uniqueUserId(),
            firstTimeUser = (!dreamPreferences.userHasOnboarded).toString(),
            dailyFreeCreditsRemaining = UNASSIGNED_EVENT_VALUE,
            userCurrentCredits = UNASSIGNED_EVENT_VALUE
        )
    }

    /**
     * Unlike the other events, logout carries no firstTimeUser flag.
     */
    override suspend fun userLogout() {
        val (userAnonId, nonAnonymousId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.userLogout(
            anonUserId = userAnonId.toString(),
            nonAnonymousUserId = nonAnonymousId.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            userType = userType(),
            uniqueUserId = uniqueUserId(),
            currentCredits = UNASSIGNED_EVENT_VALUE,
            freeDailyCreditsRemaining = UNASSIGNED_EVENT_VALUE
        )
    }

    override suspend fun createPlusSelected() {
        val (anonymousUserId, nonAnonUserId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.createPlusSelected(
            anonUserId = anonymousUserId.toString(),
            nonAnonymousUserId = nonAnonUserId.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            userType = userType(),
            uniqueUserId = uniqueUserId(),
            firstTimeUser = (!dreamPreferences.userHasOnboarded).toString(),
            dailyFreeCreditsRemaining = UNASSIGNED_EVENT_VALUE,
            userCurrentCredits = UNASSIGNED_EVENT_VALUE
        )
    }

    /**
     * Only this event reports the real balance through userCredits(); the daily free count is
     * still sent as the -1 sentinel.
     */
    override suspend fun homePageLoaded() {
        val (anonUserId, nonAnonymousId) = fetchAnonOrNonAnonUserId()

        avoAnalytics.homePageLoaded(
            anonUserId = anonUserId.toString(),
            nonAnonymousUserId = nonAnonymousId.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            privacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            userType = userType(),
            uniqueUserId = uniqueUserId(),
            firstTimeUser = (!dreamPreferences.userHasOnboarded).toString(),
            dailyFreeCreditsRemaining = UNASSIGNED_EVENT_VALUE,
            userCurrentCredits = userCredits()
        )
    }

    /**
     * Both credit fields share this -1 sentinel, so anyone reading the events must take -1 as "not
     * tracked" rather than as a balance.
     */
    private companion object {
        // Placeholder for event values that are not tracked
        private const val UNASSIGNED_EVENT_VALUE = -1
    }
}
