package sh.avo

import java.lang.reflect.Method

/**
 * Implements each Avo event with the same pipeline: validation and debugger reporting (skipped in
 * PROD unless the mobile debugger is enabled), dev logging, inspector schema tracking, then the
 * destination.
 */
class AvoImpl internal constructor(
    private val __ENV__: AvoEnv,
    private val __STRICT__: Boolean,
    private var __LOGGER__: (String) -> Unit,
    private var __INSPECTOR__: Any?,
    firebaseAnalytics: ICustomDestination,
) : Avo {
    /**
     * Assigned in the init block from the constructor parameter of the same name.
     */
    private var firebaseAnalytics: ICustomDestination

    override fun watchAdForCreditsPopup(userId_: String, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int, adPopupButtonOption: Avo.AdPopupButtonOption, useCreditsPopupFeatures: String) {
        // In PROD with the debugger off, this block is skipped, so no validation runs and strict
        // mode can never throw there.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val validationMessages = mutableListOf<AvoAssertMessage>()
            validationMessages.addAll(assertUpFollowers(upFollowers))
            validationMessages.addAll(assertUpFollowing(upFollowing))

            // Called before the strict check, so it receives the messages even when strict mode
            // throws below.
            AvoInvoke.invoke("5mZ8hxueCe", "be525e91d9f3469e9c2cfc324fd7c59eb41da10b86f0501bc58908a1993289ea", validationMessages)

            // && binds tighter than ||. Outside PROD, posting needs a non-null
            // __MOBILE_DEBUGGER__. In PROD, it needs the debugger enabled.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Values here go through toString(), while the maps sent to the destination use
                // getUnderlying() for enums.
                val eventProperties = listOf<Map<String, Any>>(
                    mapOf("id" to "6Gu8X_Hzk", "name" to "ad_popup_button_option", "value" to adPopupButtonOption.toString()),
                    mapOf("id" to "U64oXwo5p", "name" to "use_credits_popup_features", "value" to useCreditsPopupFeatures))

                // Only this debugger list includes the user id as a property. The destination
                // receives it separately as userId.
                val userProperties = listOf<Map<String, Any>>(
                    mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                    mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
                    mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString()))

                __MOBILE_DEBUGGER_POST_EVENT__(
                    eventId = "5mZ8hxueCe",
                    eventName = "watch_ad_for_credits_popup",
                    validationMessages = validationMessages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    eventProperties = eventProperties,
                    userProperties = userProperties)
            }
            // Strict mode reports only the first message, and the throw stops the call before
            // logging, the inspector and the destination.
            if (__STRICT__) {
                if (validationMessages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'watch_ad_for_credits_popup': " + validationMessages[0].message)
                }
            } else {
                // Non-strict messages go to stdout via println, not through __LOGGER__.
                for (item in validationMessages) {
                    println("[avo] " + item.message)
                }
            }
        }

        // Enums are sent as getUnderlying() values, not toString().
        val eventPropsMap = mapOf("ad_popup_button_option" to adPopupButtonOption.getUnderlying(),
            "use_credits_popup_features" to useCreditsPopupFeatures)

        // Counts stay Int here, unlike the string form used for the debugger. userId_ is not in
        // this map.
        val userPropsMap = mapOf("up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.getUnderlying(),
            "up_haptic_setting" to upHapticSetting.getUnderlying(),
            "up_multi_output_enabled" to upMultiOutputEnabled.getUnderlying(),
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting.getUnderlying(),
            "up_premium_status" to upPremiumStatus.getUnderlying(),
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits)

        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsMapLog = eventPropsMap.toMutableMap()
            val userPropsMapLog = userPropsMap.toMutableMap()
            __LOGGER__("[avo] Event Sent: watch_ad_for_credits_popup Event Props: " + eventPropsMapLog + " User Props: " + userPropsMapLog)
        }

        // Copied to a local so the null check smart-casts the mutable property.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // getDeclaredMethod finds only methods declared on the inspector's own class, not
                // inherited ones, and needs these exact parameter types. MutableMap maps to
                // java.util.Map.
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                // Allows the call even if the method is not public.
                method.isAccessible = true
                method.invoke(inspector, "watch_ad_for_credits_popup", eventPropsMap, "5mZ8hxueCe", "be525e91d9f3469e9c2cfc324fd7c59eb41da10b86f0501bc58908a1993289ea")
            } catch (ex: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Runs even when validation produced messages, as long as strict mode is off.
        firebaseAnalytics.setUserProperties(userId = userId_,
            props = userPropsMap)
        firebaseAnalytics.logEvent(
            name = "watch_ad_for_credits_popup",
            props = eventPropsMap)
    }

    /**
     * Same pipeline as watchAdForCreditsPopup, with this event's id, hash and button-options
     * property.
     */
    override fun useCreditsPopup(userId_: String, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int, useCreditPopupButtonOptions: Avo.UseCreditPopupButtonOptions, useCreditsPopupFeatures: String) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val validationMessages = mutableListOf<AvoAssertMessage>()
            validationMessages.addAll(assertUpFollowers(upFollowers))
            validationMessages.addAll(assertUpFollowing(upFollowing))

            AvoInvoke.invoke("Z1718fYxG", "0977c4ed6781c559c86b263f17a0ed45e7b22f98e2656fc1843697a66f4e70b1", validationMessages)

            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val eventProperties = listOf<Map<String, Any>>(
                    mapOf("id" to "X1YYVcJ0q", "name" to "use_credit_popup_button_options", "value" to useCreditPopupButtonOptions.toString()),
                    mapOf("id" to "U64oXwo5p", "name" to "use_credits_popup_features", "value" to useCreditsPopupFeatures))

                val userProperties = listOf<Map<String, Any>>(
                    mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                    mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
                    mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString()))

                __MOBILE_DEBUGGER_POST_EVENT__(
                    eventId = "Z1718fYxG",
                    eventName = "use_credits_popup",
                    validationMessages = validationMessages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    eventProperties = eventProperties,
                    userProperties = userProperties)
            }
            if (__STRICT__) {
                if (validationMessages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'use_credits_popup': " + validationMessages[0].message)
                }
            } else {
                for (item in validationMessages) {
                    println("[avo] " + item.message)
                }
            }
        }

        val eventPropsMap = mapOf("use_credit_popup_button_options" to useCreditPopupButtonOptions.getUnderlying(),
            "use_credits_popup_features" to useCreditsPopupFeatures)

        val userPropsMap = mapOf("up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.getUnderlying(),
            "up_haptic_setting" to upHapticSetting.getUnderlying(),
            "up_multi_output_enabled" to upMultiOutputEnabled.getUnderlying(),
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting.getUnderlying(),
            "up_premium_status" to upPremiumStatus.getUnderlying(),
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits)

        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsMapLog = eventPropsMap.toMutableMap()
            val userPropsMapLog = userPropsMap.toMutableMap()
            __LOGGER__("[avo] Event Sent: use_credits_popup Event Props: " + eventPropsMapLog + " User Props: " + userPropsMapLog)
        }

        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                // The name and id passed here must match this event's values used above, or the
                // inspector records the schema under another event.
                method.invoke(inspector, "use_credits_popup", eventPropsMap, "Z1718fYxG", "0977c4ed6781c559c86b263f17a0ed45e7b22f98e2656fc1843697a66f4e70b1")
            } catch (ex: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        firebaseAnalytics.setUserProperties(userId = userId_,
            props = userPropsMap)
        firebaseAnalytics.logEvent(
            name = "use_credits_popup",
            props = eventPropsMap)
    }

    /**
     * Returns the destination passed to the constructor.
     */
    override fun getFirebaseAnalytics(): ICustomDestination = firebaseAnalytics

    init {
        this.firebaseAnalytics = firebaseAnalytics
    }
}
