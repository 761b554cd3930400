package sh.avo

/**
 * Each tracking method keeps the same order: validate, report messages, optionally post to the
 * mobile debugger, enforce strict mode, build properties, log outside production, send the schema
 * to the inspector, then send user properties and the event to firebaseAnalytics.
 */
class AvoImpl : Avo {

    private var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    private var __INSPECTOR__: Any? = null
    private var firebaseAnalytics: ICustomDestination
    
    /**
     * Tracks follows_viewed with six event properties and the shared up_* user properties.
     * upCredits is the only nullable argument.
     */
    override fun followsViewed(
        userId_: String,
        artistUsername: String,
        artistId: String,
        artistPremiumStatus: Avo.ArtistPremiumStatus,
        artistPrivacySetting: Avo.ArtistPrivacySetting,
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
        followListType: Avo.FollowListType,
        followingStatus: String,
        upCredits: Int?
    ) {
        // Validation runs outside production, or in production when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __messages = mutableListOf<AvoAssertMessage>()
            // Only the follower and following counts are asserted. No other property is checked
            // before sending.
            __messages.addAll(this.assertUpFollowers(upFollowers))
            __messages.addAll(this.assertUpFollowing(upFollowing))

            // Runs before the strict check, so messages are passed on even when the event later
            // throws.
            AvoInvoke.invoke(
                "PT5D6tzti",
                "18065bb3c91a5d913d7247d0da7b3750dfc127aa80d9d4df20de1297ec089b44",
                __messages
            ) 

            // Outside production the debugger is posted to whenever it is non-null. In production
            // it is posted to only while it is enabled, which is the same condition that let
            // validation run.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) { 
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "PT5D6tzti",
                    "follows_viewed",
                    __messages.map { mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    listOf(
                        mapOf("id" to "QH_psM_OmX", "name" to "artist_username", "value" to artistUsername),
                        mapOf("id" to "zZ5r18puk", "name" to "artist_id", "value" to artistId),
                        mapOf("id" to "kkT3I4Czo", "name" to "artist_premium_status", "value" to artistPremiumStatus.toString()),
                        mapOf("id" to "Ms4foUmqc", "name" to "artist_privacy_setting", "value" to artistPrivacySetting.toString()),
                        mapOf("id" to "Kj2nWbXyz", "name" to "follow_list_type", "value" to followListType.toString()),
                        mapOf("id" to "VR4CvySKv", "name" to "following_status", "value" to followingStatus)
                    ),
                    listOf(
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
                )
            }

            // Strict mode throws with only the first message, after the invoke and debugger calls
            // above have already seen every message. The throw also skips the logging, inspector
            // and Firebase calls below, so a failing event is never tracked.
            if (__STRICT__) {
                if (__messages.isNotEmpty()) { 
                    throw IllegalArgumentException("Error sending event 'follows_viewed': ${__messages[0].message}")
                }
            } else {
                // Non-strict mode prints every message with println rather than __LOGGER__ and
                // then sends the event anyway.
                for (message in __messages) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Enum properties are sent as their underlying values, while the debugger above shows
        // toString(). upCredits is nullable here, so the user property map may hold null, and the
        // debugger shows it as the string "null".
        val eventProperties =
            mapOf(
                "artist_username" to artistUsername,
                "artist_id" to artistId,
                "artist_premium_status" to artistPremiumStatus.underlying,
                "artist_privacy_setting" to artistPrivacySetting.underlying,
                "follow_list_type" to followListType.underlying,
                "following_status" to followingStatus
            )
        val userProperties =
            mapOf(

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

        // Unlike validation, this log never runs in production, even with the mobile debugger
        // enabled.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: follows_viewed Event Props: $eventProperties User Props: $userProperties")
        }

        // Copied to a local because the field is a var; the null check and the reflective call
        // then use the same object.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            // The inspector is reached by reflection on its runtime class. Any failure, such as a
            // missing method or an exception inside it, is caught and only logged. Tracking below
            // still goes ahead. The inspector gets the event properties only, never the user
            // properties.
            try {
                val javaClass = inspector.javaClass
                val method = javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                method.invoke(inspector, "follows_viewed", eventProperties, "PT5D6tzti", "18065bb3c91a5d913d7247d0da7b3750dfc127aa80d9d4df20de1297ec089b44")
            } catch (ignored: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
    
        // User properties are set before the event is logged, both keyed by the same userId_.
        firebaseAnalytics.setUserProperties(userId_, userProperties);    
        firebaseAnalytics.logEvent("follows_viewed", eventProperties);
    }
    /**
     * Tracks credit_button_clicked with no event properties, only the shared up_* user properties.
     * Here upCredits is non-null.
     */
    override fun creditButtonClicked(
        userId_: String,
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
        // Validation runs outside production, or in production when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __messages = mutableListOf<AvoAssertMessage>()
            __messages.addAll(this.assertUpFollowers(upFollowers))
            __messages.addAll(this.assertUpFollowing(upFollowing))

            AvoInvoke.invoke(
                "x2qNcbFmbm",
                "a423abd78b0c19f9083a9d4f249398d66d2ad1e0e5a535b65fc4bbcbd024f858",
                __messages
            ) 

            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) { 
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "x2qNcbFmbm",
                    "credit_button_clicked",
                    __messages.map { mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    listOf(

                    ),
                    listOf(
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
                )
            }

            if (__STRICT__) {
                if (__messages.isNotEmpty()) { 
                    throw IllegalArgumentException("Error sending event 'credit_button_clicked': ${__messages[0].message}")
                }
            } else {
                for (message in __messages) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // The explicit type arguments are needed because mapOf with no entries cannot infer them.
        // This empty map is still passed to the inspector and to logEvent.
        val eventProperties =
            mapOf<String, Any>(

            )
        val userProperties =
            mapOf(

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
            __LOGGER__("[avo] Event Sent: credit_button_clicked Event Props: $eventProperties User Props: $userProperties")
        }

        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                val javaClass = inspector.javaClass
                val method = javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                method.invoke(inspector, "credit_button_clicked", eventProperties, "x2qNcbFmbm", "a423abd78b0c19f9083a9d4f249398d66d2ad1e0e5a535b65fc4bbcbd024f858")
            } catch (ignored: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
    
        firebaseAnalytics.setUserProperties(userId_, userProperties);    
        firebaseAnalytics.logEvent("credit_button_clicked", eventProperties);
    }
}
