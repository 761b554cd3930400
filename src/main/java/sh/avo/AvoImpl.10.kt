package sh.avo

class AvoImpl : Avo {
    /**
     * lateinit: __LOGGER__ is called outside PROD and whenever the inspector call fails, and
     * firebaseAnalytics on every call. Both must be assigned before the first event, or
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    private lateinit var firebaseAnalytics: ICustomDestination
    /**
     * Held as Any? and reached only through reflection, so any object that declares
     * avoFunctionTrackSchemaFromEvent with the expected signature is accepted. When it is null the
     * inspector step is skipped.
     */
    private var __INSPECTOR__: Any? = null

    override fun socialsClicked(
        userId_: String,
        socialPlatform: Avo.SocialPlatform,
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
        upCredits: Int?
    ) {
        // Checks run only outside PROD or when the mobile debugger is enabled. In PROD without it
        // nothing is validated, so strict mode can never throw there.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __COMBINED_SCHEMA__ = mutableListOf<AvoAssertMessage>()
            // Only the two Int counts are asserted. upCredits and the string and enum arguments
            // pass through unchecked.
            __COMBINED_SCHEMA__.addAll(assertUpFollowers(upFollowers))
            __COMBINED_SCHEMA__.addAll(assertUpFollowing(upFollowing))
    
            AvoInvoke.invoke(eventId = "dl30sluQtx", eventHash = "1d42e1ae973cc8b24d87b45f3f2245398eeab7d3f91f9433269f1745b47391fe", messages = __COMBINED_SCHEMA__)
    
            // Outside PROD the debugger gets the event whenever __MOBILE_DEBUGGER__ is set,
            // without consulting __MOBILE_DEBUGGER_ENABLED__(). In PROD only the enabled check
            // counts.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val eventPayload = listOf(mapOf("id" to "zDcAFIU3ug", "name" to "social_platform", "value" to socialPlatform.toString()))
    
                // Debugger values use toString() on the enum-like arguments, while the maps sent
                // below use underlying, so the two can show different text. userId_ appears only
                // in this list and as the first argument of setUserProperties, never as a key in
                // __userProps__.
                val userProperties = listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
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
    
                val validationResults = __COMBINED_SCHEMA__.map { message -> mapOf("tag" to message.javaClass.simpleName, "propertyId" to message.propertyId, "message" to message.message) }
    
                __MOBILE_DEBUGGER_POST_EVENT__(schemaId = "dl30sluQtx", eventName = "socials_clicked", validationResults = validationResults, eventProperties = eventPayload, userProperties = userProperties)
            }
            // In strict mode the first assertion message stops the call before any properties or
            // event reach the inspector or firebaseAnalytics. Only the first message appears in
            // the exception text.
            if (__STRICT__) {
                if (__COMBINED_SCHEMA__.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'socials_clicked': ${__COMBINED_SCHEMA__[0].message}")
                }
            } else {
                // Non-strict messages go to standard output through println, not through
                // __LOGGER__.
                __COMBINED_SCHEMA__.forEach { message ->
                    println("[avo] ${message.message}")
                }
            }
        }
    
    
        val __eventProps__: Map<String, Any?> = mapOf(
                "social_platform" to socialPlatform.underlying,
            )
        val __userProps__: Map<String, Any?> = mapOf(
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
                "up_credits" to upCredits,
            )
        
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: socials_clicked Event Props: " + __eventProps__.toMutableMap() + " User Props: " + __userProps__.toMutableMap())
        }
    
        try {
            val inspector = this.__INSPECTOR__
            if (inspector != null) {
                val inspectorClass = inspector.javaClass
                // The method is looked up by name and by the exact parameter types (String, Map,
                // String, String). A renamed method or changed signature throws
                // NoSuchMethodException, which the catch below handles. getDeclaredMethod sees
                // only methods declared on the inspector's own class, not inherited ones.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                // Only event properties reach the inspector, never user properties. The name, id
                // and hash here must match those passed to AvoInvoke and the debugger above.
                method.invoke(inspector, "socials_clicked", __eventProps__, "dl30sluQtx", "1d42e1ae973cc8b24d87b45f3f2245398eeab7d3f91f9433269f1745b47391fe")
            }
        } catch (e: Exception) {
            // Every failure lands here with the same message, including an exception thrown inside
            // the inspector method, which reflection wraps in InvocationTargetException. The event
            // is still sent afterwards.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        
        
        // Each call sends the full user-property map before logging the event.
        firebaseAnalytics.setUserProperties(userId_, __userProps__)
        firebaseAnalytics.logEvent("socials_clicked", __eventProps__)
    }

    override fun userDetailsUpdated(
        userId_: String,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        upFollowers: Int,
        upFollowing: Int
    ) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __COMBINED_SCHEMA__ = mutableListOf<AvoAssertMessage>()
            __COMBINED_SCHEMA__.addAll(assertUpFollowers(upFollowers))
            __COMBINED_SCHEMA__.addAll(assertUpFollowing(upFollowing))
    
            AvoInvoke.invoke(eventId = "Wpp51KuhyH", eventHash = "94462c4fa8d8c709fab7ea4ae03c51355644cef72004b2bf55ef82fe9c88d592", messages = __COMBINED_SCHEMA__)
    
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // This event has no event properties, so the debugger gets an empty list, and the
                // inspector and destination get an empty map.
                val eventPayload = listOf<Map<String, Any?>>()
    
                val userProperties = listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()))
    
                val validationResults = __COMBINED_SCHEMA__.map { message -> mapOf("tag" to message.javaClass.simpleName, "propertyId" to message.propertyId, "message" to message.message) }
    
                __MOBILE_DEBUGGER_POST_EVENT__(schemaId = "Wpp51KuhyH", eventName = "user_details_updated", validationResults = validationResults, eventProperties = eventPayload, userProperties = userProperties)
            }
            if (__STRICT__) {
                if (__COMBINED_SCHEMA__.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'user_details_updated': ${__COMBINED_SCHEMA__[0].message}")
                }
            } else {
                __COMBINED_SCHEMA__.forEach { message ->
                    println("[avo] ${message.message}")
                }
            }
        }
    
    
        val __eventProps__: Map<String, Any?> = mapOf(
    
            )
        // Unlike socials_clicked, this map has no up_is_onboarding or up_credits keys.
        val __userProps__: Map<String, Any?> = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme.underlying,
                "up_haptic_setting" to upHapticSetting.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting.underlying,
                "up_premium_status" to upPremiumStatus.underlying,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
            )
        
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: user_details_updated Event Props: " + __eventProps__.toMutableMap() + " User Props: " + __userProps__.toMutableMap())
        }
    
        try {
            val inspector = this.__INSPECTOR__
            if (inspector != null) {
                val inspectorClass = inspector.javaClass
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                method.invoke(inspector, "user_details_updated", __eventProps__, "Wpp51KuhyH", "94462c4fa8d8c709fab7ea4ae03c51355644cef72004b2bf55ef82fe9c88d592")
            }
        } catch (e: Exception) {
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        
        
        firebaseAnalytics.setUserProperties(userId_, __userProps__)
        firebaseAnalytics.logEvent("user_details_updated", __eventProps__)
    }

    override fun userLogout(
        userId_: String,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        upFollowers: Int,
        upFollowing: Int
    ) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __COMBINED_SCHEMA__ = mutableListOf<AvoAssertMessage>()
            __COMBINED_SCHEMA__.addAll(assertUpFollowers(upFollowers))
            __COMBINED_SCHEMA__.addAll(assertUpFollowing(upFollowing))
    
            AvoInvoke.invoke(eventId = "ngOHNkFO_6", eventHash = "5a28e2f8fef9d432494fdd059d7e6925a9abf719af7f20b798c843ceb511c9ee", messages = __COMBINED_SCHEMA__)
    
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val eventPayload = listOf<Map<String, Any?>>()
    
                val userProperties = listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()))
    
                val validationResults = __COMBINED_SCHEMA__.map { message -> mapOf("tag" to message.javaClass.simpleName, "propertyId" to message.propertyId, "message" to message.message) }
    
                __MOBILE_DEBUGGER_POST_EVENT__(schemaId = "ngOHNkFO_6", eventName = "user_logout", validationResults = validationResults, eventProperties = eventPayload, userProperties = userProperties)
            }
            if (__STRICT__) {
                if (__COMBINED_SCHEMA__.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'user_logout': ${__COMBINED_SCHEMA__[0].message}")
                }
            } else {
                __COMBINED_SCHEMA__.forEach { message ->
                    println("[avo] ${message.message}")
                }
            }
        }
    
    
        val __eventProps__: Map<String, Any?> = mapOf(
    
            )
        // Same keys as user_details_updated, without up_is_onboarding or up_credits.
        val __userProps__: Map<String, Any?> = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme.underlying,
                "up_haptic_setting" to upHapticSetting.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting.underlying,
                "up_premium_status" to upPremiumStatus.underlying,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
            )
        
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: user_logout Event Props: " + __eventProps__.toMutableMap() + " User Props: " + __userProps__.toMutableMap())
        }
    
        try {
            val inspector = this.__INSPECTOR__
            if (inspector != null) {
                val inspectorClass = inspector.javaClass
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                method.invoke(inspector, "user_logout", __eventProps__, "ngOHNkFO_6", "5a28e2f8fef9d432494fdd059d7e6925a9abf719af7f20b798c843ceb511c9ee")
            }
        } catch (e: Exception) {
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        
        
        firebaseAnalytics.setUserProperties(userId_, __userProps__)
        firebaseAnalytics.logEvent("user_logout", __eventProps__)
    }

}
