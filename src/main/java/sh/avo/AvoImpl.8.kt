package sh.avo

import java.util.ArrayList
import kotlin.collections.toMutableMap

// Event functions validate their inputs, report the event to the mobile debugger and
// the inspector, and forward the user and event properties to the custom destination.
class AvoImpl
internal constructor(
    private val __STRICT__: Boolean,
    private val __ENV__: AvoEnv
) : Avo {
    // These three must be assigned before any event call. Reading an unassigned lateinit throws
    // UninitializedPropertyAccessException. The tracker is read on every call, and the logger is
    // read outside PROD and in the inspector catch.
    private lateinit var __LOGGER__: (message: String) -> Unit
    private lateinit var myFirebaseTracker: ICustomDestination
    // A null inspector makes every event skip inspector reporting.
    private var __INSPECTOR__: Any?

    override fun paintViewed(userId_: String, paintName: String, paintId: String, paintViewedSource: Avo.PaintViewedSource, rowNumber: String, numberOfLikes: String, artistId: String, artistUsername: String, artistPremiumStatus: Avo.ArtistPremiumStatus, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upFollowers: Int, upFollowing: Int, upCredits: Int?) {
        // Enum arguments go in as their underlying value here. The debugger schema below uses
        // toString() instead, so the two can differ.
        val __props__ = mapOf<String, Any?>(
                "paint_name" to paintName,
                "paint_id" to paintId,
                "paint_viewed_source" to paintViewedSource.underlying,
                "row_number" to rowNumber,
                "number_of_likes" to numberOfLikes,
                "artist_id" to artistId,
                "artist_username" to artistUsername,
                "artist_premium_status" to artistPremiumStatus.underlying
        )
        val __userProperties__ = mapOf<String, Any?>(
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
        // In PROD with the debugger disabled, this whole block is skipped. Then no assertion runs,
        // and strict mode cannot throw there.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __messages__ = ArrayList<AvoAssertMessage>()
            // Only these two integer user properties are asserted. The other arguments are passed
            // on unchecked.
            __messages__.addAll(assertUpFollowers(upFollowers));
            __messages__.addAll(assertUpFollowing(upFollowing));
            // This receives the messages before the strict check, so it also sees events that are
            // about to be rejected.
            AvoInvoke.invoke("_lWxDekhXv", "65185e896837aab829c4daeed6c8f05f5c770a7ff7116a73f253c7cedd3d29b2", __messages__)
            // The debugger gets the event outside PROD only if a debugger instance exists, and in
            // PROD only if it is enabled. Outside PROD with no debugger, the assertions still run
            // and strict mode can still throw.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                val __schema__ = listOf(
                    mapOf<String, Any?>(
                        "id" to "lJRXya6N8A",
                        "name" to "paint_name",
                        "value" to paintName
                    ),
                    mapOf<String, Any?>(
                        "id" to "DOENkmOY2N",
                        "name" to "paint_id",
                        "value" to paintId
                    ),
                    mapOf<String, Any?>(
                        "id" to "SLFWxHAP5A",
                        "name" to "paint_viewed_source",
                        "value" to paintViewedSource.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "_97nu1sP0K",
                        "name" to "row_number",
                        "value" to rowNumber
                    ),
                    mapOf<String, Any?>(
                        "id" to "BGvFmkVcT1",
                        "name" to "number_of_likes",
                        "value" to numberOfLikes
                    ),
                    mapOf<String, Any?>(
                        "id" to "zZ5r18puk",
                        "name" to "artist_id",
                        "value" to artistId
                    ),
                    mapOf<String, Any?>(
                        "id" to "QH_psM_OmX",
                        "name" to "artist_username",
                        "value" to artistUsername
                    ),
                    mapOf<String, Any?>(
                        "id" to "kkT3I4Czo",
                        "name" to "artist_premium_status",
                        "value" to artistPremiumStatus.toString()
                    ),
                )
                // The first trait carries userId_ under a fixed id, and only the debugger gets
                // this list. The custom destination receives the user id as the first argument of
                // setUserProperties instead.
                val __userTraits__ = listOf(
                    mapOf<String, Any?>(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_
                    ),
                    mapOf<String, Any?>(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId
                    ),
                    mapOf<String, Any?>(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId
                    ),
                    mapOf<String, Any?>(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "NlCIPrFoh",
                        "name" to "up_followers",
                        "value" to upFollowers.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "l-UhvCsQC",
                        "name" to "up_following",
                        "value" to upFollowing.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "5NHet4JgD",
                        "name" to "up_credits",
                        "value" to upCredits.toString()
                    ),
                )
                // Each message is sent as its runtime class's simple name, its property id and its
                // text.
                __MOBILE_DEBUGGER_POST_EVENT__("_lWxDekhXv", "paint_viewed", __messages__.map({m -> mapOf<String, Any?>("tag" to m.javaClass.simpleName, "propertyId" to m.propertyId, "message" to m.message) }), __schema__, __userTraits__);
            }
            // Strict mode throws on the first message only, after the debugger has been sent every
            // message. The throw also skips the log, the inspector and the custom destination, so
            // a failing event is never forwarded.
            if (__STRICT__) {
                if (__messages__.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'paint_viewed': " + __messages__[0].message);
                }
            } else {
                // Without strict mode, every message is printed and the event continues.
                __messages__.forEach { m -> println("[avo] " + m.message) }
            }
        }
        // This log runs only outside PROD. It prints the maps in Kotlin's map form, e.g.
        // {paint_name=..., paint_id=...}.
        if(__ENV__ != AvoEnv.PROD) {
            val __mutableProps__ = __props__.toMutableMap()
            val __mutableUserProperties__ = __userProperties__.toMutableMap()
            __LOGGER__("[avo] Event Sent: paint_viewed Event Props: $__mutableProps__ User Props: $__mutableUserProperties__")
        }
        // Reading the field once means the null check and the invoke use the same reference.
        val __inspector__ = __INSPECTOR__
        try {
            if (__inspector__ != null) {
                // The inspector is typed Any? and reached by reflection. getDeclaredMethod matches
                // only a method declared on the runtime class itself, with exactly the parameters
                // (String, Map, String, String).
                val m = __inspector__.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", 
                    String::class.java, 
                    Map::class.java, 
                    String::class.java, 
                    String::class.java
                )
                // This lets the lookup above call the method even if it is not public.
                m.isAccessible = true
                m.invoke(
                    __inspector__, 
                    "paint_viewed", 
                    __props__,
                    "_lWxDekhXv",
                    "65185e896837aab829c4daeed6c8f05f5c770a7ff7116a73f253c7cedd3d29b2"
                )
            }
        } catch(e: Exception) {
            // Any exception lands here, whether the method is missing or the invoked method itself
            // throws. It is only logged, so the custom destination below is still called.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties are set before the event is logged. This runs in every environment, PROD
        // included, unless strict mode threw above.
        myFirebaseTracker.setUserProperties(userId_, __userProperties__)
        myFirebaseTracker.logEvent("paint_viewed", __props__)
    }

    // This follows the same steps as paintViewed. The difference is profileViewedSource, which may
    // be null.
    override fun profileViewed(userId_: String, artistUsername: String, profileViewedSource: Avo.ProfileViewedSource?, artistId: String, artistPremiumStatus: Avo.ArtistPremiumStatus, artistPrivacySetting: Avo.ArtistPrivacySetting, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, followingStatus: String, upCredits: Int?) {
        val __props__ = mapOf<String, Any?>(
                "artist_username" to artistUsername,
                "profile_viewed_source" to profileViewedSource?.underlying,
                "artist_id" to artistId,
                "artist_premium_status" to artistPremiumStatus.underlying,
                "artist_privacy_setting" to artistPrivacySetting.underlying,
                "following_status" to followingStatus
        )
        val __userProperties__ = mapOf<String, Any?>(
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
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __messages__ = ArrayList<AvoAssertMessage>()
            __messages__.addAll(assertUpFollowers(upFollowers));
            __messages__.addAll(assertUpFollowing(upFollowing));
            // This runs before the strict check, so it sees every message even when the event is
            // rejected.
            AvoInvoke.invoke("Gd_0RUJ7fD", "dea29741edeca7d0c389d3cb84c7192e3f5ca3c1fed589bc855859060699b810", __messages__)
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                val __schema__ = listOf(
                    mapOf<String, Any?>(
                        "id" to "QH_psM_OmX",
                        "name" to "artist_username",
                        "value" to artistUsername
                    ),
                    mapOf<String, Any?>(
                        "id" to "wX-Wv0MuNs",
                        "name" to "profile_viewed_source",
                        "value" to profileViewedSource.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "zZ5r18puk",
                        "name" to "artist_id",
                        "value" to artistId
                    ),
                    mapOf<String, Any?>(
                        "id" to "kkT3I4Czo",
                        "name" to "artist_premium_status",
                        "value" to artistPremiumStatus.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "Ms4foUmqc",
                        "name" to "artist_privacy_setting",
                        "value" to artistPrivacySetting.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "VR4CvySKv",
                        "name" to "following_status",
                        "value" to followingStatus
                    ),
                )
                val __userTraits__ = listOf(
                    mapOf<String, Any?>(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_
                    ),
                    mapOf<String, Any?>(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId
                    ),
                    mapOf<String, Any?>(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId
                    ),
                    mapOf<String, Any?>(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "KUOjlCmeP",
                        "name" to "up_is_onboarding",
                        "value" to upIsOnboarding
                    ),
                    mapOf<String, Any?>(
                        "id" to "NlCIPrFoh",
                        "name" to "up_followers",
                        "value" to upFollowers.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "l-UhvCsQC",
                        "name" to "up_following",
                        "value" to upFollowing.toString()
                    ),
                    mapOf<String, Any?>(
                        "id" to "5NHet4JgD",
                        "name" to "up_credits",
                        "value" to upCredits.toString()
                    ),
                )
                __MOBILE_DEBUGGER_POST_EVENT__("Gd_0RUJ7fD", "profile_viewed", __messages__.map({m -> mapOf<String, Any?>("tag" to m.javaClass.simpleName, "propertyId" to m.propertyId, "message" to m.message) }), __schema__, __userTraits__);
            }
            if (__STRICT__) {
                if (__messages__.isNotEmpty()) {
                    // As in paintViewed, only the first message goes into the exception. Nothing
                    // after this point runs for the rejected event.
                    throw IllegalArgumentException("Error sending event 'profile_viewed': " + __messages__[0].message);
                }
            } else {
                __messages__.forEach { m -> println("[avo] " + m.message) }
            }
        }
        if(__ENV__ != AvoEnv.PROD) {
            val __mutableProps__ = __props__.toMutableMap()
            val __mutableUserProperties__ = __userProperties__.toMutableMap()
            __LOGGER__("[avo] Event Sent: profile_viewed Event Props: $__mutableProps__ User Props: $__mutableUserProperties__")
        }
        val __inspector__ = __INSPECTOR__
        try {
            if (__inspector__ != null) {
                val m = __inspector__.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", 
                    String::class.java, 
                    Map::class.java, 
                    String::class.java, 
                    String::class.java
                )
                m.isAccessible = true
                m.invoke(
                    __inspector__, 
                    "profile_viewed", 
                    __props__,
                    "Gd_0RUJ7fD",
                    "dea29741edeca7d0c389d3cb84c7192e3f5ca3c1fed589bc855859060699b810"
                )
            }
        } catch(e: Exception) {
            // Any reflection or invocation error is only logged, so the tracker calls below still
            // run.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // This sets the user id and properties first, then logs the event. It runs in every
        // environment unless strict mode threw.
        myFirebaseTracker.setUserProperties(userId_, __userProperties__)
        myFirebaseTracker.logEvent("profile_viewed", __props__)
    }

}
