package sh.avo

import java.lang.reflect.Method

class AvoImpl : Avo {
    private var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    private var firebaseAnalytics: ICustomDestination
    private var __INSPECTOR__: Any?

    override fun tokenRequested(
        userId_: String,
        tokenTime: String,
        tokenResult: Avo.TokenResult,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        upIsOnboarding: String,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int
    ) {
        // Assertions run only outside PROD or when the mobile debugger is enabled. A plain PROD
        // build skips every check and always sends the event.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val messages = ArrayList<AvoAssertMessage>()
            messages.addAll(assertUpFollowers(upFollowers))
            messages.addAll(assertUpFollowing(upFollowing))

            AvoInvoke.invoke("JLMHCv8LkN", "81bfae1acb4087c75089d97e3811b97bedc611cd6a96a86087e579895b449603", messages)

            // Outside PROD, posting needs a debugger instance. In PROD it needs the debugger to be
            // enabled.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
                (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
            ) {
                val debuggerEntries = listOf(
                    mapOf("id" to "6DTDeEkhy", "name" to "token_time", "value" to tokenTime),
                    mapOf("id" to "Z5BrLw3Mv", "name" to "token_result", "value" to tokenResult.toString())
                )

                // The debugger receives every value as a string via toString(). The destination
                // maps below use each enum's underlying value and keep the counts as Int.
                val debuggerEnrichedProperties = listOf(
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
                    mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString())
                )

                __MOBILE_DEBUGGER_POST_EVENT__(
                    "JLMHCv8LkN",
                    "token_requested",
                    messages.map { mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    debuggerEntries,
                    debuggerEnrichedProperties)
            }

            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    // In strict mode the first failed assertion throws before any props are built,
                    // so neither the inspector nor Firebase receives the event. Otherwise each
                    // message is printed and sending goes on.
                    throw IllegalArgumentException("Error sending event 'token_requested': ${messages[0].message}")
                }
            } else {
                for (message in messages) {
                    println("[avo] ${message.message}")
                }
            }
        }
        val props = mapOf(
            "token_time" to tokenTime,
            "token_result" to tokenResult.underlying
        )
        // Only the count parameters are asserted above. The other user properties are passed
        // through unchecked.
        val userProps = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.underlying,
            "up_haptic_setting" to upHapticSetting.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting.underlying,
            "up_premium_status" to upPremiumStatus.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )
        if (__ENV__ != AvoEnv.PROD) {
            var appendEventProps = props.toMutableMap()
            var appendUserProps = userProps.toMutableMap()
            // The event is logged only outside PROD.
            __LOGGER__("[avo] Event Sent: token_requested Event Props: $appendEventProps User Props: $appendUserProps")
        }

        // The inspector is called by reflection so that older inspector versions without this method still work
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // getDeclaredMethod finds only methods declared on the inspector's own class, not
                // inherited ones. Any lookup or invoke failure is caught and logged, and the event
                // still goes to Firebase.
                val declaredMethod: Method = inspector.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // This allows invoking the method even if it is not public.
                declaredMethod.isAccessible = true
                declaredMethod.invoke(inspector, "token_requested", props, "JLMHCv8LkN", "81bfae1acb4087c75089d97e3811b97bedc611cd6a96a86087e579895b449603")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        firebaseAnalytics.setUserProperties(userId_, userProps)
        firebaseAnalytics.logEvent("token_requested", props)
    }

}
