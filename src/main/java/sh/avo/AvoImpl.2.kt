package sh.avo

// The event functions createPlusSelected, homePageLoaded and onboardingComplete validate their
// properties, send them to the Avo invoke and debugger hooks, log them and forward them to
// Firebase Analytics.
class AvoImpl(
    private val __STRICT__: Boolean,
    private val __ENV__: AvoEnv
    ): Avo {

        /**
         * Must be assigned before any event function runs, otherwise the first use throws
         * UninitializedPropertyAccessException; every event function calls this outside PROD.
         */
        private lateinit var __LOGGER__: (String) -> Unit
        /**
         * Must be assigned before any event function runs: all three functions end by calling it
         * in every environment, including PROD.
         */
        private lateinit var firebaseAnalytics: ICustomDestination
        /**
         * Held as Any? and reached only through reflection, so no inspector type is needed at
         * compile time; null skips the inspector step.
         */
        private var __INSPECTOR__: Any? = null

        override fun createPlusSelected(
            userId_: String,
            upAnonId: String,
            upAppTheme: UpAppTheme,
            upHapticSetting: UpHapticSetting,
            upId: String,
            upMultiOutputEnabled: UpMultiOutputEnabled,
            upPrivacySetting: UpPrivacySetting,
            upPremiumStatus: UpPremiumStatus,
            upIsOnboarding: String,
            upFollowers: Int,
            upFollowing: Int,
): Unit {

        // Assertions and debugger reporting run outside production or when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {

        // Collected only inside this block, so in PROD with the debugger disabled no assertions
        // run and strict mode can never throw.
        val __assertMessages__: MutableList<AvoAssertMessage> = mutableListOf()

        __assertMessages__.addAll(assertUpFollowers(upFollowers))
__assertMessages__.addAll(assertUpFollowing(upFollowing))

// Runs before the strict check, so the invoke hook sees the event even when strict mode then
// throws.
AvoInvoke.invoke("WBCM6Hd0_L", "be9fa0bd7da7fa910f3c3af0e0da2e8d721700664b2c0ad4400495bda9c03a4e", __assertMessages__)

// Outside PROD a non-null debugger is enough; in PROD the enabled flag is required as well.
if (
            (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
            (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
        ) {
            // Values are sent as toString() text here, while Firebase gets the underlying values
            // of the same enums.
            __MOBILE_DEBUGGER_POST_EVENT__(
                "WBCM6Hd0_L",
                "create_plus_selected",
                __assertMessages__.map { msg -> 
                    mapOf(
                        "tag" to msg.javaClass.simpleName,
                        "propertyId" to msg.propertyId,
                        "message" to msg.message
                    ) 
                },
                emptyList(),
                listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id","value" to userId_),mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id","value" to upAnonId),mapOf("id" to "klqH-08jm9", "name" to "up_app_theme","value" to upAppTheme.toString()),mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting","value" to upHapticSetting.toString()),mapOf("id" to "GbYWbgB1os", "name" to "up_id","value" to upId),mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled","value" to upMultiOutputEnabled.toString()),mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting","value" to upPrivacySetting.toString()),mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status","value" to upPremiumStatus.toString()),mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding","value" to upIsOnboarding),mapOf("id" to "NlCIPrFoh", "name" to "up_followers","value" to upFollowers.toString()),mapOf("id" to "l-UhvCsQC", "name" to "up_following","value" to upFollowing.toString()))
            )
        }

        // Strict mode reports only the first message and stops the event before logging, inspector
        // and Firebase; non-strict mode reports every message and sends the event anyway.
        if (__STRICT__) {
            if (__assertMessages__.isNotEmpty()) {
                throw IllegalArgumentException("Error sending event 'create_plus_selected': ${__assertMessages__[0].message}")
            }
        } else  {
            // Non-strict messages go to println, not to the logger.
            __assertMessages__.forEach { msg ->
                println("[avo] ${msg.message}")
            }
        }
        }

        // No event properties are defined, so the inspector and logEvent both receive an empty
        // map.
        val __eventProperties__ = mapOf<String, Any?>(
            
        )
        val __userProperties__ = mapOf(
            "up_anon_id" to upAnonId,
"up_app_theme" to upAppTheme.underlying,
"up_haptic_setting" to upHapticSetting.underlying,
"up_id" to upId,
"up_multi_output_enabled" to upMultiOutputEnabled.underlying,
"up_privacy_setting" to upPrivacySetting.underlying,
"up_premium_status" to upPremiumStatus.underlying,
"up_is_onboarding" to upIsOnboarding,
"up_followers" to upFollowers,
"up_following" to upFollowing
        )

        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: create_plus_selected Event Props: ${__eventProperties__.toMutableMap()} User Props: ${__userProperties__.toMutableMap()}")
        }

        if (__INSPECTOR__ != null) {
            try {
                // The lookup needs a declared method with exactly these parameter types (String,
                // Map, String, String); a missing method or another signature throws and falls
                // into the catch.
                val method = __INSPECTOR__!!.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                method.isAccessible = true;
                method.invoke(__INSPECTOR__, "create_plus_selected", __eventProperties__, "WBCM6Hd0_L", "be9fa0bd7da7fa910f3c3af0e0da2e8d721700664b2c0ad4400495bda9c03a4e");
            } catch (e: Exception) {
                // The catch also covers exceptions raised inside the inspector call, which
                // reflection wraps, and all of them get this same message; the event still goes to
                // Firebase.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Runs in every environment, and only after any strict-mode throw above has passed; user
        // properties are set before the event is logged.
        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
                firebaseAnalytics.logEvent("create_plus_selected", __eventProperties__)
    }

override fun homePageLoaded(
            userId_: String,
            upAnonId: String,
            upAppTheme: UpAppTheme,
            upHapticSetting: UpHapticSetting,
            upId: String,
            upMultiOutputEnabled: UpMultiOutputEnabled,
            upPrivacySetting: UpPrivacySetting,
            upPremiumStatus: UpPremiumStatus,
            upIsOnboarding: String,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?
): Unit {

        // Assertions and debugger reporting run outside production or when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {

        val __assertMessages__: MutableList<AvoAssertMessage> = mutableListOf()

        __assertMessages__.addAll(assertUpFollowers(upFollowers))
__assertMessages__.addAll(assertUpFollowing(upFollowing))

AvoInvoke.invoke("IGF_Tq1gN6", "a8607f53545efff6860ea14ca98c49a3a454306f9f2149e895f8835c0c99ff53", __assertMessages__)

if (
            (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
            (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
        ) {
            // A null upCredits is sent to the debugger as the text "null".
            __MOBILE_DEBUGGER_POST_EVENT__(
                "IGF_Tq1gN6",
                "home_page_loaded",
                __assertMessages__.map { msg -> 
                    mapOf(
                        "tag" to msg.javaClass.simpleName,
                        "propertyId" to msg.propertyId,
                        "message" to msg.message
                    ) 
                },
                emptyList(),
                listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id","value" to userId_),mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id","value" to upAnonId),mapOf("id" to "klqH-08jm9", "name" to "up_app_theme","value" to upAppTheme.toString()),mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting","value" to upHapticSetting.toString()),mapOf("id" to "GbYWbgB1os", "name" to "up_id","value" to upId),mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled","value" to upMultiOutputEnabled.toString()),mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting","value" to upPrivacySetting.toString()),mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status","value" to upPremiumStatus.toString()),mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding","value" to upIsOnboarding),mapOf("id" to "NlCIPrFoh", "name" to "up_followers","value" to upFollowers.toString()),mapOf("id" to "l-UhvCsQC", "name" to "up_following","value" to upFollowing.toString()),mapOf("id" to "5NHet4JgD", "name" to "up_credits","value" to upCredits.toString()))
            )
        }

        // Strict mode reports only the first message and stops the event before logging, inspector
        // and Firebase.
        if (__STRICT__) {
            if (__assertMessages__.isNotEmpty()) {
                throw IllegalArgumentException("Error sending event 'home_page_loaded': ${__assertMessages__[0].message}")
            }
        } else  {
            __assertMessages__.forEach { msg ->
                println("[avo] ${msg.message}")
            }
        }
        }

        val __eventProperties__ = mapOf<String, Any?>(
            
        )
        // up_credits stays null here when upCredits is null, unlike the debugger payload, which
        // sends the text "null".
        val __userProperties__ = mapOf(
            "up_anon_id" to upAnonId,
"up_app_theme" to upAppTheme.underlying,
"up_haptic_setting" to upHapticSetting.underlying,
"up_id" to upId,
"up_multi_output_enabled" to upMultiOutputEnabled.underlying,
"up_privacy_setting" to upPrivacySetting.underlying,
"up_premium_status" to upPremiumStatus.underlying,
"up_is_onboarding" to upIsOnboarding,
"up_followers" to upFollowers,
"up_following" to upFollowing,
"up_credits" to upCredits
        )

        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: home_page_loaded Event Props: ${__eventProperties__.toMutableMap()} User Props: ${__userProperties__.toMutableMap()}")
        }

        if (__INSPECTOR__ != null) {
            try {
                val method = __INSPECTOR__!!.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                method.isAccessible = true;
                method.invoke(__INSPECTOR__, "home_page_loaded", __eventProperties__, "IGF_Tq1gN6", "a8607f53545efff6860ea14ca98c49a3a454306f9f2149e895f8835c0c99ff53");
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
                firebaseAnalytics.logEvent("home_page_loaded", __eventProperties__)
    }

override fun onboardingComplete(
            userId_: String,
            upAnonId: String,
            upAppTheme: UpAppTheme,
            upHapticSetting: UpHapticSetting,
            upId: String,
            upMultiOutputEnabled: UpMultiOutputEnabled,
            upPrivacySetting: UpPrivacySetting,
            upPremiumStatus: UpPremiumStatus
): Unit {

        // Debugger reporting runs outside production or when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {

        // This event has no assertions, so the list is always empty and there is no strict check.
        val __assertMessages__: MutableList<AvoAssertMessage> = mutableListOf()

        AvoInvoke.invoke("Lb4TE5wlzI", "fc61a170d21e46895ef54d5d004520b122328869b775b13ce089fa64f0376f6e", __assertMessages__)

if (
            (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
            (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
        ) {
            __MOBILE_DEBUGGER_POST_EVENT__(
                "Lb4TE5wlzI",
                "onboarding_complete",
                __assertMessages__.map { msg -> 
                    mapOf(
                        "tag" to msg.javaClass.simpleName,
                        "propertyId" to msg.propertyId,
                        "message" to msg.message
                    ) 
                },
                emptyList(),
                listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id","value" to userId_),mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id","value" to upAnonId),mapOf("id" to "klqH-08jm9", "name" to "up_app_theme","value" to upAppTheme.toString()),mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting","value" to upHapticSetting.toString()),mapOf("id" to "GbYWbgB1os", "name" to "up_id","value" to upId),mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled","value" to upMultiOutputEnabled.toString()),mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting","value" to upPrivacySetting.toString()),mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status","value" to upPremiumStatus.toString()))
            )
        }
        }

        val __eventProperties__ = mapOf<String, Any?>(
            
        )
        val __userProperties__ = mapOf(
            "up_anon_id" to upAnonId,
"up_app_theme" to upAppTheme.underlying,
"up_haptic_setting" to upHapticSetting.underlying,
"up_id" to upId,
"up_multi_output_enabled" to upMultiOutputEnabled.underlying,
"up_privacy_setting" to upPrivacySetting.underlying,
"up_premium_status" to upPremiumStatus.underlying
        )

        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: onboarding_complete Event Props: ${__eventProperties__.toMutableMap()} User Props: ${__userProperties__.toMutableMap()}")
        }

        if (__INSPECTOR__ != null) {
            try {
                val method = __INSPECTOR__!!.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                method.isAccessible = true;
                method.invoke(__INSPECTOR__, "onboarding_complete", __eventProperties__, "Lb4TE5wlzI", "fc61a170d21e46895ef54d5d004520b122328869b775b13ce089fa64f0376f6e");
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
                firebaseAnalytics.logEvent("onboarding_complete", __eventProperties__)
    }

}
