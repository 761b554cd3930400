package sh.avo

import android.util.Log

class AvoImpl : Avo {
    /**
     * Default sink for the "[avo] Event Sent" lines and the Inspector fallback message;
     * setAvoLogger replaces it.
     */
    private var __LOGGER__: ((String) -> Unit) = { message ->
        Log.d("AvoLogger", message)
    }
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    var firebaseAnalytics: ICustomDestination

    private var __INSPECTOR__: Any? = null

    /**
     * Strict mode makes failed property checks and a missing Inspector instance throw instead of
     * only being logged.
     */
    constructor(env: AvoEnv, firebaseAnalyticsDestination: ICustomDestination, avoInspector: Any? = null, strict: Boolean = true) {
        this.__STRICT__ = strict
        this.__ENV__ = env
        this.firebaseAnalytics = firebaseAnalyticsDestination
        try {
            if (env == AvoEnv.PROD) {
                this.firebaseAnalytics.make(env, null)
            } else if (env == AvoEnv.DEV) {
                this.firebaseAnalytics.make(env, null)
            } else {
                // Any environment other than PROD or DEV logs this error, but the destination is
                // still created with the same arguments.
                Log.e("Avo", "No staging key is set for Firebase Analytics. Head to destination settings in Avo to set a staging key.")
                this.firebaseAnalytics.make(env, null)
            }
        } catch (e: AvoException) {
            // If the two-argument make throws AvoException, the destination is created again
            // through the single-argument form.
            this.firebaseAnalytics.make(__ENV__)
        }

        if (__ENV__ != AvoEnv.PROD) {
            AvoInvoke.invokeMeta("init", listOf())
        }

        // The Inspector class being on the classpath without an instance being passed throws in
        // strict non-PROD builds and is only logged otherwise. If the class is absent, nothing
        // happens.
        if (avoInspector == null) {
            try {
                Class.forName("app.avo.inspector.AvoInspector")
                if (__ENV__ != AvoEnv.PROD) {
                    if (__STRICT__) {
                        throw(IllegalArgumentException("[Avo Strict Mode] You have Avo Inspector enabled and included in your project. You should pass AvoInspector instance to the constructor to utilize Avo Inspector."))
                    }
                    Log.e("AvoLogger", "You have Avo Inspector enabled and included in your project. You should pass AvoInspector instance to the constructor to utilize Avo Inspector..")
                }
            } catch (e: ClassNotFoundException) {
                // AvoInspector is not included
            }
        } else {
            this.__INSPECTOR__ = avoInspector
        }
    }
    
    /**
     * This overload always turns strict mode off.
     */
    constructor(env: AvoEnv, firebaseAnalyticsDestination: ICustomDestination, avoInspector: Any? = null, debugger: Any): this(env, firebaseAnalyticsDestination, avoInspector, false) {
        __MOBILE_DEBUGGER__ = debugger
        __MOBILE_DEBUGGER_SET_SCHEMA_ID__("AVO_SCHEMA_ID_PLACEHOLDER")
    }
    
    constructor(env: AvoEnv, firebaseAnalyticsDestination: ICustomDestination, avoInspector: Any? = null, debugger: Any, strict: Boolean): this(env, firebaseAnalyticsDestination, avoInspector, strict) {
        __MOBILE_DEBUGGER__ = debugger
        __MOBILE_DEBUGGER_SET_SCHEMA_ID__("AVO_SCHEMA_ID_PLACEHOLDER")
    }
    fun setAvoLogger(logger: ((String) -> Unit)) {
        __LOGGER__ = logger
    }

    /**
     * Checks upFollowers against a minimum of 0, tagged with the property id that the debugger
     * list also uses.
     */
    private fun assertUpFollowers(upFollowers: Int): List<AvoAssertMessage> {
        val assertNumberMinResults: MutableList<AvoAssertMessage> = mutableListOf()
        assertNumberMinResults.addAll(AvoAssert.assertMin("NlCIPrFoh", "up_followers", 0, upFollowers))
        return assertNumberMinResults
    }
    
    private fun assertUpFollowing(upFollowing: Int): List<AvoAssertMessage> {
        val assertNumberMinResults: MutableList<AvoAssertMessage> = mutableListOf()
        assertNumberMinResults.addAll(AvoAssert.assertMin("l-UhvCsQC", "up_following", 0, upFollowing))
        return assertNumberMinResults
    }

    override  fun buyPrintClicked(userId_: String, paintId: String, paintName: String, promptName: String, style: String, stylePremium: Avo.StylePremium, numberOfLikes: String, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upId: String, upPremiumStatus: Avo.UpPremiumStatus, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upPrivacySetting: Avo.UpPrivacySetting, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int) {
        // Checks run only outside PROD, or in PROD when the mobile debugger is enabled. Otherwise
        // invalid values go out unchecked.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertResults: MutableList<AvoAssertMessage> = mutableListOf()
            assertResults.addAll(assertUpFollowers(upFollowers))
            assertResults.addAll(assertUpFollowing(upFollowing))

            // Reports the check results before strict mode can throw, so failing calls are still
            // reported.
            AvoInvoke.invoke("-BVzxkCFTV", "da366a5b152e8244fd4cd360bc29691806fb43ffca59bf7b2d7e346b29360009", assertResults)


            // Outside PROD an attached debugger is enough. In PROD the debugger must report itself
            // enabled.
            if ((__ENV__ != AvoEnv.PROD  && __MOBILE_DEBUGGER__ != null)  ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val debuggerProperties: List<Map<String, Any>> = listOf(
                    mapOf(
                        "id" to "DOENkmOY2N",
                        "name" to "paint_id",
                        "value" to paintId
                    ),
                    mapOf(
                        "id" to "lJRXya6N8A",
                        "name" to "paint_name",
                        "value" to paintName
                    ),
                    mapOf(
                        "id" to "FJDkVSgDEO",
                        "name" to "prompt_name",
                        "value" to promptName
                    ),
                    mapOf(
                        "id" to "EKDlQUnV2A",
                        "name" to "style",
                        "value" to style
                    ),
                    mapOf(
                        "id" to "rg-od7z0Y6",
                        "name" to "style_premium",
                        "value" to stylePremium.toString()
                    ),
                    mapOf(
                        "id" to "BGvFmkVcT1",
                        "name" to "number_of_likes",
                        "value" to numberOfLikes
                    )
                )
                val debuggerUserProperties: List<Map<String, Any>> = listOf(
                    mapOf(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_
                    ),
                    mapOf(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId
                    ),
                    mapOf(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()
                    ),
                    mapOf(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()
                    ),
                    mapOf(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId
                    ),
                    mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
                    ),
                    mapOf(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    ),
                    mapOf(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    ),
                    mapOf(
                        "id" to "KUOjlCmeP",
                        "name" to "up_is_onboarding",
                        "value" to upIsOnboarding
                    ),
                    mapOf(
                        "id" to "NlCIPrFoh",
                        "name" to "up_followers",
                        "value" to upFollowers.toString()
                    ),
                    mapOf(
                        "id" to "l-UhvCsQC",
                        "name" to "up_following",
                        "value" to upFollowing.toString()
                    ),
                    mapOf(
                        "id" to "5NHet4JgD",
                        "name" to "up_credits",
                        "value" to upCredits.toString()
                    )
                )
                // Each check result is tagged with its runtime class name, so the message kind is
                // kept.
                __MOBILE_DEBUGGER_POST_EVENT__("-BVzxkCFTV", "buy_print_clicked", assertResults.map { assertResult -> mapOf("tag" to assertResult.javaClass.simpleName, "propertyId" to assertResult.propertyId, "message" to assertResult.message) }, debuggerProperties, debuggerUserProperties)
            }

            // Strict mode throws on the first failed check, before anything reaches the Inspector
            // or Firebase Analytics. Non-strict mode prints every message and sends the event
            // anyway.
            if (__STRICT__) {
                if (assertResults.isNotEmpty()) {
                    throw(IllegalArgumentException("Error sending event 'buy_print_clicked': ${assertResults[0].message}"))
                }
            } else {
                assertResults.forEach { assertResult -> println("[avo] ${assertResult.message}") }
            }
        }

        // Enum values are sent as their underlying value here, while the debugger receives their
        // toString().
        val eventProperties: Map<String, Any?> = mapOf(
            "paint_id" to paintId,
            "paint_name" to paintName,
            "prompt_name" to promptName,
            "style" to style,
            "style_premium" to stylePremium.underlying,
            "number_of_likes" to numberOfLikes
        )

        val userProperties: Map<String, Any?> = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.underlying,
            "up_haptic_setting" to upHapticSetting.underlying,
            "up_id" to upId,
            "up_premium_status" to upPremiumStatus.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
            "up_privacy_setting" to upPrivacySetting.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )

        if (__ENV__ != AvoEnv.PROD) {
            // These copies are used only to build the log line.
            val __eventParams__ = eventProperties.toMutableMap()
            val __userParams__ = userProperties.toMutableMap()
            __LOGGER__("[avo] Event Sent: buy_print_clicked Event Props: $__eventParams__ User Props: $__userParams__")
        }

        // Reads the mutable field once so the null check and the later use see the same value.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // The lookup needs this exact four-parameter signature. If the method is missing
                // or the call fails, the exception is only logged and Firebase Analytics still
                // receives the event.
                val avoFunctionTrackSchemaFromEvent = inspector::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // The method is fetched with getDeclaredMethod and may not be public, so access is
                // enabled before invoking it.
                avoFunctionTrackSchemaFromEvent.isAccessible = true

                avoFunctionTrackSchemaFromEvent.invoke(inspector, "buy_print_clicked", eventProperties, "-BVzxkCFTV", "da366a5b152e8244fd4cd360bc29691806fb43ffca59bf7b2d7e346b29360009")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties are set before the event is logged, so they are in place when the event
        // is sent.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("buy_print_clicked", eventProperties)
    }
}
