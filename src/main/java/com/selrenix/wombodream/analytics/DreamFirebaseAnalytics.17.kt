package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.datasource.credits.FeatureEntity
import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Forwards app events to the Avo tracker, attaching the same user and settings context to each
 * one.
 */
class DreamFirebaseAnalytics(
    private val dreamPreferences: DreamPreferences,
    private val avoAnalytics: AvoImpl
) : AppAnalytics {

    /*
     ************* Credit Popup *************
     */



    override suspend fun watchAdsForCreditPopupShown(
        adPopupButtonOption: AdPopupButtonOption,
        useCreditPopupFeatures: Set<FeatureEntity.FeatureType>
    ) {
        // Order matters: the first element is sent as the authenticated id, the second as the
        // anonymous id.
        val userIds = fetchAnonOrNonAnonUserId()
        // justFinishedOnboarding is the negation of userHasOnboarded as a string, so it reads
        // "true" until onboarding completes. Both output counts are fixed at -1 here.
        avoAnalytics.watchAdForCreditsPopup(
            authenticatedUserId = userIds.first.toString(),
            anonymousUserId = userIds.second.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            userType = userType(),
            userProfileSetting = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting(),
            uniqueUserId = uniqueUserId(),
            creditCount = userCredits(),
            justFinishedOnboarding = dreamPreferences.userHasOnboarded.not().toString(),
            currentOutputs = -1,
            currentOutputsV2 = -1,
            adPopupButton = adPopupButtonOption.toAvoOption(),
            useCreditPopupFeatures = mapFeaturesToBinary(useCreditPopupFeatures)
        )
    }

    /**
     * The button option is already the Avo type and passes through unmapped, unlike the ad popup's
     * option.
     */
    override suspend fun useCreditsPopupShown(
        useCreditsPopupButtonOptions: Avo.UseCreditPopupButtonOptions,
        useCreditPopupFeatures: Set<FeatureEntity.FeatureType>
    ) {
        val userIds = fetchAnonOrNonAnonUserId()
        // The feature set goes through mapFeaturesToBinary rather than being sent as a list.
        // Output counts are -1 here as well.
        avoAnalytics.useCreditsPopup(
            authenticatedUserId = userIds.first.toString(),
            anonymousUserId = userIds.second.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            userType = userType(),
            userProfileSetting = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting(),
            uniqueUserId = uniqueUserId(),
            creditCount = userCredits(),
            justFinishedOnboarding = dreamPreferences.userHasOnboarded.not().toString(),
            currentOutputs = -1,
            currentOutputsV2 = -1,
            useCreditsPopupButtonOptions = useCreditsPopupButtonOptions,
            useCreditPopupFeatures = mapFeaturesToBinary(useCreditPopupFeatures)
        )
    }


    /*
         ************* Token *************
     */


    override suspend fun tokenRequested(
        generationTime: String,
        tokenResult: Avo.TokenResult
    ) {
        val userIds = fetchAnonOrNonAnonUserId()
        // The value passed as generationTime is sent under the name remainingGenerationTime.
        avoAnalytics.tokenRequested(
            remainingGenerationTime = generationTime,
            tokenResult = tokenResult,
            authenticatedUserId = userIds.first.toString(),
            anonymousUserId = userIds.second.toString(),
            appTheme = getAppTheme(),
            hapticFeedbackSetting = getHapticFeedbackSetting(),
            multiOutputEnabled = isMultiOutputEnabled(),
            userType = userType(),
            userProfileSetting = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting(),
            uniqueUserId = uniqueUserId(),
            creditCount = userCredits(),
            justFinishedOnboarding = dreamPreferences.userHasOnboarded.not().toString(),
            currentOutputs = -1,
            currentOutputsV2 = -1
        )
    }

}
