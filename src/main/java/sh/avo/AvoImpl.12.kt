package sh.avo

// Each event sender builds its assertion list and property maps, sends the event to the debugger,
// logs it, reports it to the inspector, and then records it in Firebase.
internal class AvoImpl(lockLevel: LockLevel, firebaseAnalytics: ICustomDestination, env: AvoEnv, logger: (String) -> Unit) : Avo {
    private var firebaseAnalytics: ICustomDestination = firebaseAnalytics
    private val __ENV__: AvoEnv = env
    private var __LOGGER__: (String) -> Unit = logger
    /**
     * Strict decides whether assertion failures throw or are only printed.
     */
    private val __STRICT__ = __NO_LOCK__ || lockLevel == LockLevel.STRICT_LOCK
    /**
     * While this is null, the inspector step in each sender is skipped.
     */
    private var __INSPECTOR__: Any? = null

    override fun premiumPurchased(userId_: String, subscriptionType:SubscriptionType, variantId:String, offeringId:String, upAnonId:String, upAppTheme:UpAppTheme, upHapticSetting:UpHapticSetting, upMultiOutputEnabled:UpMultiOutputEnabled, upId:String, upPrivacySetting:UpPrivacySetting, upPremiumStatus:UpPremiumStatus, upIsOnboarding:String, premiumSource:PremiumSource, upFollowers:Int, upFollowing:Int, upCredits:Int?) {
        // Assertions run outside PROD, or in PROD only when the mobile debugger is enabled.
        // Otherwise the event skips validation and goes straight to logging and sending.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __avoRules = mutableListOf<AvoAssertMessage>()
            __avoRules.addAll(this.assertUpFollowers(upFollowers));
            __avoRules.addAll(this.assertUpFollowing(upFollowing));
            AvoInvoke.invoke("MHSre7dAqW", "d62600d32fa963ec4c76b3842939520bf5a72f30fbd617d7b7ceca8cc4ef1cc1", __avoRules)
            // Outside PROD the debugger only needs to exist. In PROD it must report itself
            // enabled.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val __customProperties = mutableListOf<Map<String, Any?>>(
                    mapOf("id" to "iqYY8rKuWp", "name" to "subscription_type", "value" to subscriptionType.toString()),
                    mapOf("id" to "5IIzRsK3Mq", "name" to "variant_id", "value" to variantId),
                    mapOf("id" to "rVB-_qnpE8", "name" to "offering_id", "value" to offeringId),
                    mapOf("id" to "ds0viYJ5OM", "name" to "premium_source", "value" to premiumSource.toString())
                )
                val __userProperties = mutableListOf<Map<String, Any?>>(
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
                // Each issue becomes a map of the rule's class simple name, property id and
                // message for the debugger.
                val __propertyIssues = __avoRules.map { r -> 
                    mapOf("tag" to r.javaClass.simpleName, "propertyId" to r.propertyId, "message" to r.message)
                }.toMutableList()
                __MOBILE_DEBUGGER_POST_EVENT__("MHSre7dAqW", "premium_purchased", __propertyIssues, __customProperties, __userProperties)
            }
            // In strict mode the first failed assertion throws here, before props are built. So an
            // invalid event never reaches the log, the inspector or Firebase, and only the first
            // message is reported.
            if (__STRICT__) {
                if (__avoRules.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'premium_purchased': ${__avoRules[0].message}")
                }
            } else {
                // In non-strict mode every message is printed with println rather than the
                // injected logger, and the event is still sent.
                for (__rule in __avoRules) {
                    println("[avo] ${__rule.message}")
                }
            }
        }
        // Firebase and the inspector get the enums' underlying values, while the debugger maps
        // above get toString(). Nullable upCredits stays null here, but the debugger sees the text
        // "null", because Kotlin's toString() on a null Int? returns "null".
        val props = mapOf<String, Any?>("subscription_type" to subscriptionType.underlying, "variant_id" to variantId, "offering_id" to offeringId, "premium_source" to premiumSource.underlying)
        val userProps = mapOf<String, Any?>("up_anon_id" to upAnonId, "up_app_theme" to upAppTheme.underlying, "up_haptic_setting" to upHapticSetting.underlying, "up_multi_output_enabled" to upMultiOutputEnabled.underlying, "up_id" to upId, "up_privacy_setting" to upPrivacySetting.underlying, "up_premium_status" to upPremiumStatus.underlying, "up_is_onboarding" to upIsOnboarding, "up_followers" to upFollowers, "up_following" to upFollowing, "up_credits" to upCredits)
        if (__ENV__ != AvoEnv.PROD) {
            // Mutable copies are what get logged; props and userProps are left as built.
            val props2 = props.toMutableMap()
            val userProps2 = userProps.toMutableMap()
            __LOGGER__("[avo] Event Sent: premium_purchased Event Props: $props2 User Props: $userProps2")
        }
        // The inspector is reached by reflection. getDeclaredMethod finds only a method declared
        // on the inspector's own class with exactly these four parameter types. setAccessible
        // allows a non-public one. Any failure is caught and logged, so the Firebase calls below
        // still run.
        __INSPECTOR__?.let { inspector ->
            try {
                val iMethod = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                iMethod.setAccessible(true)
                // Only the event props are passed to the inspector, never the user props.
                iMethod.invoke(inspector, "premium_purchased", props, "MHSre7dAqW", "d62600d32fa963ec4c76b3842939520bf5a72f30fbd617d7b7ceca8cc4ef1cc1")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // The user id is passed separately because userProps does not hold it. The debugger list
        // carries it as the "User Id" entry instead.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        firebaseAnalytics.logEvent("premium_purchased", props)
    }

    override fun promptHistoryClicked(userId_: String, upAppTheme:UpAppTheme, upHapticSetting:UpHapticSetting, upAnonId:String, upMultiOutputEnabled:UpMultiOutputEnabled, upId:String, upPrivacySetting:UpPrivacySetting, upPremiumStatus:UpPremiumStatus, upIsOnboarding:String, upFollowers:Int, upFollowing:Int) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __avoRules = mutableListOf<AvoAssertMessage>()
            __avoRules.addAll(this.assertUpFollowers(upFollowers));
            __avoRules.addAll(this.assertUpFollowing(upFollowing));
            AvoInvoke.invoke("MSJw4Hueok", "627871f005e34ddde125e3537f68f0fc3acf9b91b8c39f37f5bd5de9b994b73c", __avoRules)
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val __customProperties = mutableListOf<Map<String, Any?>>(
                )
                val __userProperties = mutableListOf<Map<String, Any?>>(
                    mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                    mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()))
                val __propertyIssues = __avoRules.map { r -> 
                    mapOf("tag" to r.javaClass.simpleName, "propertyId" to r.propertyId, "message" to r.message)
                }.toMutableList()
                __MOBILE_DEBUGGER_POST_EVENT__("MSJw4Hueok", "prompt_history_clicked", __propertyIssues, __customProperties, __userProperties)
            }
            // Same strict rule as premium_purchased: the first failure throws before anything is
            // sent.
            if (__STRICT__) {
                if (__avoRules.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'prompt_history_clicked': ${__avoRules[0].message}")
                }
            } else {
                for (__rule in __avoRules) {
                    println("[avo] ${__rule.message}")
                }
            }
        }
        // This event has no event properties, so Firebase receives an empty map and the debugger
        // an empty custom-property list.
        val props = mapOf<String, Any?>()
        val userProps = mapOf<String, Any?>("up_app_theme" to upAppTheme.underlying, "up_haptic_setting" to upHapticSetting.underlying, "up_anon_id" to upAnonId, "up_multi_output_enabled" to upMultiOutputEnabled.underlying, "up_id" to upId, "up_privacy_setting" to upPrivacySetting.underlying, "up_premium_status" to upPremiumStatus.underlying, "up_is_onboarding" to upIsOnboarding, "up_followers" to upFollowers, "up_following" to upFollowing)
        if (__ENV__ != AvoEnv.PROD) {
            val props2 = props.toMutableMap()
            val userProps2 = userProps.toMutableMap()
            __LOGGER__("[avo] Event Sent: prompt_history_clicked Event Props: $props2 User Props: $userProps2")
        }
        // Same reflective inspector call; a failure is logged and sending continues.
        __INSPECTOR__?.let { inspector ->
            try {
                val iMethod = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                iMethod.setAccessible(true)
                iMethod.invoke(inspector, "prompt_history_clicked", props, "MSJw4Hueok", "627871f005e34ddde125e3537f68f0fc3acf9b91b8c39f37f5bd5de9b994b73c")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        firebaseAnalytics.setUserProperties(userId_, userProps)
        firebaseAnalytics.logEvent("prompt_history_clicked", props)
    }

}
