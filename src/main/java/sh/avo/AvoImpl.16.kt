package sh.avo

/**
 * Implements Avo by sending each event to the firebaseAnalytics destination. Outside PROD, or when
 * the mobile debugger is enabled, property checks run first.
 */
class AvoImpl : Avo {

    /**
     * Defaults to a no-op, so both the Event Sent log and the inspector-version warning are
     * dropped unless it is replaced.
     */
    private var __LOGGER__: (String) -> Unit = {}
    private val __STRICT__: Boolean = false
    /**
     * Fixed to PROD, so here the checks run only when __MOBILE_DEBUGGER_ENABLED__() is true, and
     * the "Event Sent" log below is skipped.
     */
    private val __ENV__: AvoEnv = AvoEnv.PROD

    // Destinations
    private var firebaseAnalytics: ICustomDestination? = null

    /**
     * Held as Any?, so its tracking method is looked up by reflection at each call rather than
     * called directly.
     */
    private var __INSPECTOR__: Any? = null

    override fun profileReported(
        userId_: String, 
        artistUsername: String,
         profileViewedSource: Avo.ProfileViewedSource?,
         artistId: String,
         artistPremiumStatus: Avo.ArtistPremiumStatus,
         artistPrivacySetting: Avo.ArtistPrivacySetting,
         reportReason: Avo.ReportReason,
         upAnonId: String,
         upAppTheme: Avo.UpAppTheme,
         upHapticSetting: Avo.UpHapticSetting,
         upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
         upId: String,
         upPrivacySetting: Avo.UpPrivacySetting,
         upPremiumStatus: Avo.UpPremiumStatus,
         upFollowers: Int,
         upFollowing: Int,
         upCredits: Int?
    ) {
        // In PROD with the debugger disabled, no checks run and nothing is printed. The event is
        // sent unchecked.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val messages = mutableListOf<AvoAssertMessage>()
            // Only upFollowers and upFollowing are checked. Other values pass through as given.
            messages.addAll(assertUpFollowers(upFollowers))
            messages.addAll(assertUpFollowing(upFollowing))
            // Called before the strictness check, so it receives the messages even when the strict
            // branch throws.
            AvoInvoke.invoke(
                "tS3qPif5m",
                "11b3c5bdde83e74fc8f9a329bd366765c705069493c004ec995f2441d9449d4e",
                messages
            )

            // && binds tighter than ||. Outside PROD, posting needs a non-null
            // __MOBILE_DEBUGGER__. In PROD, it needs __MOBILE_DEBUGGER_ENABLED__().
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                val eventProperties = listOf<Map<String, Any?>>(
                    mapOf(
                        "id" to "QH_psM_OmX",
                        "name" to "artist_username",
                        "value" to artistUsername
                    ),
                    mapOf(
                        "id" to "wX-Wv0MuNs",
                        "name" to "profile_viewed_source",
                        "value" to profileViewedSource.toString()
                    ),
                    mapOf(
                        "id" to "zZ5r18puk",
                        "name" to "artist_id",
                        "value" to artistId
                    ),
                    mapOf(
                        "id" to "kkT3I4Czo",
                        "name" to "artist_premium_status",
                        "value" to artistPremiumStatus.toString()
                    ),
                    mapOf(
                        "id" to "Ms4foUmqc",
                        "name" to "artist_privacy_setting",
                        "value" to artistPrivacySetting.toString()
                    ),
                    mapOf(
                        "id" to "Pd1620WWTe",
                        "name" to "report_reason",
                        "value" to reportReason.toString()
                    )
                )

                // The "User Id" entry exists only for the debugger. Firebase gets userId_ through
                // setUserProperties, not in the property map.
                val userProperties = listOf<Map<String, Any?>>(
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
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    ),
                    mapOf(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId
                    ),
                    mapOf(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    ),
                    mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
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
                // Each tag is the runtime class's simple name of that assertion message.
                val assertions = messages.map {
                    mapOf(
                        "tag" to it::class.java.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "tS3qPif5m",
                    "profile_reported",
                    assertions,
                    eventProperties,
                    userProperties
                )
            }

            // __STRICT__ is false in this class, so failed checks are printed and the event is
            // still sent.
            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    // Only the first message is reported, and nothing is sent to Firebase or the
                    // inspector.
                    throw IllegalArgumentException("Error sending event 'profile_reported': ${messages[0].message}")
                }
            } else {
                messages.forEach {
                    // Goes to standard output through println, not through __LOGGER__.
                    println("[avo] ${it.message}")
                }
            }
        }

        // Firebase receives the enums' underlying values, not their toString() text used for the
        // debugger. Null profileViewedSource stays null.
        val __eventProps = mapOf<String, Any?>(
            "artist_username" to artistUsername,
            "profile_viewed_source" to profileViewedSource?.underlying,
            "artist_id" to artistId,
            "artist_premium_status" to artistPremiumStatus.underlying,
            "artist_privacy_setting" to artistPrivacySetting.underlying,
            "report_reason" to reportReason.underlying
        )

        val __userProps = mapOf<String, Any?>(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.underlying,
            "up_haptic_setting" to upHapticSetting.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting.underlying,
            "up_premium_status" to upPremiumStatus.underlying,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )
        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsCopy = __eventProps.toMutableMap()
            val userPropsCopy = __userProps.toMutableMap()
            __LOGGER__(
                "[avo] Event Sent: profile_reported Event Props: $eventPropsCopy User Props: $userPropsCopy"
            )
        }

        __INSPECTOR__?.let {
            try {
                // getDeclaredMethod matches only a method declared on the runtime class itself
                // with exactly these parameter types (String, Map, String, String). Inherited
                // methods and other signatures are not found.
                val method = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                method.isAccessible = true
                // The inspector receives only the event properties, never the user properties.
                method.invoke(
                    it,
                    "profile_reported",
                    __eventProps,
                    "tS3qPif5m",
                    "11b3c5bdde83e74fc8f9a329bd366765c705069493c004ec995f2441d9449d4e"
                )
            } catch (_: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // firebaseAnalytics starts null, and !! throws NullPointerException if no destination was
        // assigned before the first event. User properties are set before the event is logged, so
        // if setUserProperties throws, the event is never logged.
        firebaseAnalytics!!.setUserProperties(userId_, __userProps)
        firebaseAnalytics!!.logEvent("profile_reported", __eventProps)
    }

    /**
     * Unlike profileReported, upCredits is non-null here, and up_is_onboarding is passed as a
     * String.
     */
    override fun magicWandClicked(
        userId_: String, 
        upAnonId: String,
         upAppTheme: Avo.UpAppTheme,
         upHapticSetting: Avo.UpHapticSetting,
         upId: String,
         upPrivacySetting: Avo.UpPrivacySetting,
         upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
         upPremiumStatus: Avo.UpPremiumStatus,
         upIsOnboarding: String,
         upFollowers: Int,
         upFollowing: Int,
         upCredits: Int
    ) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val messages = mutableListOf<AvoAssertMessage>()
            messages.addAll(assertUpFollowers(upFollowers))
            messages.addAll(assertUpFollowing(upFollowing))
            AvoInvoke.invoke(
                "q0ZdMQZWOC",
                "0c15dc472a0d60169ed93c0f838ca2a864297568a97a7b6e03f13f39a1fdb285",
                messages
            )

            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // The event has no event properties, so the debugger gets an empty list.
                val eventProperties = listOf<Map<String, Any?>>()

                val userProperties = listOf<Map<String, Any?>>(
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
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    ),
                    mapOf(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    ),
                    mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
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
                val assertions = messages.map {
                    mapOf(
                        "tag" to it::class.java.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "q0ZdMQZWOC",
                    "magic_wand_clicked",
                    assertions,
                    eventProperties,
                    userProperties
                )
            }

            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'magic_wand_clicked': ${messages[0].message}")
                }
            } else {
                messages.forEach {
                    println("[avo] ${it.message}")
                }
            }
        }

        // Empty, so Firebase logs magic_wand_clicked with no event parameters and the inspector
        // receives an empty map.
        val __eventProps = mapOf<String, Any?>(

        )

        val __userProps = mapOf<String, Any?>(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.underlying,
            "up_haptic_setting" to upHapticSetting.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
            "up_premium_status" to upPremiumStatus.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )
        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsCopy = __eventProps.toMutableMap()
            val userPropsCopy = __userProps.toMutableMap()
            __LOGGER__(
                "[avo] Event Sent: magic_wand_clicked Event Props: $eventPropsCopy User Props: $userPropsCopy"
            )
        }

        __INSPECTOR__?.let {
            try {
                val method = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                method.isAccessible = true
                method.invoke(
                    it,
                    "magic_wand_clicked",
                    __eventProps,
                    "q0ZdMQZWOC",
                    "0c15dc472a0d60169ed93c0f838ca2a864297568a97a7b6e03f13f39a1fdb285"
                )
            } catch (_: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Same ordering and null rule as profileReported: the user properties are set first, and a
        // null firebaseAnalytics throws before anything is logged.
        firebaseAnalytics!!.setUserProperties(userId_, __userProps)
        firebaseAnalytics!!.logEvent("magic_wand_clicked", __eventProps)
    }
}
