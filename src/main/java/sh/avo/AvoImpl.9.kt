package sh.avo

// Sends each tracked event to the mobile debugger, the logger, the inspector and Firebase Analytics.
class AvoImpl : Avo {
    /**
     * Receives the non-PROD "Event Sent" lines and the inspector failure message.
     */
    private var __LOGGER__: (String) -> Unit
    private val __ENV__: AvoEnv
    private var firebaseAnalytics: ICustomDestination
    /**
     * Optional. When it is null, events still go to the debugger, the logger and Firebase.
     */
    private var __INSPECTOR__: Any?

    override fun signInComplete(
        userId_: String,
        signInMethod: Avo.SignInMethod,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        upIsOnboarding: String
    ) {
        // The debugger block runs in any non-PROD environment, and in PROD only when the mobile
        // debugger is enabled. With PROD and no debugger, no assert messages are collected and
        // nothing is posted.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertMessages = mutableListOf<AvoAssertMessage>()
            // assertMessages is handed to this call and then mapped into the debugger payload. If
            // nothing is added, the debugger receives an empty list. This id and hash pair is
            // repeated in the inspector call below, so keep the two in step.
            AvoInvoke.invoke(
                    "LLXKJic5_M",
                    "28baa7ca9a9c7c4937c5f8c7cb8b869c55e3ebcf6d71a90dee7d3bc72c0238a0",
                    assertMessages)
            // Outside PROD a post also needs __MOBILE_DEBUGGER__ to be non-null. In PROD only the
            // enabled check counts.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()))) {
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "LLXKJic5_M",
                        "sign_in_complete",
                        assertMessages.map { assertMessage ->
                            mapOf("tag" to assertMessage.javaClass.simpleName,
                                    "propertyId" to assertMessage.propertyId,
                                    "message" to assertMessage.message)
                        },
                        listOf(

                                mapOf("id" to "ZqSm-Ru2bT",
                                        "name" to "sign_in_method", "value" to signInMethod.toString())
                        ),
                        listOf(


                                mapOf("id" to "avo-enriched-type-user-id",
                                        "name" to "User Id", "value" to userId_),
                                mapOf("id" to "HJ8B56T9eO",
                                        "name" to "up_anon_id", "value" to upAnonId),
                                mapOf("id" to "klqH-08jm9",
                                        "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                mapOf("id" to "mfmSan5rhB",
                                        "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                mapOf("id" to "r3av6YFazj",
                                        "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                mapOf("id" to "GbYWbgB1os",
                                        "name" to "up_id", "value" to upId),
                                mapOf("id" to "92g_gPxIUT",
                                        "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                mapOf("id" to "_KXKi_d66V",
                                        "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                mapOf("id" to "KUOjlCmeP",
                                        "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }
        // The debugger payload used toString() of each enum, while this map and the user
        // properties use .underlying. Changing one side does not change the other.
        val eventProperties = mapOf(
                "sign_in_method" to signInMethod.underlying
        )
        val userProperties = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme.underlying,
                "up_haptic_setting" to upHapticSetting.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting.underlying,
                "up_premium_status" to upPremiumStatus.underlying,
                "up_is_onboarding" to upIsOnboarding
        )

        if (__ENV__ != AvoEnv.PROD) {
            // Only logged outside PROD. mapOf keeps insertion order, so the printout follows the
            // key order written above, e.g. {sign_in_method=...}.
            __LOGGER__("[avo] Event Sent: sign_in_complete Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }
        try {
            // A null __INSPECTOR__ skips this step. It is typed Any?, so the method is found by
            // reflection. getDeclaredMethod needs this exact name and the parameter types (String,
            // Map, String, String), and it only sees methods declared on the inspector's own
            // class.
            __INSPECTOR__?.let { avoInspector ->
                val avoFunctionTrackSchemaFromEvent = avoInspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // The target method may be non-public, and invoke would refuse it without this.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                avoFunctionTrackSchemaFromEvent.invoke(avoInspector,
                        /* eventName= sign_in_complete */ "sign_in_complete",
                        eventProperties,
                        "LLXKJic5_M",
                        "28baa7ca9a9c7c4937c5f8c7cb8b869c55e3ebcf6d71a90dee7d3bc72c0238a0")
            }
        } catch (e: Exception) {
            // Every Exception lands here, including a missing method and an error thrown inside
            // the inspector call, and each one logs this same version message. The event is still
            // sent to Firebase afterwards.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties are set before the event is logged, so a destination that attaches
        // current user properties to events sees the new values. The user id goes as its own
        // argument and is not a key in userProperties.
        firebaseAnalytics.setUserProperties(userId_, userProperties)

        // Only the event properties go with the event. The inspector also received only these and
        // none of the user properties.
        firebaseAnalytics.logEvent("sign_in_complete", eventProperties)
    }
    /**
     * Same steps and order as signInComplete, with sign_up_method as the only event property. Its
     * own id and hash pair is used for both AvoInvoke and the inspector.
     */
    override fun signUpComplete(
        userId_: String,
        signUpMethod: Avo.SignUpMethod,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        upIsOnboarding: String
    ) {
        // The same environment and debugger gate as in signInComplete.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertMessages = mutableListOf<AvoAssertMessage>()
            AvoInvoke.invoke(
                    "C90-crYy8N",
                    "8e1d117e0c4159584a1bf6bf0e147378fdb77e32885365407d29a3b5a5703316",
                    assertMessages)
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()))) {
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "C90-crYy8N",
                        "sign_up_complete",
                        assertMessages.map { assertMessage ->
                            mapOf("tag" to assertMessage.javaClass.simpleName,
                                    "propertyId" to assertMessage.propertyId,
                                    "message" to assertMessage.message)
                        },
                        listOf(

                                mapOf("id" to "QFYXmXz8qd",
                                        "name" to "sign_up_method", "value" to signUpMethod.toString())
                        ),
                        listOf(


                                mapOf("id" to "avo-enriched-type-user-id",
                                        "name" to "User Id", "value" to userId_),
                                mapOf("id" to "HJ8B56T9eO",
                                        "name" to "up_anon_id", "value" to upAnonId),
                                mapOf("id" to "klqH-08jm9",
                                        "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                mapOf("id" to "mfmSan5rhB",
                                        "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                mapOf("id" to "r3av6YFazj",
                                        "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                mapOf("id" to "GbYWbgB1os",
                                        "name" to "up_id", "value" to upId),
                                mapOf("id" to "92g_gPxIUT",
                                        "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                mapOf("id" to "_KXKi_d66V",
                                        "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                mapOf("id" to "KUOjlCmeP",
                                        "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }
        val eventProperties = mapOf(
                "sign_up_method" to signUpMethod.underlying
        )
        val userProperties = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme.underlying,
                "up_haptic_setting" to upHapticSetting.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting.underlying,
                "up_premium_status" to upPremiumStatus.underlying,
                "up_is_onboarding" to upIsOnboarding
        )

        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: sign_up_complete Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }
        try {
            __INSPECTOR__?.let { avoInspector ->
                val avoFunctionTrackSchemaFromEvent = avoInspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                avoFunctionTrackSchemaFromEvent.invoke(avoInspector,
                        /* eventName= sign_up_complete */ "sign_up_complete",
                        eventProperties,
                        "C90-crYy8N",
                        "8e1d117e0c4159584a1bf6bf0e147378fdb77e32885365407d29a3b5a5703316")
            }
        } catch (e: Exception) {
            // The same catch-all as in signInComplete: any failure logs the version message and
            // Firebase still receives the event.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // Set before logEvent, as in signInComplete.
        firebaseAnalytics.setUserProperties(userId_, userProperties)

        firebaseAnalytics.logEvent("sign_up_complete", eventProperties)
    }
    /**
     * Same steps as signInComplete, with authentication_screen_source as the event property. The
     * user property keys are the same set in a different order, which only changes the order of
     * the log output.
     */
    override fun authenticationScreenLoaded(
        userId_: String,
        authenticationScreenSource: Avo.AuthenticationScreenSource,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upId: String,
        upPremiumStatus: Avo.UpPremiumStatus,
        upPrivacySetting: Avo.UpPrivacySetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upIsOnboarding: String
    ) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertMessages = mutableListOf<AvoAssertMessage>()
            AvoInvoke.invoke(
                    "Yd7TiWb9vR",
                    "08c3cebd82cb4f08b271da4ff192478998fa64b36f5a5391f990e6ec682032fc",
                    assertMessages)
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()))) {
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "Yd7TiWb9vR",
                        "authentication_screen_loaded",
                        assertMessages.map { assertMessage ->
                            mapOf("tag" to assertMessage.javaClass.simpleName,
                                    "propertyId" to assertMessage.propertyId,
                                    "message" to assertMessage.message)
                        },
                        listOf(

                                mapOf("id" to "YA98j-Q_TH",
                                        "name" to "authentication_screen_source", "value" to authenticationScreenSource.toString())
                        ),
                        listOf(


                                mapOf("id" to "avo-enriched-type-user-id",
                                        "name" to "User Id", "value" to userId_),
                                mapOf("id" to "HJ8B56T9eO",
                                        "name" to "up_anon_id", "value" to upAnonId),
                                mapOf("id" to "klqH-08jm9",
                                        "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                mapOf("id" to "mfmSan5rhB",
                                        "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                mapOf("id" to "GbYWbgB1os",
                                        "name" to "up_id", "value" to upId),
                                mapOf("id" to "_KXKi_d66V",
                                        "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                mapOf("id" to "92g_gPxIUT",
                                        "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                mapOf("id" to "r3av6YFazj",
                                        "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                mapOf("id" to "KUOjlCmeP",
                                        "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }
        val eventProperties = mapOf(
                "authentication_screen_source" to authenticationScreenSource.underlying
        )
        // The keys here must match the names in the debugger list above, or the debugger and
        // Firebase will disagree on property names.
        val userProperties = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme.underlying,
                "up_haptic_setting" to upHapticSetting.underlying,
                "up_id" to upId,
                "up_premium_status" to upPremiumStatus.underlying,
                "up_privacy_setting" to upPrivacySetting.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
                "up_is_onboarding" to upIsOnboarding
        )

        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: authentication_screen_loaded Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }
        try {
            __INSPECTOR__?.let { avoInspector ->
                val avoFunctionTrackSchemaFromEvent = avoInspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                avoFunctionTrackSchemaFromEvent.invoke(avoInspector,
                        /* eventName= authentication_screen_loaded */ "authentication_screen_loaded",
                        eventProperties,
                        "Yd7TiWb9vR",
                        "08c3cebd82cb4f08b271da4ff192478998fa64b36f5a5391f990e6ec682032fc")
            }
        } catch (e: Exception) {
            // The same catch-all as in signInComplete: any failure logs the version message and
            // Firebase still receives the event.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // Set before logEvent, as in signInComplete.
        firebaseAnalytics.setUserProperties(userId_, userProperties)

        firebaseAnalytics.logEvent("authentication_screen_loaded", eventProperties)
    }
}
