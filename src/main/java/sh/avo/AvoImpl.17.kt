package sh.avo

import java.lang.reflect.Method

/**
 * Each tracking method runs the same pipeline in order: it checks property values, mirrors them to
 * the mobile debugger, logs, forwards the schema to the inspector and finally sends to the
 * analytics destination. Only the last step always runs.
 */
class AvoImpl: Avo {
    private var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    private var __INSPECTOR__: Any?
    private var firebaseAnalytics: ICustomDestination

    override fun paintLiked(userId_: String, paintId: String, paintName: String, artistId: String, rowNumber: String, stylePremium: Avo.StylePremium, style: String, paintLikedSource: Avo.PaintLikedSource, likeAction: Avo.LikeAction, artistUsername: String, artistPremiumStatus: Avo.ArtistPremiumStatus, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, followingStatus: String, upCredits: Int) {

        // Checks run only outside PROD or when the mobile debugger is on. In PROD without the
        // debugger, values reach the destination unchecked.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertMessages = mutableListOf<AvoAssertMessage>()

            // Only the follower and following counts are asserted. All other parameters pass
            // through without checks.
            assertMessages.addAll(assertUpFollowers(upFollowers))

            assertMessages.addAll(assertUpFollowing(upFollowing))

            // This runs before the strict check, so it sees the messages even when strict mode
            // then throws.
            AvoInvoke.invoke("YeMq96DLRi", "1666be61c9f6f543d8fe9cc51659ece8e27b3c4665f58bc02eb3faa3db5cbfb7", assertMessages)

            
                // Outside PROD, posting needs only a debugger instance. In PROD, posting also
                // needs the debugger to be enabled.
                if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null)  || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                    // Enum values are shown with toString() here, but the payload sent to the
                    // destination uses underlying. The two can differ.
                    val eventProperties = listOf(
                        mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
                        mapOf("id" to "lJRXya6N8A", "name" to "paint_name", "value" to paintName),
                        mapOf("id" to "zZ5r18puk", "name" to "artist_id", "value" to artistId),
                        mapOf("id" to "_97nu1sP0K", "name" to "row_number", "value" to rowNumber),
                        mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium.toString()),
                        mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
                        mapOf("id" to "z7yfVa7Se", "name" to "paint_liked_source", "value" to paintLikedSource.toString()),
                        mapOf("id" to "kwLy-c2cc", "name" to "like_action", "value" to likeAction.toString()),
                        mapOf("id" to "QH_psM_OmX", "name" to "artist_username", "value" to artistUsername),
                        mapOf("id" to "kkT3I4Czo", "name" to "artist_premium_status", "value" to artistPremiumStatus.toString()),
                        mapOf("id" to "VR4CvySKv", "name" to "following_status", "value" to followingStatus)
                    )

                    // The user id appears only in this debugger list. For the destination it is
                    // passed as a separate argument, not inside the user property map.
                    val userProperties = listOf(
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

                    // Each assertion becomes a tag (the message's class simple name), a property
                    // id and a message text.
                    __MOBILE_DEBUGGER_POST_EVENT__(
                        "YeMq96DLRi",
                        "paint_liked",
                        assertMessages.map { assertMessage ->
                            mapOf(
                                Pair("tag", assertMessage.javaClass.simpleName),
                                Pair("propertyId", assertMessage.propertyId),
                                Pair("message", assertMessage.message)
                            )
                        },
                        eventProperties,
                        userProperties
                    )
                }
            
            // In strict mode, any failed assertion throws before the inspector or destination is
            // reached, so the event is dropped. Only the first message goes into the exception
            // text.
            if (__STRICT__) {
                if (assertMessages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'paint_liked': ${assertMessages[0].message}")
                }
            }
            else {
                // Non-strict mode prints every message with println rather than the configured
                // logger, and the event is still sent.
                assertMessages.forEach {assertMessage ->
                    println("[avo] ${assertMessage.message}")
                }
            }
        }

        // Enums are sent as underlying values and strings are sent as given.
        val eventProperties = mapOf(
            "paint_id" to paintId,
            "paint_name" to paintName,
            "artist_id" to artistId,
            "row_number" to rowNumber,
            "style_premium" to stylePremium.underlying,
            "style" to style,
            "paint_liked_source" to paintLikedSource.underlying,
            "like_action" to likeAction.underlying,
            "artist_username" to artistUsername,
            "artist_premium_status" to artistPremiumStatus.underlying,
            "following_status" to followingStatus
        )
        // Counts stay as Int here, while the debugger list above turns them into strings.
        val userProperties = mapOf(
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

        // Logging of sent events happens only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("""[avo] Event Sent: paint_liked Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}""")
        }
                // This copies the mutable property into a local val so that null checking and use
                // refer to the same object. Kotlin also cannot smart-cast a var property.
                val inspector = __INSPECTOR__


        // The method is looked up by reflection with the exact parameter types (String, Map,
        // String, String). getDeclaredMethod finds only methods declared on the inspector's own
        // class, not inherited ones.
        inspector?.let {
            // Any failure here, whether a missing method or an exception thrown inside it, is
            // caught and logged. Such a failure never stops the event from reaching the
            // destination.
            try {
                // Retrieve the method
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)

                // This is needed in case the inspector method is not public. Otherwise invoke
                // would throw IllegalAccessException.
                method.isAccessible = true

                // Invoke the method
                method.invoke(inspector, "paint_liked", eventProperties, "YeMq96DLRi","1666be61c9f6f543d8fe9cc51659ece8e27b3c4665f58bc02eb3faa3db5cbfb7")
            } catch (e: Exception) {
                // Unlike the event log above, this message is written in every environment,
                // including PROD.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties are set before the event is logged, and both calls happen on every
        // invocation.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("paint_liked", eventProperties)
    }



    /**
     * This follows the same pipeline as paintLiked with its own event id. numberOfLikes is a
     * String, so it is not range-checked.
     */
    override fun likesListViewed(userId_: String, artistId: String, artistUsername: String, artistPremiumStatus: Avo.ArtistPremiumStatus, numberOfLikes: String, paintId: String, paintName: String, style: String, stylePremium: Avo.StylePremium, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upId: String, upPremiumStatus: Avo.UpPremiumStatus, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upPrivacySetting: Avo.UpPrivacySetting, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int) {

        // As above, checks are skipped in PROD unless the mobile debugger is enabled.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertMessages = mutableListOf<AvoAssertMessage>()

            assertMessages.addAll(assertUpFollowers(upFollowers))

            assertMessages.addAll(assertUpFollowing(upFollowing))

            // This runs before the strict check, so it happens even if strict mode then throws.
            AvoInvoke.invoke("h8i0oO25iG", "596cb43ad65b46263ccff5609764aed3f9621b5a9c3aae76abbd56971d1d5c56", assertMessages)

            
                if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null)  || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                    val eventProperties = listOf(
                        mapOf("id" to "zZ5r18puk", "name" to "artist_id", "value" to artistId),
                        mapOf("id" to "QH_psM_OmX", "name" to "artist_username", "value" to artistUsername),
                        mapOf("id" to "kkT3I4Czo", "name" to "artist_premium_status", "value" to artistPremiumStatus.toString()),
                        mapOf("id" to "BGvFmkVcT1", "name" to "number_of_likes", "value" to numberOfLikes),
                        mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
                        mapOf("id" to "lJRXya6N8A", "name" to "paint_name", "value" to paintName),
                        mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
                        mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium.toString())
                    )

                    val userProperties = listOf(
                        mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                        mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                        mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                        mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                        mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                        mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                        mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                        mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                        mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                        mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                        mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
                        mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString())
                    )

                    __MOBILE_DEBUGGER_POST_EVENT__(
                        "h8i0oO25iG",
                        "likes_list_viewed",
                        assertMessages.map { assertMessage ->
                            mapOf(
                                Pair("tag", assertMessage.javaClass.simpleName),
                                Pair("propertyId", assertMessage.propertyId),
                                Pair("message", assertMessage.message)
                            )
                        },
                        eventProperties,
                        userProperties
                    )
                }
            
            // Strict mode drops the event on the first failed assertion. Non-strict mode prints
            // all messages and continues.
            if (__STRICT__) {
                if (assertMessages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'likes_list_viewed': ${assertMessages[0].message}")
                }
            }
            else {
                assertMessages.forEach {assertMessage ->
                    println("[avo] ${assertMessage.message}")
                }
            }
        }

        val eventProperties = mapOf(
            "artist_id" to artistId,
            "artist_username" to artistUsername,
            "artist_premium_status" to artistPremiumStatus.underlying,
            "number_of_likes" to numberOfLikes,
            "paint_id" to paintId,
            "paint_name" to paintName,
            "style" to style,
            "style_premium" to stylePremium.underlying
        )
        val userProperties = mapOf(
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
            __LOGGER__("""[avo] Event Sent: likes_list_viewed Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}""")
        }
                // The local copy is needed because the inspector property is mutable.
                val inspector = __INSPECTOR__


        // Inspector failures are only logged and never block the send below.
        inspector?.let {
            try {
                // Retrieve the method
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)

                method.isAccessible = true

                // Invoke the method
                method.invoke(inspector, "likes_list_viewed", eventProperties, "h8i0oO25iG","596cb43ad65b46263ccff5609764aed3f9621b5a9c3aae76abbd56971d1d5c56")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // As in paintLiked, the user id travels separately from the property map.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("likes_list_viewed", eventProperties)
    }


}
