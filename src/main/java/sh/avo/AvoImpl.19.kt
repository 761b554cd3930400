package sh.avo

// This file shows part 19 of 22 of the class AvoImpl. It holds the two event-sending methods,
// paintRedo and rewardedAdWatchedToUnlockEdits, which validate their arguments, build the event
// and user property maps, and forward them to the debugger, logger, inspector and analytics.
//
// Members used here but declared in other parts:
//   private fun assertUpFollowers(upFollowers: Int): List<AvoAssertMessage>
//   private fun assertUpFollowing(upFollowing: Int): List<AvoAssertMessage>
class AvoImpl : Avo {
    private var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    private var firebaseAnalytics: ICustomDestination
    /**
     * __INSPECTOR__ is untyped and reached only by reflection; when it is null, schema reporting
     * is skipped and sending is unaffected.
     */
    private var __INSPECTOR__: Any?

    override fun paintRedo(userId_: String, paintId: String, style: String, stylePremium: Avo.StylePremium, promptName: String, promptStatus: Avo.PromptStatus, instructPromptName: String, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int?) {
        // Assertions, AvoInvoke and debugger posting run only outside PROD or when the mobile
        // debugger is enabled. A plain PROD build sends unchecked values straight to analytics.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val ____messages = mutableListOf<AvoAssertMessage>()
            ____messages.addAll(assertUpFollowers(upFollowers))
            ____messages.addAll(assertUpFollowing(upFollowing))

            // The branch name and version id are repeated as literals in the debugger post and the
            // inspector call. All three must be changed together.
            val ____branchName = "-hQoCxB5t"
            val ____versionId = "a97dde6e8b1165cd5ea1c08342f5ea68520f6fb8e5b96b7febb96839da88580f"

            AvoInvoke.invoke(branchName = ____branchName, versionId = ____versionId, messages = ____messages)

            // && binds tighter than ||. Outside PROD the debugger must be non-null; in PROD it
            // must be enabled. Outside PROD a null debugger skips posting but still runs the
            // assertions above.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                __MOBILE_DEBUGGER_POST_EVENT__(
                    branchId = "-hQoCxB5t",
                    eventName = "paint_redo",
                    eventMessages = ____messages.map {
                        // The tag is the runtime class name of each assert message, so renaming a
                        // message class changes what the debugger shows.
                        mapOf(
                            "tag" to it::class.java.simpleName,
                            "propertyId" to it.propertyId,
                            "message" to it.message
                        )
                    },
                    eventProperties = listOf(
                        mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
                        mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
                        mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium?.toString()),
                        mapOf("id" to "FJDkVSgDEO", "name" to "prompt_name", "value" to promptName),
                        mapOf("id" to "420A_Le9st", "name" to "prompt_status", "value" to promptStatus?.toString()),
                        mapOf("id" to "tcjU9zmxAR", "name" to "instruct_prompt_name", "value" to instructPromptName)
                    ),
                    userProperties = listOf(
                        mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                        mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                        mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme?.toString()),
                        mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting?.toString()),
                        mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled?.toString()),
                        mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                        mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting?.toString()),
                        mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus?.toString()),
                        mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                        mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers?.toString()),
                        mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing?.toString()),
                        mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString())
                    )
                )
            }
            // Strict mode throws only after AvoInvoke and the debugger have already received the
            // event and its messages. It reports only the first message, and nothing reaches the
            // inspector or analytics. In PROD with the debugger off this check never runs.
            if (__STRICT__) {
                if (____messages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'paint_redo': ${____messages[0].message}")
                }
            } else {
                // Without strict mode every message is printed to stdout with println instead of
                // __LOGGER__, and the event is still sent.
                ____messages.forEach { println("[avo] ${it.message}") }
            }
        }

        // Analytics receives each enum's underlying value, while the debugger list above shows
        // toString(). The two can differ for the same argument.
        val eventProperties = mapOf<String, Any>(
            "paint_id" to paintId,
            "style" to style,
            "style_premium" to stylePremium!!.underlying,
            "prompt_name" to promptName,
            "prompt_status" to promptStatus!!.underlying,
            "instruct_prompt_name" to instructPromptName
        )

        // The map allows null values because upCredits is Int? here; a null credit count is passed
        // through as null. The debugger list instead gets the string "null", because toString() on
        // a null Int? returns "null".
        val userProperties = mapOf<String, Any?>(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme!!.underlying,
            "up_haptic_setting" to upHapticSetting!!.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled!!.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting!!.underlying,
            "up_premium_status" to upPremiumStatus!!.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )

        // The maps are printed with their toString() form only outside PROD, so PROD builds never
        // log property values through __LOGGER__.
        if (__ENV__ != AvoEnv.PROD) {
            val ____eventPropsForLogging = eventProperties.toMutableMap()
            val ____userPropsForLogging = userProperties.toMutableMap()
            __LOGGER__("[avo] Event Sent: paint_redo Event Props: $____eventPropsForLogging User Props: $____userPropsForLogging")
        }
        // Reports the event schema to the inspector through reflection
        __INSPECTOR__?.let {
            // getDeclaredMethod needs this exact (String, Map, String, String) signature on the
            // inspector's own runtime class, not a superclass. Any Exception, including one thrown
            // inside the invoked method, is logged and swallowed, so sending always continues.
            try {
                val inspectorFunction = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                inspectorFunction.isAccessible = true;
                inspectorFunction.invoke(it, "paint_redo", eventProperties, "-hQoCxB5t", "a97dde6e8b1165cd5ea1c08342f5ea68520f6fb8e5b96b7febb96839da88580f");
            } catch(e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // userId_ goes only to setUserProperties; it is not a key in either property map. The
        // event maps still carry no user id.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("paint_redo", eventProperties)
    }

    /**
     * Unlike paintRedo, upCredits is a non-null Int here, so the user property map never holds a
     * null credit value.
     */
    override fun rewardedAdWatchedToUnlockEdits(userId_: String, paintId: String, adWatchedToCompletion: Avo.AdWatchedToCompletion, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upId: String, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val ____messages = mutableListOf<AvoAssertMessage>()
            ____messages.addAll(assertUpFollowers(upFollowers))
            ____messages.addAll(assertUpFollowing(upFollowing))

            // The branch name and version id are repeated as literals in the debugger post and the
            // inspector call. All three must be changed together.
            val ____branchName = "L6EV99r8W-"
            val ____versionId = "4372e2b9210c24bfcc0fd9ef8556230154193fb23a4825f8471bc8d0bd9328ac"

            AvoInvoke.invoke(branchName = ____branchName, versionId = ____versionId, messages = ____messages)

            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                __MOBILE_DEBUGGER_POST_EVENT__(
                    branchId = "L6EV99r8W-",
                    eventName = "rewarded_ad_watched_to_unlock_edits",
                    eventMessages = ____messages.map {
                        mapOf(
                            "tag" to it::class.java.simpleName,
                            "propertyId" to it.propertyId,
                            "message" to it.message
                        )
                    },
                    eventProperties = listOf(
                        mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
                        mapOf("id" to "1GvUIK9y-", "name" to "ad_watched_to_completion", "value" to adWatchedToCompletion?.toString())
                    ),
                    userProperties = listOf(
                        mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                        mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                        mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme?.toString()),
                        mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting?.toString()),
                        mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                        mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled?.toString()),
                        mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting?.toString()),
                        mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus?.toString()),
                        mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                        mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers?.toString()),
                        mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing?.toString()),
                        mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits?.toString())
                    )
                )
            }
            // Strict mode throws after the debugger post, so the debugger still records a rejected
            // event. Analytics and the inspector are never reached.
            if (__STRICT__) {
                if (____messages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'rewarded_ad_watched_to_unlock_edits': ${____messages[0].message}")
                }
            } else {
                // Without strict mode every message is printed to stdout with println instead of
                // __LOGGER__, and the event is still sent.
                ____messages.forEach { println("[avo] ${it.message}") }
            }
        }

        // The value sent for ad_watched_to_completion is the enum's underlying value, not the name
        // shown to the debugger.
        val eventProperties = mapOf<String, Any>(
            "paint_id" to paintId,
            "ad_watched_to_completion" to adWatchedToCompletion!!.underlying
        )

        val userProperties = mapOf<String, Any?>(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme!!.underlying,
            "up_haptic_setting" to upHapticSetting!!.underlying,
            "up_id" to upId,
            "up_multi_output_enabled" to upMultiOutputEnabled!!.underlying,
            "up_privacy_setting" to upPrivacySetting!!.underlying,
            "up_premium_status" to upPremiumStatus!!.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )

        if (__ENV__ != AvoEnv.PROD) {
            val ____eventPropsForLogging = eventProperties.toMutableMap()
            val ____userPropsForLogging = userProperties.toMutableMap()
            __LOGGER__("[avo] Event Sent: rewarded_ad_watched_to_unlock_edits Event Props: $____eventPropsForLogging User Props: $____userPropsForLogging")
        }
        // Reports the event schema to the inspector through reflection
        __INSPECTOR__?.let {
            try {
                val inspectorFunction = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                inspectorFunction.isAccessible = true;
                inspectorFunction.invoke(it, "rewarded_ad_watched_to_unlock_edits", eventProperties, "L6EV99r8W-", "4372e2b9210c24bfcc0fd9ef8556230154193fb23a4825f8471bc8d0bd9328ac");
            } catch(e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("rewarded_ad_watched_to_unlock_edits", eventProperties)
    }
}
