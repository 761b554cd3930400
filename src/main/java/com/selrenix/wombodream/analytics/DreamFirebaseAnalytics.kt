package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.datasource.credits.ObserveUserCredits
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import javax.inject.Inject
import sh.avo.Avo
import sh.avo.AvoImpl

/**
 * Sends Avo events with the same user attributes attached. Each event shown here reads those
 * attributes fresh when it fires.
 */
class DreamFirebaseAnalytics @Inject constructor(
    private val avoAnalytics: AvoImpl,
    private val authProvider: AuthProvider,
    private val dreamPreferences: DreamPreferences,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val observeUserCredits: ObserveUserCredits
) : AppAnalytics {

    private var premiumSource : Avo.PremiumSource? = null
    private val tempStorage = mutableMapOf<String, Any>()

    /**
     * Runs once per instance, at construction, before any event method can be called.
     */
    init {
        observeUserCredits(Unit)
    }

    override suspend fun authenticationScreenLoaded(authenticationSource: Avo.AuthenticationScreenSource) {
        val (anonymousUserId, nonAnonymousUserId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic().asAvoPrivacySetting
        val userType = userType()
        // Arguments are positional and several are strings, so they must follow this Avo method's
        // own parameter order. The last one is "true" while the user has not yet onboarded.
        avoAnalytics.authenticationScreenLoaded(
            uniqueUserId(),
            authenticationSource,
            anonymousUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            nonAnonymousUserId.toString(),
            userType,
            privacySetting,
            multiOutputEnabled,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

    override suspend fun signInComplete(signInMethod: Avo.SignInMethod) {
        val (anonymousUserId, nonAnonymousUserId) = fetchAnonOrNonAnonUserId()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val appTheme = getAppTheme()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic().asAvoPrivacySetting
        val userType = userType()
        // The order differs from authenticationScreenLoaded: multiOutputEnabled comes before
        // nonAnonymousUserId, and userType comes after privacySetting. Arguments copied between
        // events would land in the wrong places.
        avoAnalytics.signInComplete(
            uniqueUserId(),
            signInMethod,
            anonymousUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            nonAnonymousUserId.toString(),
            privacySetting,
            userType,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

    override suspend fun signUpComplete(signUpMethod: Avo.SignUpMethod) {
        val (anonymousUserId, nonAnonymousUserId) = fetchAnonOrNonAnonUserId()
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val multiOutputEnabled = isMultiOutputEnabled()
        val privacySetting = dreamPreferences.isUserProfilePublic().asAvoPrivacySetting
        val userType = userType()
        avoAnalytics.signUpComplete(
            uniqueUserId(),
            signUpMethod,
            anonymousUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            nonAnonymousUserId.toString(),
            privacySetting,
            userType,
            (!dreamPreferences.userHasOnboarded).toString()
        )
    }

}
