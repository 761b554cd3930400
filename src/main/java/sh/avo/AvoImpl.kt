/*
 * Implements the Avo tracking interface: each event method takes typed values, can validate them,
 * mirrors them to an optional mobile debugger, and passes an event-property map and a
 * user-property map to the Firebase Analytics destination. The constructors set the environment,
 * strictness and optional inspector and debugger objects, and call make on the destination once.
 * In most event calls the order is: a validation block (skipped in PROD unless the debugger
 * reports enabled), AvoInvoke.invoke, the debugger post, a strict throw or println, a log line
 * outside PROD, a reflective inspector call, then setUserProperties followed by logEvent. The
 * inspector and debugger are held as Any and reached only by reflection, and failures in those
 * calls are caught and logged.
 */
package sh.avo

import android.util.Log
import sh.avo.Avo.*
import java.lang.reflect.Method

/**
 * Event methods only read fields; they never assign any. After construction, only __LOGGER__
 * (through setAvoLogger) and the public firebaseAnalytics can change. Separate event calls
 * therefore do not affect each other through this object's fields; they meet only in the
 * destination and in the reflected inspector and debugger objects.
 */
class AvoImpl : Avo {
    /**
     * Default sink for the "[avo] Event Sent" lines, the inspector upgrade notice and failed
     * debugger calls. Each string goes to Android's debug log under the tag AvoLogger. It is a var
     * so setAvoLogger can send these lines elsewhere. Validation messages in non-strict mode do
     * not pass through it; they go to println.
     */
    private var __LOGGER__: ((String) -> Unit) = { message ->
        Log.d("AvoLogger", message)
    }
    /**
     * When true, any assertion message produced in an event method ends that call with
     * IllegalArgumentException before the event is logged, inspected or sent. When false, the
     * messages are printed and the event goes out unchanged. It also decides whether the
     * constructor throws or only logs when the inspector class is loadable but no inspector was
     * passed. The primary constructor defaults it to true; the debugger constructor without a
     * strict argument passes false.
     */
    private val __STRICT__: Boolean
    /**
     * Environment chosen at construction. Event methods only compare it with PROD. Outside PROD,
     * validation always runs, event lines are logged and any non-null debugger receives posts. In
     * PROD, validation and debugger posts happen only when the debugger's isEnabled returns true.
     * The constructor also singles out DEV when it chooses a make branch.
     */
    private val __ENV__: AvoEnv
    /**
     * Destination that receives the final user-property map through setUserProperties and the
     * event map through logEvent at the end of each event method. make is called on it only in the
     * primary constructor. Because the field is a public var, a destination assigned later is used
     * by event methods even though make was never called on it.
     */
    var firebaseAnalytics: ICustomDestination

    /**
     * Inspector object given to the primary constructor, typed Any so this class does not need the
     * inspector library to compile. Event methods look up avoFunctionTrackSchemaFromEvent on its
     * class by reflection. When it is null, every inspector step is skipped.
     */
    private var __INSPECTOR__: Any? = null

    /**
     * The mobile debugger given to a debugger constructor, reached by reflection like the
     * Inspector; null when there is none.
     */
    private var __MOBILE_DEBUGGER__: Any? = null

    /**
     * Primary constructor. It stores strictness, environment and destination, initialises the
     * destination, records an init meta call outside PROD, and then handles the inspector
     * argument. With defaults, AvoImpl(env, dest) is strict and has neither an inspector nor a
     * debugger, because the debugger can only be supplied through the secondary constructors.
     */
    constructor(env: AvoEnv, firebaseAnalyticsDestination: ICustomDestination, avoInspector: Any? = null, strict: Boolean = true) {
        this.__STRICT__ = strict
        this.__ENV__ = env
        // The destination is stored before make runs, so the catch branch below reaches the same
        // object through the field.
        this.firebaseAnalytics = firebaseAnalyticsDestination
        // If make throws AvoException on any branch, the catch retries with the one-argument make.
        // Other exception types are not caught and leave the constructor.
        try {
            // PROD and DEV make the same call. Any other AvoEnv value reaches the else branch,
            // which logs an error first and then makes that same call.
            if (env == AvoEnv.PROD) {
                this.firebaseAnalytics.make(env, null)
            } else if (env == AvoEnv.DEV) {
                this.firebaseAnalytics.make(env, null)
            } else {
                // This error is written to the Android log only for environments other than PROD
                // and DEV. It does not change the arguments given to make.
                Log.e("Avo", "No staging key is set for Firebase Analytics. Head to destination settings in Avo to set a staging key.")
                this.firebaseAnalytics.make(env, null)
            }
        } catch (e: AvoException) {
            // Fallback uses the single-argument make overload with the stored environment. If this
            // call also throws, construction fails.
            this.firebaseAnalytics.make(__ENV__)
        }

        // Outside PROD, the init meta event is handed to AvoInvoke with an empty list. In PROD
        // nothing is recorded at this point.
        if (__ENV__ != AvoEnv.PROD) {
            AvoInvoke.invokeMeta("init", listOf())
        }

        // With no inspector argument, the code checks whether the inspector class can be loaded,
        // so that a project that includes the inspector without passing it gets a warning or an
        // exception.
        if (avoInspector == null) {
            try {
                // Class.forName throws ClassNotFoundException when the class is absent, and the
                // catch below ignores that. Success only shows that the class can be loaded; no
                // instance is created.
                Class.forName("app.avo.inspector.AvoInspector")
                // The warning is limited to non-PROD environments. In PROD, a loadable inspector
                // class that was not passed is accepted with no log.
                if (__ENV__ != AvoEnv.PROD) {
                    if (__STRICT__) {
                        // Strict mode turns the missing inspector argument into a failure of
                        // construction. For example, AvoImpl(AvoEnv.DEV, dest) with the inspector
                        // class loadable and strict left at its default true throws here, and no
                        // instance is returned.
                        throw(IllegalArgumentException("[Avo Strict Mode] You have Avo Inspector enabled and included in your project. You should pass AvoInspector instance to the constructor to utilize Avo Inspector."))
                    }
                    // Non-strict path: the same advice is logged at error level under the tag
                    // AvoLogger, and construction continues with __INSPECTOR__ still null.
                    Log.e("AvoLogger", "You have Avo Inspector enabled and included in your project. You should pass AvoInspector instance to the constructor to utilize Avo Inspector..")
                }
            } catch (e: ClassNotFoundException) {
                // AvoInspector is not included
            }
        } else {
            // A non-null inspector is stored without any type check. An object of the wrong type
            // only shows itself later, when the reflective lookup in an event method fails and the
            // upgrade notice is logged.
            this.__INSPECTOR__ = avoInspector
        }
    }
    
    /**
     * Debugger constructor without a strict flag. It delegates with strict = false, so, unlike the
     * primary constructor's default, failed assertions are printed instead of thrown. The
     * delegated constructor runs before the debugger is stored, so nothing in it sees the
     * debugger.
     */
    constructor(env: AvoEnv, firebaseAnalyticsDestination: ICustomDestination, avoInspector: Any? = null, debugger: Any): this(env, firebaseAnalyticsDestination, avoInspector, false) {
        // The debugger is stored once delegation returns, so it is in place before any event
        // method can run on this instance.
        __MOBILE_DEBUGGER__ = debugger
        // Sends the fixed schema id string to the debugger's setSchemaId by reflection. If the
        // debugger has no public one-argument method with that name, __MOBILE_DEBUGGER_CALL__
        // returns null and nothing else happens: no log, no exception.
        __MOBILE_DEBUGGER_SET_SCHEMA_ID__("AVO_SCHEMA_ID_PLACEHOLDER")
    }
    
    /**
     * Same as the constructor above, except that it passes the caller's strict flag on. This is
     * the way to combine a debugger with strict validation.
     */
    constructor(env: AvoEnv, firebaseAnalyticsDestination: ICustomDestination, avoInspector: Any? = null, debugger: Any, strict: Boolean): this(env, firebaseAnalyticsDestination, avoInspector, strict) {
        __MOBILE_DEBUGGER__ = debugger
        __MOBILE_DEBUGGER_SET_SCHEMA_ID__("AVO_SCHEMA_ID_PLACEHOLDER")
    }
    /**
     * Replaces the log sink for this instance. It takes effect for all later calls, including the
     * inspector upgrade notice and failed debugger calls. It does not affect the println output of
     * non-strict validation.
     */
    fun setAvoLogger(logger: ((String) -> Unit)) {
        __LOGGER__ = logger
    }

    /**
     * Checks up_followers against a minimum of 0 and returns the resulting messages as a list.
     * Event methods append this list to their own, and any entry in it counts as a failed
     * assertion for the strict check.
     */
    private fun assertUpFollowers(upFollowers: Int): List<AvoAssertMessage> {
        val assertNumberMinResults: MutableList<AvoAssertMessage> = mutableListOf()
        // Arguments are the property id, the property name, the minimum and the value. The id is
        // the same one used for up_followers in the debugger user-property rows, so a message's
        // propertyId lines up with that row.
        assertNumberMinResults.addAll(AvoAssert.assertMin("NlCIPrFoh", "up_followers", 0, upFollowers))
        return assertNumberMinResults
    }
    
    /**
     * Same check for up_following with a minimum of 0. Each event method that runs both checks
     * calls this after assertUpFollowers, so follower messages come first in the list, and when
     * both fail a strict error quotes the follower message.
     */
    private fun assertUpFollowing(upFollowing: Int): List<AvoAssertMessage> {
        val assertNumberMinResults: MutableList<AvoAssertMessage> = mutableListOf()
        // The property id matches the up_following row in the debugger user-property lists.
        assertNumberMinResults.addAll(AvoAssert.assertMin("l-UhvCsQC", "up_following", 0, upFollowing))
        return assertNumberMinResults
    }

    /**
     * Calls the debugger's public method of that name and arity; null when there is no debugger
     * or the call fails.
     */
    private fun __MOBILE_DEBUGGER_CALL__(name: String, vararg args: Any?): Any? {
        // No debugger was passed, so the call does nothing and returns null. That makes
        // __MOBILE_DEBUGGER_ENABLED__ false and the schema-id and post calls silent.
        val debugger = __MOBILE_DEBUGGER__ ?: return null
        return try {
            // Searches the debugger's public methods, inherited ones included, for the first whose
            // name and parameter count match. Parameter types are not compared, so among overloads
            // with the same count the first one Java lists is used. A missing method gives null
            // without an exception.
            debugger.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size }?.invoke(debugger, *args)
        } catch (e: Exception) {
            // Any exception from invoke, such as a wrong argument type or an error raised inside
            // the debugger method, is reported through __LOGGER__ and turned into null, so a
            // failing debugger call does not stop the event.
            __LOGGER__("Avo mobile debugger call $name failed: $e")
            null
        }
    }

    /**
     * True only when an isEnabled method exists and returns Boolean true; null, false or any other
     * return value counts as disabled. In PROD this gates both validation and debugger posts, so a
     * debugger without isEnabled receives no PROD events at all.
     */
    private fun __MOBILE_DEBUGGER_ENABLED__(): Boolean = __MOBILE_DEBUGGER_CALL__("isEnabled") == true

    /**
     * Reflective call used by both debugger constructors right after the debugger is stored.
     */
    private fun __MOBILE_DEBUGGER_SET_SCHEMA_ID__(schemaId: String) {
        __MOBILE_DEBUGGER_CALL__("setSchemaId", schemaId)
    }

    /**
     * Passes the event id, the event name and three lists of maps: one map per assertion message
     * (tag, propertyId, message) and one per event or user property (id, name, value). It resolves
     * postEvent by name and by the count of five arguments.
     */
    private fun __MOBILE_DEBUGGER_POST_EVENT__(eventId: String, eventName: String, errors: List<Map<String, Any?>>, eventProperties: List<Map<String, Any?>>, userProperties: List<Map<String, Any?>>) {
        __MOBILE_DEBUGGER_CALL__("postEvent", eventId, eventName, errors, eventProperties, userProperties)
    }

    /**
     * Tracks buy_print_clicked with six event properties and eleven user properties, and validates
     * only the two follower counts. In strict mode, any message from those checks ends the call
     * before logging, the inspector report or the Firebase calls. upCredits is sent but not
     * validated.
     */
    override  fun buyPrintClicked(userId_: String, paintId: String?, paintName: String?, promptName: String?, style: String?, stylePremium: Avo.StylePremium?, numberOfLikes: String?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upId: String?, upPremiumStatus: Avo.UpPremiumStatus?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upPrivacySetting: Avo.UpPrivacySetting?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int) {
        // Outside PROD this block always runs. In PROD it runs only when the debugger reports
        // enabled. In plain PROD the call goes straight to building the maps, so a strict instance
        // cannot throw there.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Collects the messages from both count checks in order. An empty list means both
            // passed.
            val assertResults: MutableList<AvoAssertMessage> = mutableListOf()
            assertResults.addAll(assertUpFollowers(upFollowers))
            assertResults.addAll(assertUpFollowing(upFollowing))

            // AvoInvoke receives the event id, the hash string and the messages before the strict
            // check, so it sees failures even when the call is about to throw.
            AvoInvoke.invoke("-BVzxkCFTV", "da366a5b152e8244fd4cd360bc29691806fb43ffca59bf7b2d7e346b29360009", assertResults)


            // Debugger rows are built only when a post will happen: with any non-null debugger
            // outside PROD, or with an enabled one in PROD. Outside PROD isEnabled is not
            // consulted, so a debugger that reports disabled still receives posts.
            if ((__ENV__ != AvoEnv.PROD  && __MOBILE_DEBUGGER__ != null)  ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // One row per event property with its fixed id. Enum values go through toString(),
                // so a null stylePremium appears as the text "null", while a null paintId stays a
                // real null.
                val debuggerProperties: List<Map<String, Any?>> = listOf(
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
                // User rows start with the user id under the enriched-type id and continue with
                // the up_ properties. The integer counts become strings here but are sent to
                // Firebase as Int below.
                val debuggerUserProperties: List<Map<String, Any?>> = listOf(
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
                // Each assertion message is flattened to a map whose tag is the simple name of the
                // message's runtime class, so the debugger can tell message kinds apart without
                // the AvoAssertMessage type.
                __MOBILE_DEBUGGER_POST_EVENT__("-BVzxkCFTV", "buy_print_clicked", assertResults.map { assertResult -> mapOf("tag" to assertResult.javaClass.simpleName, "propertyId" to assertResult.propertyId, "message" to assertResult.message) }, debuggerProperties, debuggerUserProperties)
            }

            // Strict mode stops the call at the first message, so the event is neither logged,
            // inspected nor sent. If both count checks return a message, the exception text is
            // "Error sending event 'buy_print_clicked': " followed by the follower message, the
            // first in the list.
            if (__STRICT__) {
                if (assertResults.isNotEmpty()) {
                    throw(IllegalArgumentException("Error sending event 'buy_print_clicked': ${assertResults[0].message}"))
                }
            } else {
                // Non-strict mode prints each message to standard output, not through __LOGGER__,
                // and then carries on to send the event unchanged.
                assertResults.forEach { assertResult -> println("[avo] ${assertResult.message}") }
            }
        }

        // Firebase event map. Enums are replaced by their underlying value, and nulls stay as null
        // entries instead of being dropped, so the map always has these six keys.
        val eventProperties: Map<String, Any?> = mapOf(
            "paint_id" to paintId,
            "paint_name" to paintName,
            "prompt_name" to promptName,
            "style" to style,
            "style_premium" to stylePremium?.underlying,
            "number_of_likes" to numberOfLikes
        )

        // User-property map. The counts stay Int here, unlike the strings given to the debugger,
        // and the user id is not a key because it goes to setUserProperties as a separate
        // argument.
        val userProperties: Map<String, Any?> = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_id" to upId,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )

        // The Event Sent line is written only outside PROD, after validation has passed or only
        // printed.
        if (__ENV__ != AvoEnv.PROD) {
            // Both maps are copied into mutable maps only for printing. The line reads like "Event
            // Props: {paint_id=p1, paint_name=null, ...}", using the maps' own toString.
            val __eventParams__ = eventProperties.toMutableMap()
            val __userParams__ = userProperties.toMutableMap()
            __LOGGER__("[avo] Event Sent: buy_print_clicked Event Props: $__eventParams__ User Props: $__userParams__")
        }

        // Read into a local once, so the non-null check applies to that local for the reflective
        // call.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // getDeclaredMethod looks only at methods declared on the inspector's own class,
                // not inherited ones, and needs the exact parameter types String, Map, String,
                // String. A class without that exact signature raises NoSuchMethodException, which
                // the catch below handles.
                val avoFunctionTrackSchemaFromEvent = inspector::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // Allows the call to go through even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true

                // Only the event map goes to the inspector, together with the event name, event id
                // and hash string. User properties are not passed.
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "buy_print_clicked", eventProperties, "-BVzxkCFTV", "da366a5b152e8244fd4cd360bc29691806fb43ffca59bf7b2d7e346b29360009")
            } catch (e: Exception) {
                // Any failure of the lookup or of invoke lands here, including exceptions thrown
                // inside the inspector method, and the same upgrade notice is logged. The Firebase
                // calls below still run.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Both destination calls run in every environment. Only a strict throw above keeps them
        // from running. The user id and user map go first, then the event.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // The event name is the same string that was given to the debugger and the inspector.
        firebaseAnalytics.logEvent("buy_print_clicked", eventProperties)
    }

// The event functions createPlusSelected, homePageLoaded and onboardingComplete validate their
// properties, send them to the Avo invoke and debugger hooks, log them and forward them to
// Firebase Analytics.
        override fun createPlusSelected(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
): Unit {

        // Assertions and debugger reporting run outside production or when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {

        // Starts empty and is filled only by the two count checks below.
        val __assertMessages__: MutableList<AvoAssertMessage> = mutableListOf()

        // Followers are checked first, so a strict failure reports the follower message when both
        // checks fail.
        __assertMessages__.addAll(assertUpFollowers(upFollowers))
__assertMessages__.addAll(assertUpFollowing(upFollowing))

// AvoInvoke receives create_plus_selected's id and hash string together with whatever the checks
// returned, before any strict throw.
AvoInvoke.invoke("WBCM6Hd0_L", "be9fa0bd7da7fa910f3c3af0e0da2e8d721700664b2c0ad4400495bda9c03a4e", __assertMessages__)

// Post condition: a non-null debugger outside PROD, or an enabled one in PROD. In PROD this calls
// isEnabled a second time after the outer check.
if (
            (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
            (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
        ) {
            // This event has no event properties, so the debugger gets an empty event list and
            // eleven user rows, the user id first. Enum rows hold toString() text; string rows
            // hold the raw value or null.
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

        // The strict throw names only the first message and skips the log line, the inspector
        // report and both Firebase calls.
        if (__STRICT__) {
            if (__assertMessages__.isNotEmpty()) {
                throw IllegalArgumentException("Error sending event 'create_plus_selected': ${__assertMessages__[0].message}")
            }
        } else  {
            // Printed to standard output, one line per message, each with an [avo] prefix.
            __assertMessages__.forEach { msg ->
                println("[avo] ${msg.message}")
            }
        }
        }

        // The event map is empty. The event carries no properties of its own, and all of its data
        // travels as user properties.
        val __eventProperties__ = mapOf<String, Any?>(
            
        )
        // Ten user properties. up_credits is not part of this event, while homePageLoaded below
        // includes it.
        val __userProperties__ = mapOf(
            "up_anon_id" to upAnonId,
"up_app_theme" to upAppTheme?.underlying,
"up_haptic_setting" to upHapticSetting?.underlying,
"up_id" to upId,
"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
"up_privacy_setting" to upPrivacySetting?.underlying,
"up_premium_status" to upPremiumStatus?.underlying,
"up_is_onboarding" to upIsOnboarding,
"up_followers" to upFollowers,
"up_following" to upFollowing
        )

        // The log line shows "Event Props: {}" because the event map is empty.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: create_plus_selected Event Props: ${__eventProperties__.toMutableMap()} User Props: ${__userProperties__.toMutableMap()}")
        }

        // The field is read twice and dereferenced with !!. It is assigned only in the
        // constructors, so it cannot change between the check and the use.
        if (__INSPECTOR__ != null) {
            try {
                // Looked up on every call; nothing is cached between events. Only a method
                // declared directly on the inspector's class with parameters String, Map, String,
                // String matches.
                val method = __INSPECTOR__!!.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                method.isAccessible = true;
                // The empty event map is still passed, so the inspector receives the event name
                // with no properties.
                method.invoke(__INSPECTOR__, "create_plus_selected", __eventProperties__, "WBCM6Hd0_L", "be9fa0bd7da7fa910f3c3af0e0da2e8d721700664b2c0ad4400495bda9c03a4e");
            } catch (e: Exception) {
                // A failed lookup or a failed call logs the upgrade notice, and the event is still
                // sent.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Reached in every environment unless strict validation threw above.
        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
                firebaseAnalytics.logEvent("create_plus_selected", __eventProperties__)
    }

/**
 * Tracks home_page_loaded. It takes the same path as createPlusSelected, plus a nullable
 * up_credits. A null credit count reaches the debugger as the text "null" and Firebase as a null
 * entry under up_credits.
 */
override fun homePageLoaded(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int?
): Unit {

        // Assertions and debugger reporting run outside production or when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {

        // Message list for this call. Only the two count checks add to it.
        val __assertMessages__: MutableList<AvoAssertMessage> = mutableListOf()

        // up_credits has no check here. Only the follower counts are validated, in the order
        // followers, then following.
        __assertMessages__.addAll(assertUpFollowers(upFollowers))
__assertMessages__.addAll(assertUpFollowing(upFollowing))

// Invoked with this event's own id and hash string, before the debugger post and the strict check.
AvoInvoke.invoke("IGF_Tq1gN6", "a8607f53545efff6860ea14ca98c49a3a454306f9f2149e895f8835c0c99ff53", __assertMessages__)

// Same post condition as the other events. Outside PROD, a non-null debugger receives the post
// whatever isEnabled would return.
if (
            (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
            (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
        ) {
            // Twelve user rows. upCredits.toString() on a null Int gives the text "null", while
            // upAnonId and upId pass null as is.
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

        // A strict failure prevents the log line, the inspector report and the Firebase calls
        // below.
        if (__STRICT__) {
            if (__assertMessages__.isNotEmpty()) {
                throw IllegalArgumentException("Error sending event 'home_page_loaded': ${__assertMessages__[0].message}")
            }
        } else  {
            // Non-strict: each message is printed and the event continues.
            __assertMessages__.forEach { msg ->
                println("[avo] ${msg.message}")
            }
        }
        }

        // Empty event map; home_page_loaded carries only user properties.
        val __eventProperties__ = mapOf<String, Any?>(
            
        )
        // Eleven keys, including up_credits, which may hold null.
        val __userProperties__ = mapOf(
            "up_anon_id" to upAnonId,
"up_app_theme" to upAppTheme?.underlying,
"up_haptic_setting" to upHapticSetting?.underlying,
"up_id" to upId,
"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
"up_privacy_setting" to upPrivacySetting?.underlying,
"up_premium_status" to upPremiumStatus?.underlying,
"up_is_onboarding" to upIsOnboarding,
"up_followers" to upFollowers,
"up_following" to upFollowing,
"up_credits" to upCredits
        )

        // Outside PROD only. It prints "Event Props: {}" and the user map with any nulls shown as
        // null.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: home_page_loaded Event Props: ${__eventProperties__.toMutableMap()} User Props: ${__userProperties__.toMutableMap()}")
        }

        // Skipped when no inspector was passed.
        if (__INSPECTOR__ != null) {
            try {
                // The lookup needs the parameter types String, Map, String, String, and only
                // methods declared directly on the inspector's class qualify.
                val method = __INSPECTOR__!!.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                method.isAccessible = true;
                // Passes the event name, the empty event map, the event id and the hash string.
                // User properties are not included.
                method.invoke(__INSPECTOR__, "home_page_loaded", __eventProperties__, "IGF_Tq1gN6", "a8607f53545efff6860ea14ca98c49a3a454306f9f2149e895f8835c0c99ff53");
            } catch (e: Exception) {
                // Logged through __LOGGER__; the event still reaches Firebase below.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // The user id and user map go to the destination first, then logEvent with the empty map.
        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
                firebaseAnalytics.logEvent("home_page_loaded", __eventProperties__)
    }

/**
 * Tracks onboarding_complete with seven nullable user properties and no counts. Nothing is
 * validated and there is no strict check, so this method never throws from validation, even on a
 * strict instance.
 */
override fun onboardingComplete(
            userId_: String,
            upAnonId: String?,
            upAppTheme: UpAppTheme?,
            upHapticSetting: UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: UpMultiOutputEnabled?,
            upPrivacySetting: UpPrivacySetting?,
            upPremiumStatus: UpPremiumStatus?
): Unit {

        // Debugger reporting runs outside production or when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {

        // Stays empty, because no checks add to it. AvoInvoke and the debugger therefore see zero
        // messages for this event.
        val __assertMessages__: MutableList<AvoAssertMessage> = mutableListOf()

        // Still invoked with the event id and hash string, even though the list is empty.
        AvoInvoke.invoke("Lb4TE5wlzI", "fc61a170d21e46895ef54d5d004520b122328869b775b13ce089fa64f0376f6e", __assertMessages__)

// Posting follows the usual rule: any debugger outside PROD, an enabled one in PROD.
if (
            (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
            (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
        ) {
            // The debugger gets an empty error list, an empty event list and eight user rows: the
            // user id plus seven properties, with enums as toString() text.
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

        // No event properties for this event.
        val __eventProperties__ = mapOf<String, Any?>(
            
        )
        // Seven user properties, enums replaced by their underlying values and nulls kept as
        // entries.
        val __userProperties__ = mapOf(
            "up_anon_id" to upAnonId,
"up_app_theme" to upAppTheme?.underlying,
"up_haptic_setting" to upHapticSetting?.underlying,
"up_id" to upId,
"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
"up_privacy_setting" to upPrivacySetting?.underlying,
"up_premium_status" to upPremiumStatus?.underlying
        )

        // The log line prints "Event Props: {}" and the seven user entries.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: onboarding_complete Event Props: ${__eventProperties__.toMutableMap()} User Props: ${__userProperties__.toMutableMap()}")
        }

        // Skipped when no inspector was passed.
        if (__INSPECTOR__ != null) {
            try {
                // Declared method on the inspector's class with parameters String, Map, String,
                // String; inherited methods are not found.
                val method = __INSPECTOR__!!.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                method.isAccessible = true;
                // The inspector receives the event name, the empty map, the event id and the hash
                // string.
                method.invoke(__INSPECTOR__, "onboarding_complete", __eventProperties__, "Lb4TE5wlzI", "fc61a170d21e46895ef54d5d004520b122328869b775b13ce089fa64f0376f6e");
            } catch (e: Exception) {
                // Any failure is logged and the event still goes to Firebase.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // The destination receives the user map and then the empty event.
        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
                firebaseAnalytics.logEvent("onboarding_complete", __eventProperties__)
    }

    /**
     * Tracks onboarding_started. It has the same inputs and flow as onboardingComplete: no count
     * checks and no strict block, so validation never throws here.
     */
    override fun onboardingStarted(
        userId_: kotlin.String,
        upAnonId: kotlin.String?,
        upAppTheme: UpAppTheme?,
        upHapticSetting: UpHapticSetting?,
        upId: kotlin.String?,
        upMultiOutputEnabled: UpMultiOutputEnabled?,
        upPrivacySetting: UpPrivacySetting?,
        upPremiumStatus: UpPremiumStatus?) {
        // Runs outside PROD, or in PROD when the debugger reports enabled.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            
            
            // Nothing adds to this list, so it is always empty when passed on.
            val __AVO_ASSERT_MESSAGES__: MutableList<AvoAssertMessage> = mutableListOf<AvoAssertMessage>()
            // Named arguments make the three positions explicit: event id, hash string, messages.
            AvoInvoke.invoke(eventId = "A00sjVMZeC", eventHash = "06e7460f56cbb1072c4049f5c0462dd5bfc95b407ad93b6efee6ce1434644f8c", messages = __AVO_ASSERT_MESSAGES__)

            // Posting rule: any non-null debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Empty because onboarding_started has no event properties of its own.
                val mobileDebuggerEventProps: List<Map<kotlin.String, Any?>> = 
                    emptyList()
                // Eight rows, the user id first. Enum values appear as toString() text, so a null
                // upAppTheme shows as "null".
                val mobileDebuggerUserProps: List<Map<kotlin.String, Any?>> = 
                    listOf(kotlin.collections.mapOf(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_),
                    kotlin.collections.mapOf(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId),
                    kotlin.collections.mapOf(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()),
                    kotlin.collections.mapOf(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()),
                    kotlin.collections.mapOf(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId),
                    kotlin.collections.mapOf(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()),
                    kotlin.collections.mapOf(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()),
                    kotlin.collections.mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()))

                // The error list is mapped from the empty message list, so it is empty as well.
                __MOBILE_DEBUGGER_POST_EVENT__(eventId = "A00sjVMZeC",
                    eventName = "onboarding_started",
                    __AVO_ASSERT_MESSAGES__.map{ it -> kotlin.collections.mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    mobileDebuggerEventProps,
                    mobileDebuggerUserProps)
            }
        }

        // Set up Event Properties
        val eventProperties: Map<kotlin.String, Any?> = emptyMap<kotlin.String, Any?>()

        // Set up User Properties
        val userProperties: Map<kotlin.String, Any?> = mapOf(
                                "up_anon_id" to upAnonId,
                                "up_app_theme" to upAppTheme?.underlying,
                                "up_haptic_setting" to upHapticSetting?.underlying,
                                "up_id" to upId,
                                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                                "up_privacy_setting" to upPrivacySetting?.underlying,
                                "up_premium_status" to upPremiumStatus?.underlying)

        // The Event Sent line is logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: onboarding_started Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }

        // The inspector is called by reflection so older inspector versions without this method still work
        val inspector = __INSPECTOR__
        // Skipped when no inspector was passed.
        if (inspector != null) {
            try {
                // The method must be declared on the inspector's own class with parameters String,
                // Map, String, String; kotlin.String::class.java is java.lang.String.
                val declaredMethod: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    kotlin.String::class.java, Map::class.java, kotlin.String::class.java, kotlin.String::class.java)
                // Allows the call even when the method is not public.
                declaredMethod.isAccessible = true
                // Passes the event name, the empty event map, the event id and the hash string.
                declaredMethod.invoke(inspector, "onboarding_started", eventProperties, "A00sjVMZeC", "06e7460f56cbb1072c4049f5c0462dd5bfc95b407ad93b6efee6ce1434644f8c")
            } catch (e: Exception) {
                // Failure of the lookup or of the call is logged, and the event continues to
                // Firebase.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Update User Properties
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Trigger the event
        firebaseAnalytics.logEvent("onboarding_started", eventProperties)
    }
    /**
     * Tracks paint_completed with twenty-three event properties and eleven user properties. Only
     * the follower counts are validated; creditsUsed is a non-null Int that is sent without any
     * check, and upCredits may be null.
     */
    override fun paintCompleted(
        userId_: kotlin.String,
        generationTime: kotlin.String?,
        generateAgain: GenerateAgain?,
        paintId: kotlin.String?,
        promptName: kotlin.String?,
        promptPosition: kotlin.String?,
        promptStatus: PromptStatus?,
        style: kotlin.String?,
        stylePosition: kotlin.String?,
        inputImageType: InputImageType?,
        inputImagePosition: kotlin.String?,
        influenceLevel: InfluenceLevel?,
        styleSource: StyleSource?,
        stylePremium: StylePremium?,
        adShown: AdShown?,
        parentPaintId: kotlin.String?,
        asVariation: AsVariation?,
        editedWithText: EditedWithText?,
        instructPromptName: kotlin.String?,
        adType: AdType?,
        editedWithMask: EditedWithMask?,
        uploadImageToEdit: UploadImageToEdit?,
        aspectRatio: AspectRatio?,
        upAnonId: kotlin.String?,
        upAppTheme: UpAppTheme?,
        upHapticSetting: UpHapticSetting?,
        upMultiOutputEnabled: UpMultiOutputEnabled?,
        upId: kotlin.String?,
        upPrivacySetting: UpPrivacySetting?,
        upPremiumStatus: UpPremiumStatus?,
        upIsOnboarding: kotlin.String?,
        upFollowers: kotlin.Int,
        upFollowing: kotlin.Int,
        upCredits: kotlin.Int?,
        creditsUsed: kotlin.Int) {
        // Outside PROD this block always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            
            
            // Message list. Only the two count checks fill it, in the order followers, then
            // following.
            val __AVO_ASSERT_MESSAGES__: MutableList<AvoAssertMessage> = mutableListOf<AvoAssertMessage>()
            // Called through this., which is the same private helper the other events call.
            __AVO_ASSERT_MESSAGES__.addAll(this.assertUpFollowers(upFollowers))
__AVO_ASSERT_MESSAGES__.addAll(this.assertUpFollowing(upFollowing))
            // Named arguments to AvoInvoke: event id, hash string and the messages collected so
            // far.
            AvoInvoke.invoke(eventId = "EMC1oqaBvw", eventHash = "835d9a0bd2431e472fc8d9df26d0569c46e9ba86c0c431a7ab56d053f41387b9", messages = __AVO_ASSERT_MESSAGES__)

            // Posting rule: a non-null debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Twenty-three rows in the same order as the Firebase map below. Enums go through
                // toString(), and creditsUsed is converted to a string, for example 3 becomes "3".
                val mobileDebuggerEventProps: List<Map<kotlin.String, Any?>> = 
                    listOf(kotlin.collections.mapOf(
                        "id" to "zG7eqtwM_1",
                        "name" to "generation_time",
                        "value" to generationTime),
                    kotlin.collections.mapOf(
                        "id" to "XhZsM6VWA-",
                        "name" to "generate_again",
                        "value" to generateAgain.toString()),
                    kotlin.collections.mapOf(
                        "id" to "DOENkmOY2N",
                        "name" to "paint_id",
                        "value" to paintId),
                    kotlin.collections.mapOf(
                        "id" to "FJDkVSgDEO",
                        "name" to "prompt_name",
                        "value" to promptName),
                    kotlin.collections.mapOf(
                        "id" to "FKRfkD2aaP",
                        "name" to "prompt_position",
                        "value" to promptPosition),
                    kotlin.collections.mapOf(
                        "id" to "420A_Le9st",
                        "name" to "prompt_status",
                        "value" to promptStatus.toString()),
                    kotlin.collections.mapOf(
                        "id" to "EKDlQUnV2A",
                        "name" to "style",
                        "value" to style),
                    kotlin.collections.mapOf(
                        "id" to "LnStfZc3_H",
                        "name" to "style_position",
                        "value" to stylePosition),
                    kotlin.collections.mapOf(
                        "id" to "_uflZ7QXAf",
                        "name" to "input_image_type",
                        "value" to inputImageType.toString()),
                    kotlin.collections.mapOf(
                        "id" to "3_nrYjvWmj",
                        "name" to "input_image_position",
                        "value" to inputImagePosition),
                    kotlin.collections.mapOf(
                        "id" to "cbYjXnv1hE",
                        "name" to "influence_level",
                        "value" to influenceLevel.toString()),
                    kotlin.collections.mapOf(
                        "id" to "n7uAKGIBCP",
                        "name" to "style_source",
                        "value" to styleSource.toString()),
                    kotlin.collections.mapOf(
                        "id" to "rg-od7z0Y6",
                        "name" to "style_premium",
                        "value" to stylePremium.toString()),
                    kotlin.collections.mapOf(
                        "id" to "GtJXOpeFyZ",
                        "name" to "ad_shown",
                        "value" to adShown.toString()),
                    kotlin.collections.mapOf(
                        "id" to "wNfeiWNsV",
                        "name" to "parent_paint_id",
                        "value" to parentPaintId),
                    kotlin.collections.mapOf(
                        "id" to "kjg63-eASN",
                        "name" to "as_variation",
                        "value" to asVariation.toString()),
                    kotlin.collections.mapOf(
                        "id" to "Nr1J2RGO4l",
                        "name" to "edited_with_text",
                        "value" to editedWithText.toString()),
                    kotlin.collections.mapOf(
                        "id" to "tcjU9zmxAR",
                        "name" to "instruct_prompt_name",
                        "value" to instructPromptName),
                    kotlin.collections.mapOf(
                        "id" to "B3LBlPIBJ",
                        "name" to "ad_type",
                        "value" to adType.toString()),
                    kotlin.collections.mapOf(
                        "id" to "aYoOv1bdaX",
                        "name" to "edited_with_mask",
                        "value" to editedWithMask.toString()),
                    kotlin.collections.mapOf(
                        "id" to "1XD6JT2o2I",
                        "name" to "upload_image_to_edit",
                        "value" to uploadImageToEdit.toString()),
                    kotlin.collections.mapOf(
                        "id" to "Y9f4BWksga",
                        "name" to "aspect_ratio",
                        "value" to aspectRatio.toString()),
                    kotlin.collections.mapOf(
                        "id" to "cS7cY6xre",
                        "name" to "credits_used",
                        "value" to creditsUsed.toString()))
                // Twelve rows, the user id first. In this event up_multi_output_enabled comes
                // before up_id, matching the user map below.
                val mobileDebuggerUserProps: List<Map<kotlin.String, Any?>> = 
                    listOf(kotlin.collections.mapOf(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_),
                    kotlin.collections.mapOf(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId),
                    kotlin.collections.mapOf(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()),
                    kotlin.collections.mapOf(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()),
                    kotlin.collections.mapOf(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()),
                    kotlin.collections.mapOf(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId),
                    kotlin.collections.mapOf(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()),
                    kotlin.collections.mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()),
                    kotlin.collections.mapOf(
                        "id" to "KUOjlCmeP",
                        "name" to "up_is_onboarding",
                        "value" to upIsOnboarding),
                    kotlin.collections.mapOf(
                        "id" to "NlCIPrFoh",
                        "name" to "up_followers",
                        "value" to upFollowers.toString()),
                    kotlin.collections.mapOf(
                        "id" to "l-UhvCsQC",
                        "name" to "up_following",
                        "value" to upFollowing.toString()),
                    kotlin.collections.mapOf(
                        "id" to "5NHet4JgD",
                        "name" to "up_credits",
                        "value" to upCredits.toString()))

                // The event list and user list are passed in that order after the flattened
                // messages.
                __MOBILE_DEBUGGER_POST_EVENT__(eventId = "EMC1oqaBvw",
                    eventName = "paint_completed",
                    __AVO_ASSERT_MESSAGES__.map{ it -> kotlin.collections.mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    mobileDebuggerEventProps,
                    mobileDebuggerUserProps)
            }

            // Strict mode: the first message aborts the call.
            if (__STRICT__) {
                if (__AVO_ASSERT_MESSAGES__.isNotEmpty()) {
                    // With both checks failing, only the follower message appears, because it was
                    // added first.
                    throw IllegalArgumentException("Error sending event 'paint_completed': ${__AVO_ASSERT_MESSAGES__[0].message}")
                }
            } else {
                // Non-strict: every message is printed with an [avo] prefix and the event
                // continues.
                for(message in __AVO_ASSERT_MESSAGES__) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Set up Event Properties
        val eventProperties: Map<kotlin.String, Any?> = mapOf(
                                "generation_time" to generationTime,
                                "generate_again" to generateAgain?.underlying,
                                "paint_id" to paintId,
                                "prompt_name" to promptName,
                                "prompt_position" to promptPosition,
                                "prompt_status" to promptStatus?.underlying,
                                "style" to style,
                                "style_position" to stylePosition,
                                "input_image_type" to inputImageType?.underlying,
                                "input_image_position" to inputImagePosition,
                                "influence_level" to influenceLevel?.underlying,
                                "style_source" to styleSource?.underlying,
                                "style_premium" to stylePremium?.underlying,
                                "ad_shown" to adShown?.underlying,
                                "parent_paint_id" to parentPaintId,
                                "as_variation" to asVariation?.underlying,
                                "edited_with_text" to editedWithText?.underlying,
                                "instruct_prompt_name" to instructPromptName,
                                "ad_type" to adType?.underlying,
                                "edited_with_mask" to editedWithMask?.underlying,
                                "upload_image_to_edit" to uploadImageToEdit?.underlying,
                                "aspect_ratio" to aspectRatio?.underlying,
                                "credits_used" to creditsUsed)

        // Set up User Properties
        val userProperties: Map<kotlin.String, Any?> = mapOf(
                                "up_anon_id" to upAnonId,
                                "up_app_theme" to upAppTheme?.underlying,
                                "up_haptic_setting" to upHapticSetting?.underlying,
                                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                                "up_id" to upId,
                                "up_privacy_setting" to upPrivacySetting?.underlying,
                                "up_premium_status" to upPremiumStatus?.underlying,
                                "up_is_onboarding" to upIsOnboarding,
                                "up_followers" to upFollowers,
                                "up_following" to upFollowing,
                                "up_credits" to upCredits)

        // The log line shows both maps with nulls as null. For example, generation_time=null
        // appears when generationTime is null.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: paint_completed Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }

        // The inspector is called by reflection so older inspector versions without this method still work
        val inspector = __INSPECTOR__
        // Skipped when no inspector was passed.
        if (inspector != null) {
            try {
                // Only a method declared directly on the inspector's class with parameters String,
                // Map, String, String matches.
                val declaredMethod: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    kotlin.String::class.java, Map::class.java, kotlin.String::class.java, kotlin.String::class.java)
                // Allows the call even when the method is not public.
                declaredMethod.isAccessible = true
                // The twenty-three-entry event map goes to the inspector with the event name, id
                // and hash string.
                declaredMethod.invoke(inspector, "paint_completed", eventProperties, "EMC1oqaBvw", "835d9a0bd2431e472fc8d9df26d0569c46e9ba86c0c431a7ab56d053f41387b9")
            } catch (e: Exception) {
                // Failures are logged and the Firebase calls still happen.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Update User Properties
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Trigger the event
        firebaseAnalytics.logEvent("paint_completed", eventProperties)
    }

    /**
     * Tracks paint_delete with two event properties and ten user properties. Unlike most events,
     * it flattens the assertion messages before deciding whether a debugger will receive them, and
     * it builds the Firebase maps as mutable maps.
     */
    override fun paintDelete(
        userId_: String, deleteType: Avo.DeleteType?,
        numberOfLikes: String?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?,
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two count checks only.
            val assertions: MutableList<AvoAssertMessage> = mutableListOf()
            assertions.addAll(assertUpFollowers(upFollowers))
            assertions.addAll(assertUpFollowing(upFollowing))
            // AvoInvoke is called before the messages are flattened and before the strict check.
            AvoInvoke.invoke("Oc3BZ1nEwL", "64e7ea25c844e47ba00872f83cf552cc085b50031a66d9cd5a9dc6e0f2431e54", assertions)

            // Built in all cases inside this block, even when no debugger is attached, so outside
            // PROD the mapping always happens.
            val validationResults: MutableList<MutableMap<String, Any?>> = mutableListOf()
            // Each message becomes a map with its class simple name as tag, its propertyId and its
            // text.
            for (assertMessage in assertions) {
                validationResults.add(
                    mutableMapOf(
                        "tag" to assertMessage::class.java.simpleName,
                        "propertyId" to assertMessage.propertyId,
                        "message" to assertMessage.message
                    )
                )
            }

            // Without inner parentheses, && binds tighter than ||, so this reads as (non-PROD and
            // a debugger is present) or (PROD and the debugger is enabled), the same rule as the
            // parenthesised form in other events.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Two rows: delete_type as toString() text and number_of_likes as the raw string
                // or null.
                val eventProps =
                    mutableListOf(
                        mapOf(
                            "id" to "aQ4GX3nDc6",
                            "name" to "delete_type",
                            "value" to deleteType.toString()
                        ),
                        mapOf(
                            "id" to "BGvFmkVcT1",
                            "name" to "number_of_likes",
                            "value" to numberOfLikes
                        )
                    )
                // Eleven rows, the user id first. up_is_onboarding is not a parameter of this
                // event, so it has no row.
                val userProps =
                    mutableListOf(
                        mapOf(
                            "id" to "avo-enriched-type-user-id",
                            "name" to "User Id",
                            "value" to userId_,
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

                // The pre-built validationResults list becomes the error list.
                __MOBILE_DEBUGGER_POST_EVENT__("Oc3BZ1nEwL", "paint_delete",
                    validationResults, eventProps, userProps)
            }
            // Strict: the first message aborts the call before the maps are built.
            if (__STRICT__) {
                if (assertions.isNotEmpty()) {
                    // Only the first message is quoted in the exception.
                    throw IllegalArgumentException("Error sending event 'paint_delete': ${assertions[0].message}")
                }
            } else {
                // Non-strict: the messages are printed and sending continues.
                for (assertion in assertions) {
                    println("[avo] ${assertion.message}")
                }
            }
        }

        // Mutable, but nothing changes it after creation. The same map object is logged, passed to
        // the inspector and sent to Firebase.
        val eventProperties: MutableMap<String, Any?> = mutableMapOf(
            "delete_type" to deleteType?.underlying,
            "number_of_likes" to numberOfLikes,
        )

        // Ten user entries; the counts stay Int and up_credits may be null.
        val userProperties: MutableMap<String, Any?> = mutableMapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits,
        )

        // The Event Sent line only appears outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // The maps are interpolated directly without copies, for example "Event Props:
            // {delete_type=null, number_of_likes=12}".
            __LOGGER__("[avo] Event Sent: paint_delete Event Props: $eventProperties User Props: $userProperties")
        }

        // The let block runs only for a non-null inspector.
        this.__INSPECTOR__?.let { inspector ->
            try {
                // Uses the runtime class of the inspector object.
                val inspectorClass = inspector::class.java
                // The method must be declared on that class with parameters String, Map, String,
                // String.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the two-entry event map, the event id and the hash
                // string.
                method.invoke(inspector, "paint_delete", eventProperties, "Oc3BZ1nEwL", "64e7ea25c844e47ba00872f83cf552cc085b50031a66d9cd5a9dc6e0f2431e54")
            } catch (e: Exception) {
                // A failure is logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        
        // The destination gets the user map first, then the event.
        this.firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Event name paint_delete, the same string given to the debugger and the inspector.
        this.firebaseAnalytics.logEvent("paint_delete", eventProperties)
    }
    /**
     * Tracks paint_published with sixteen event properties and eleven user properties, validating
     * only the follower counts. It follows the same shape as paintDelete: messages are flattened
     * in all cases, and the Firebase maps are mutable.
     */
    override fun paintPublished(
        userId_: String, promptName: String?,
        paintName: String?,
        style: String?,
        paintId: String?,
        influenceLevel: Avo.InfluenceLevel?,
        inputImagePosition: String?,
        inputImageType: Avo.InputImageType?,
        paintPublishedSource: Avo.PaintPublishedSource?,
        stylePremium: Avo.StylePremium?,
        asVariation: Avo.AsVariation?,
        editedWithText: Avo.EditedWithText?,
        instructPromptName: String?,
        editedWithMask: Avo.EditedWithMask?,
        uploadImageToEdit: Avo.UploadImageToEdit?,
        aspectRatio: Avo.AspectRatio?,
        allowOnFeed: Avo.AllowOnFeed?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?,
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled only by the two count checks.
            val assertions: MutableList<AvoAssertMessage> = mutableListOf()
            assertions.addAll(assertUpFollowers(upFollowers))
            assertions.addAll(assertUpFollowing(upFollowing))
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("2xs5SLP3CG", "5e3b73678478330748de38cf4eddb0e796d245505e7d6a22959399e848f06f63", assertions)

            // Flattened whether or not a debugger will be posted to.
            val validationResults: MutableList<MutableMap<String, Any?>> = mutableListOf()
            for (assertMessage in assertions) {
                validationResults.add(
                    mutableMapOf(
                        "tag" to assertMessage::class.java.simpleName,
                        "propertyId" to assertMessage.propertyId,
                        "message" to assertMessage.message
                    )
                )
            }

            // Reads as (non-PROD and a debugger is present) or (PROD and the debugger is enabled),
            // because && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Sixteen rows matching the Firebase map below. Enum rows hold toString() text;
                // allow_on_feed is the last row.
                val eventProps =
                    mutableListOf(
                        mapOf(
                            "id" to "FJDkVSgDEO",
                            "name" to "prompt_name",
                            "value" to promptName
                        ),
                        mapOf(
                            "id" to "lJRXya6N8A",
                            "name" to "paint_name",
                            "value" to paintName
                        ),
                        mapOf(
                            "id" to "EKDlQUnV2A",
                            "name" to "style",
                            "value" to style
                        ),
                        mapOf(
                            "id" to "DOENkmOY2N",
                            "name" to "paint_id",
                            "value" to paintId
                        ),
                        mapOf(
                            "id" to "cbYjXnv1hE",
                            "name" to "influence_level",
                            "value" to influenceLevel.toString()
                        ),
                        mapOf(
                            "id" to "3_nrYjvWmj",
                            "name" to "input_image_position",
                            "value" to inputImagePosition
                        ),
                        mapOf(
                            "id" to "_uflZ7QXAf",
                            "name" to "input_image_type",
                            "value" to inputImageType.toString()
                        ),
                        mapOf(
                            "id" to "CuDlromPZ3",
                            "name" to "paint_published_source",
                            "value" to paintPublishedSource.toString()
                        ),
                        mapOf(
                            "id" to "rg-od7z0Y6",
                            "name" to "style_premium",
                            "value" to stylePremium.toString()
                        ),
                        mapOf(
                            "id" to "kjg63-eASN",
                            "name" to "as_variation",
                            "value" to asVariation.toString()
                        ),
                        mapOf(
                            "id" to "Nr1J2RGO4l",
                            "name" to "edited_with_text",
                            "value" to editedWithText.toString()
                        ),
                        mapOf(
                            "id" to "tcjU9zmxAR",
                            "name" to "instruct_prompt_name",
                            "value" to instructPromptName
                        ),
                        mapOf(
                            "id" to "aYoOv1bdaX",
                            "name" to "edited_with_mask",
                            "value" to editedWithMask.toString()
                        ),
                        mapOf(
                            "id" to "1XD6JT2o2I",
                            "name" to "upload_image_to_edit",
                            "value" to uploadImageToEdit.toString()
                        ),
                        mapOf(
                            "id" to "Y9f4BWksga",
                            "name" to "aspect_ratio",
                            "value" to aspectRatio.toString()
                        ),
                        mapOf(
                            "id" to "J7Js_VHKR",
                            "name" to "allow_on_feed",
                            "value" to allowOnFeed.toString()
                        )
                    )
                // Twelve rows, the user id first, with upCredits as a string that is "null" when
                // no credits were given.
                val userProps =
                    mutableListOf(
                        mapOf(
                            "id" to "avo-enriched-type-user-id",
                            "name" to "User Id",
                            "value" to userId_,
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

                // Posts the flattened messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__("2xs5SLP3CG", "paint_published",
                    validationResults, eventProps, userProps)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (assertions.isNotEmpty()) {
                    // The exception names paint_published and quotes only the first message.
                    throw IllegalArgumentException("Error sending event 'paint_published': ${assertions[0].message}")
                }
            } else {
                // Non-strict: the messages are printed and the event continues.
                for (assertion in assertions) {
                    println("[avo] ${assertion.message}")
                }
            }
        }

        // Sixteen entries; enums by underlying value, nulls kept.
        val eventProperties: MutableMap<String, Any?> = mutableMapOf(
            "prompt_name" to promptName,
            "paint_name" to paintName,
            "style" to style,
            "paint_id" to paintId,
            "influence_level" to influenceLevel?.underlying,
            "input_image_position" to inputImagePosition,
            "input_image_type" to inputImageType?.underlying,
            "paint_published_source" to paintPublishedSource?.underlying,
            "style_premium" to stylePremium?.underlying,
            "as_variation" to asVariation?.underlying,
            "edited_with_text" to editedWithText?.underlying,
            "instruct_prompt_name" to instructPromptName,
            "edited_with_mask" to editedWithMask?.underlying,
            "upload_image_to_edit" to uploadImageToEdit?.underlying,
            "aspect_ratio" to aspectRatio?.underlying,
            "allow_on_feed" to allowOnFeed?.underlying,
        )

        // Eleven user entries, counts as Int.
        val userProperties: MutableMap<String, Any?> = mutableMapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits,
        )

        // Outside PROD the maps are logged directly without copying.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: paint_published Event Props: $eventProperties User Props: $userProperties")
        }

        // Runs only when an inspector was passed.
        this.__INSPECTOR__?.let { inspector ->
            try {
                // Runtime class of the inspector.
                val inspectorClass = inspector::class.java
                // Only a method declared on that class with parameters String, Map, String, String
                // matches.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // The inspector receives the sixteen-entry event map but no user properties.
                method.invoke(inspector, "paint_published", eventProperties, "2xs5SLP3CG", "5e3b73678478330748de38cf4eddb0e796d245505e7d6a22959399e848f06f63")
            } catch (e: Exception) {
                // Any failure is logged and the Firebase calls still run.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        
        // User properties are handed over before the event.
        this.firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends paint_published with the event map.
        this.firebaseAnalytics.logEvent("paint_published", eventProperties)
    }

    /**
     * Tracks paint_saved with nineteen event properties and eleven user properties. It builds its
     * debugger rows one add() at a time and computes the posting condition once, as canRealTrack.
     */
    override fun paintSaved(
        userId_: String,
        downloadType: Avo.DownloadType?,
        paintId: String?,
        paintName: String?,
        paintSource: Avo.PaintSource?,
        influenceLevel: Avo.InfluenceLevel?,
        inputImagePosition: String?,
        inputImageType: Avo.InputImageType?,
        rowNumber: String?,
        asVariation: Avo.AsVariation?,
        numberOfLikes: String?,
        style: String?,
        styleSource: Avo.StyleSource?,
        stylePremium: Avo.StylePremium?,
        artistId: String?,
        editedWithText: Avo.EditedWithText?,
        instructPromptName: String?,
        editedWithMask: Avo.EditedWithMask?,
        uploadImageToEdit: Avo.UploadImageToEdit?,
        aspectRatio: Avo.AspectRatio?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?
    ) {

        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (this.__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Despite its name, this holds the assertion messages from the two count checks.
            val schema = mutableListOf<AvoAssertMessage>()
            // Named arguments are used, but the checks are the same ones other events run.
            schema.addAll(assertUpFollowers(upFollowers = upFollowers))
            schema.addAll(assertUpFollowing(upFollowing = upFollowing))

            // AvoInvoke receives the event id, the hash string and the messages before the strict
            // check.
            AvoInvoke.invoke(
                "Up2FN8vn1o",
                "6b0904720374dadd5239dd816ba9216b353be5a8b1c3a168c47ca7d6704c6191",
                schema
            )

            // Holds the usual posting rule in a single value: outside PROD, whether any debugger
            // was passed; in PROD, whether it reports enabled.
            val canRealTrack = if (this.__ENV__ != AvoEnv.PROD) {
                // Outside PROD, isEnabled is not consulted.
                __MOBILE_DEBUGGER__ != null
            } else {
                // In PROD this is the second isEnabled call of this event, after the one in the
                // outer condition.
                __MOBILE_DEBUGGER_ENABLED__()
            }
            // Debugger rows are built only when a post will happen.
            if (canRealTrack) {
                // Typed Map<String, String?>, because every value is either a toString() result or
                // a raw string that may be null.
                val eventPropListMaps = mutableListOf<Map<String, String?>>()
                // download_type as toString() text, so a null enum becomes "null".
                eventPropListMaps.add(mapOf(
                    "id" to "DJ0d7BPuGG",
                    "name" to "download_type",
                    "value" to downloadType.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "DOENkmOY2N",
                    "name" to "paint_id",
                    "value" to paintId,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "lJRXya6N8A",
                    "name" to "paint_name",
                    "value" to paintName,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "CAWgwMMxvh",
                    "name" to "paint_source",
                    "value" to paintSource.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "cbYjXnv1hE",
                    "name" to "influence_level",
                    "value" to influenceLevel.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "3_nrYjvWmj",
                    "name" to "input_image_position",
                    "value" to inputImagePosition,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "_uflZ7QXAf",
                    "name" to "input_image_type",
                    "value" to inputImageType.toString(),
                ))
                // row_number is passed as the raw string, so a null stays null.
                eventPropListMaps.add(mapOf(
                    "id" to "_97nu1sP0K",
                    "name" to "row_number",
                    "value" to rowNumber,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "kjg63-eASN",
                    "name" to "as_variation",
                    "value" to asVariation.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "BGvFmkVcT1",
                    "name" to "number_of_likes",
                    "value" to numberOfLikes,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "EKDlQUnV2A",
                    "name" to "style",
                    "value" to style,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "n7uAKGIBCP",
                    "name" to "style_source",
                    "value" to styleSource.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "rg-od7z0Y6",
                    "name" to "style_premium",
                    "value" to stylePremium.toString(),
                ))
                // artist_id is the raw string or null.
                eventPropListMaps.add(mapOf(
                    "id" to "zZ5r18puk",
                    "name" to "artist_id",
                    "value" to artistId,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "Nr1J2RGO4l",
                    "name" to "edited_with_text",
                    "value" to editedWithText.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "tcjU9zmxAR",
                    "name" to "instruct_prompt_name",
                    "value" to instructPromptName,
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "aYoOv1bdaX",
                    "name" to "edited_with_mask",
                    "value" to editedWithMask.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "1XD6JT2o2I",
                    "name" to "upload_image_to_edit",
                    "value" to uploadImageToEdit.toString(),
                ))
                eventPropListMaps.add(mapOf(
                    "id" to "Y9f4BWksga",
                    "name" to "aspect_ratio",
                    "value" to aspectRatio.toString(),
                ))

                // User rows are appended in the same order as the user map below.
                val userPropListMaps = mutableListOf<Map<String, String?>>()
                // The user id is first, under the enriched-type id.
                userPropListMaps.add(mapOf(
                    "id" to "avo-enriched-type-user-id",
                    "name" to "User Id",
                    "value" to userId_
                ))
                userPropListMaps.add(mapOf(
                    "id" to "HJ8B56T9eO",
                    "name" to "up_anon_id",
                    "value" to upAnonId
                ))
                userPropListMaps.add(mapOf(
                    "id" to "klqH-08jm9",
                    "name" to "up_app_theme",
                    "value" to upAppTheme.toString()
                ))
                userPropListMaps.add(mapOf(
                    "id" to "mfmSan5rhB",
                    "name" to "up_haptic_setting",
                    "value" to upHapticSetting.toString()
                ))
                userPropListMaps.add(mapOf(
                    "id" to "r3av6YFazj",
                    "name" to "up_multi_output_enabled",
                    "value" to upMultiOutputEnabled.toString()
                ))
                userPropListMaps.add(mapOf(
                    "id" to "GbYWbgB1os",
                    "name" to "up_id",
                    "value" to upId
                ))
                userPropListMaps.add(mapOf(
                    "id" to "92g_gPxIUT",
                    "name" to "up_privacy_setting",
                    "value" to upPrivacySetting.toString()
                ))
                userPropListMaps.add(mapOf(
                    "id" to "_KXKi_d66V",
                    "name" to "up_premium_status",
                    "value" to upPremiumStatus.toString()
                ))
                userPropListMaps.add(mapOf(
                    "id" to "KUOjlCmeP",
                    "name" to "up_is_onboarding",
                    "value" to upIsOnboarding
                ))
                userPropListMaps.add(mapOf(
                    "id" to "NlCIPrFoh",
                    "name" to "up_followers",
                    "value" to upFollowers.toString()
                ))
                userPropListMaps.add(mapOf(
                    "id" to "l-UhvCsQC",
                    "name" to "up_following",
                    "value" to upFollowing.toString()
                ))
                // upCredits is nullable, so its toString() gives "null" when absent.
                userPropListMaps.add(mapOf(
                    "id" to "5NHet4JgD",
                    "name" to "up_credits",
                    "value" to upCredits.toString()
                ))
                // Flattens the messages to tag, propertyId and message maps.
                val schemaListMaps = schema.map { property ->
                    mapOf(
                        "tag" to property.javaClass.simpleName,
                        "propertyId" to property.propertyId,
                        "message" to property.message,
                    )
                }

                // Posts the flattened messages, nineteen event rows and twelve user rows.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "Up2FN8vn1o",
                    "paint_saved",
                    schemaListMaps,
                    eventPropListMaps,
                    userPropListMaps
                )
            }

            // Strict: any message aborts the call.
            if (this.__STRICT__) {
                // Same test as isNotEmpty in other events.
                if (!schema.isEmpty()) {
                    // The exception is the same java.lang.IllegalArgumentException the other
                    // events throw, with the first message appended.
                    throw java.lang.IllegalArgumentException("Error sending event 'paint_saved': " + schema[0].message)
                }
            } else {
                // Non-strict: each message is printed with an [avo] prefix.
                for (assertMessage in schema) {
                    println("[avo] ${assertMessage.message}")
                }
            }
        }

        // Nineteen entries; enums by underlying value, nulls kept as entries.
        val eventProps = mapOf(
            "download_type" to downloadType?.underlying,
            "paint_id" to paintId,
            "paint_name" to paintName,
            "paint_source" to paintSource?.underlying,
            "influence_level" to influenceLevel?.underlying,
            "input_image_position" to inputImagePosition,
            "input_image_type" to inputImageType?.underlying,
            "row_number" to rowNumber,
            "as_variation" to asVariation?.underlying,
            "number_of_likes" to numberOfLikes,
            "style" to style,
            "style_source" to styleSource?.underlying,
            "style_premium" to stylePremium?.underlying,
            "artist_id" to artistId,
            "edited_with_text" to editedWithText?.underlying,
            "instruct_prompt_name" to instructPromptName,
            "edited_with_mask" to editedWithMask?.underlying,
            "upload_image_to_edit" to uploadImageToEdit?.underlying,
            "aspect_ratio" to aspectRatio?.underlying,
        )

        // Eleven user entries; counts as Int, up_credits possibly null.
        val userProps = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits,
        )

        // Logged only outside PROD.
        if (this.__ENV__ != AvoEnv.PROD) {
            // The lambda is copied to a local and called through it, which is the same as calling
            // __LOGGER__ directly.
            val caller = this.__LOGGER__
            // Both maps are copied to mutable maps only for printing.
            caller("[avo] Event Sent: paint_saved Event Props: ${eventProps.toMutableMap()} User Props: ${userProps.toMutableMap()}")
        }

        // Runs only when an inspector was passed; inside, it names the inspector.
        this.__INSPECTOR__?.let {
            // Covers both the lookup and the call.
            try {
                // Inside with(it), this refers to the inspector, not to AvoImpl, so
                // this::class.java and invoke(this, ...) both target the inspector object.
                with(it) {
                    // Only a method declared on the inspector's class with parameters String, Map,
                    // String, String matches.
                    val avoFunctionTrackSchemaFromEventMethod = this::class.java.getDeclaredMethod(
                        "avoFunctionTrackSchemaFromEvent",
                        String::class.java,
                        Map::class.java,
                        String::class.java,
                        String::class.java
                    )
                    // Inside this let, it is the Method, while this is still the inspector from
                    // the enclosing with.
                    avoFunctionTrackSchemaFromEventMethod.let {
                        // Allows the call even when the method is not public.
                        it.isAccessible = true
                        // Passes the event name, the event map, the event id and the hash string,
                        // with the inspector as receiver.
                        it.invoke(
                            this,
                            "paint_saved",
                            eventProps,
                            "Up2FN8vn1o",
                            "6b0904720374dadd5239dd816ba9216b353be5a8b1c3a168c47ca7d6704c6191"
                        )
                    }
                }
            }
            catch (e: Exception) {
                // Outside the with block, this is AvoImpl again, so its logger is used for the
                // upgrade notice.
                val caller = this.__LOGGER__
                caller("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties are set first, even after an inspector failure.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends paint_saved with the nineteen-entry map.
        firebaseAnalytics.logEvent("paint_saved", eventProps)
    }

    /**
     * Tracks paint_shared with nineteen event properties, including share_source, and eleven user
     * properties. It validates only the follower counts.
     */
    override fun paintShared(userId_: String, paintId: String?, paintName: String?, shareSource: String?, paintSource: Avo.PaintSource?, influenceLevel: Avo.InfluenceLevel?, inputImagePosition: String?, inputImageType: Avo.InputImageType?, rowNumber: String?, asVariation: Avo.AsVariation?, numberOfLikes: String?, style: String?, styleSource: Avo.StyleSource?, stylePremium: Avo.StylePremium?, artistId: String?, editedWithText: Avo.EditedWithText?, instructPromptName: String?, editedWithMask: Avo.EditedWithMask?, uploadImageToEdit: Avo.UploadImageToEdit?, aspectRatio: Avo.AspectRatio?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int?) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // An ArrayList of messages, filled by the two count checks.
            val __asserts = arrayListOf<AvoAssertMessage>()
            __asserts.addAll(assertUpFollowers(upFollowers))
            __asserts.addAll(assertUpFollowing(upFollowing))
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("380zUBfvwE", "3cf7def72d9dd13f85c70aabc36a168fdce75096f9dce57e87c4c53abba29e24", __asserts)
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Nineteen rows in map order. share_source and other plain strings keep null, and
                // enums show toString() text.
                val __eventPropsForDebugger = listOf(mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
                                        mapOf("id" to "lJRXya6N8A", "name" to "paint_name", "value" to paintName),
                                        mapOf("id" to "qw7z62QBCN", "name" to "share_source", "value" to shareSource),
                                        mapOf("id" to "CAWgwMMxvh", "name" to "paint_source", "value" to paintSource.toString()),
                                        mapOf("id" to "cbYjXnv1hE", "name" to "influence_level", "value" to influenceLevel.toString()),
                                        mapOf("id" to "3_nrYjvWmj", "name" to "input_image_position", "value" to inputImagePosition),
                                        mapOf("id" to "_uflZ7QXAf", "name" to "input_image_type", "value" to inputImageType.toString()),
                                        mapOf("id" to "_97nu1sP0K", "name" to "row_number", "value" to rowNumber),
                                        mapOf("id" to "kjg63-eASN", "name" to "as_variation", "value" to asVariation.toString()),
                                        mapOf("id" to "BGvFmkVcT1", "name" to "number_of_likes", "value" to numberOfLikes),
                                        mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
                                        mapOf("id" to "n7uAKGIBCP", "name" to "style_source", "value" to styleSource.toString()),
                                        mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium.toString()),
                                        mapOf("id" to "zZ5r18puk", "name" to "artist_id", "value" to artistId),
                                        mapOf("id" to "Nr1J2RGO4l", "name" to "edited_with_text", "value" to editedWithText.toString()),
                                        mapOf("id" to "tcjU9zmxAR", "name" to "instruct_prompt_name", "value" to instructPromptName),
                                        mapOf("id" to "aYoOv1bdaX", "name" to "edited_with_mask", "value" to editedWithMask.toString()),
                                        mapOf("id" to "1XD6JT2o2I", "name" to "upload_image_to_edit", "value" to uploadImageToEdit.toString()),
                                        mapOf("id" to "Y9f4BWksga", "name" to "aspect_ratio", "value" to aspectRatio.toString())
                )
                // Twelve rows, the user id first, counts as strings.
                val __userPropsForDebugger = listOf(mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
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
                // Messages are flattened inline, with the runtime class simple name as tag.
                __MOBILE_DEBUGGER_POST_EVENT__("380zUBfvwE", "paint_shared", __asserts.map { mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) }, __eventPropsForDebugger, __userPropsForDebugger)
            }
            // Strict: the first message aborts the call before the maps are built.
            if (__STRICT__) {
                if (__asserts.isNotEmpty()) {
                    // The message is joined with +, giving the same text as the templates in other
                    // events.
                    throw IllegalArgumentException("Error sending event 'paint_shared': " + __asserts[0].message)
                }
            } else {
                // Non-strict: each message is printed and sending continues.
                for (__assert in __asserts) {
                    println("[avo] " + __assert.message)
                }
            }
        }
        // Nineteen entries; enums by underlying value.
        val __eventProps = mapOf("paint_id" to paintId,
                                "paint_name" to paintName,
                                "share_source" to shareSource,
                                "paint_source" to paintSource?.underlying,
                                "influence_level" to influenceLevel?.underlying,
                                "input_image_position" to inputImagePosition,
                                "input_image_type" to inputImageType?.underlying,
                                "row_number" to rowNumber,
                                "as_variation" to asVariation?.underlying,
                                "number_of_likes" to numberOfLikes,
                                "style" to style,
                                "style_source" to styleSource?.underlying,
                                "style_premium" to stylePremium?.underlying,
                                "artist_id" to artistId,
                                "edited_with_text" to editedWithText?.underlying,
                                "instruct_prompt_name" to instructPromptName,
                                "edited_with_mask" to editedWithMask?.underlying,
                                "upload_image_to_edit" to uploadImageToEdit?.underlying,
                                "aspect_ratio" to aspectRatio?.underlying
        )
        // Eleven user entries; counts stay Int.
        val __userProps = mapOf("up_anon_id" to upAnonId,
                                "up_app_theme" to upAppTheme?.underlying,
                                "up_haptic_setting" to upHapticSetting?.underlying,
                                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                                "up_id" to upId,
                                "up_privacy_setting" to upPrivacySetting?.underlying,
                                "up_premium_status" to upPremiumStatus?.underlying,
                                "up_is_onboarding" to upIsOnboarding,
                                "up_followers" to upFollowers,
                                "up_following" to upFollowing,
                                "up_credits" to upCredits
        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val __eventPropsMutable = __eventProps.toMutableMap()
            val __userPropsMutable = __userProps.toMutableMap()
            // For example: "[avo] Event Sent: paint_shared Event Props: {paint_id=p1, ...} User
            // Props: {up_anon_id=null, ...}".
            __LOGGER__("[avo] Event Sent: paint_shared Event Props: " + __eventPropsMutable + " User Props: " + __userPropsMutable)
        }
        // Local copy of the inspector, so the null check applies to it.
        val __inspector = __INSPECTOR__
        if (__inspector != null) {
            // Called reflectively so that inspector versions without this method are tolerated.
            try {
                // Only a method declared on the inspector's own class with parameters String, Map,
                // String, String matches.
                val method: Method = __inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // The event map, not the user map, goes to the inspector.
                method.invoke(__inspector, "paint_shared", __eventProps, "380zUBfvwE", "3cf7def72d9dd13f85c70aabc36a168fdce75096f9dce57e87c4c53abba29e24")
            } catch (e: Exception) {
                // A failure is logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties go out before the event.
        firebaseAnalytics.setUserProperties(userId_, __userProps)
        firebaseAnalytics.logEvent("paint_shared", __eventProps)
    }

	/**
	 * Tracks paint_started with eighteen event properties and eleven user properties. Unlike most
	 * events, it fills the Firebase maps before validation, so they exist even when a strict
	 * failure aborts the call.
	 */
	override fun paintStarted(
		userId_: String,
		generateAgain: GenerateAgain?,
		promptName: String?,
		promptPosition: String?,
		promptStatus: PromptStatus?,
		style: String?,
		stylePosition: String?,
		inputImageType: InputImageType?,
		influenceLevel: InfluenceLevel?,
		inputImagePosition: String?,
		styleSource: StyleSource?,
		stylePremium: StylePremium?,
		asVariation: AsVariation?,
		editedWithText: EditedWithText?,
		instructPromptName: String?,
		editedWithMask: EditedWithMask?,
		uploadImageToEdit: UploadImageToEdit?,
		aspectRatio: AspectRatio?,
		upAnonId: String?,
		upAppTheme: UpAppTheme?,
		upHapticSetting: UpHapticSetting?,
		upMultiOutputEnabled: UpMultiOutputEnabled?,
		upId: String?,
		upPrivacySetting: UpPrivacySetting?,
		upPremiumStatus: UpPremiumStatus?,
		upIsOnboarding: String?,
		upFollowers: Int,
		upFollowing: Int,
		upCredits: Int?,
		creditsUsed: Int,
	) {
		// Both maps start empty and are filled key by key below. mutableMapOf keeps insertion
		// order, so the log shows the keys in this order.
		val eventProps = mutableMapOf<String, Any?>()
		val userProps = mutableMapOf<String, Any?>()

		// Enums are stored by underlying value, so a null generateAgain stores a null entry under
		// generate_again.
		eventProps["generate_again"] = generateAgain?.underlying
		eventProps["prompt_name"] = promptName
		eventProps["prompt_position"] = promptPosition
		eventProps["prompt_status"] = promptStatus?.underlying
		eventProps["style"] = style
		eventProps["style_position"] = stylePosition
		eventProps["input_image_type"] = inputImageType?.underlying
		eventProps["influence_level"] = influenceLevel?.underlying
		eventProps["input_image_position"] = inputImagePosition
		eventProps["style_source"] = styleSource?.underlying
		eventProps["style_premium"] = stylePremium?.underlying
		eventProps["as_variation"] = asVariation?.underlying
		eventProps["edited_with_text"] = editedWithText?.underlying
		eventProps["instruct_prompt_name"] = instructPromptName
		eventProps["edited_with_mask"] = editedWithMask?.underlying
		eventProps["upload_image_to_edit"] = uploadImageToEdit?.underlying
		eventProps["aspect_ratio"] = aspectRatio?.underlying
		// creditsUsed is a non-null Int and is stored as is.
		eventProps["credits_used"] = creditsUsed
		// User properties start here; the user id is not a key, because it is passed to
		// setUserProperties separately.
		userProps["up_anon_id"] = upAnonId
		userProps["up_app_theme"] = upAppTheme?.underlying
		userProps["up_haptic_setting"] = upHapticSetting?.underlying
		userProps["up_multi_output_enabled"] = upMultiOutputEnabled?.underlying
		userProps["up_id"] = upId
		userProps["up_privacy_setting"] = upPrivacySetting?.underlying
		userProps["up_premium_status"] = upPremiumStatus?.underlying
		userProps["up_is_onboarding"] = upIsOnboarding
		userProps["up_followers"] = upFollowers
		userProps["up_following"] = upFollowing
		// upCredits may be null and is then kept as a null entry.
		userProps["up_credits"] = upCredits

		// Uses reference inequality !== where other events use !=. The two agree whenever each
		// AvoEnv value exists as a single instance.
		if (__ENV__ !== AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
			// Filled by the two count checks only.
			val assertionResults = mutableListOf<AvoAssertMessage>()
			assertionResults.addAll(assertUpFollowers(upFollowers))
			assertionResults.addAll(assertUpFollowing(upFollowing))

			// AvoInvoke receives the event id, the hash string and the messages before the strict
			// check.
			AvoInvoke.invoke(
				"8omuaDMKr8",
				"3ab42deac0d1cb136fcd6f2ed1df50fd5aca6d61dd3d49c7b144048658bf4f50",
				assertionResults
			)

			// Same posting rule as the other events, written with !== and ===.
			if (__ENV__ !== AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || (__ENV__ === AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
				// Eighteen rows. Unlike most events, the plain strings also go through toString()
				// here, so a null promptName shows as the text "null" rather than null.
				val debuggerEventProps: List<Map<String, Any?>> = listOf(
					mapOf(
                        "id" to "XhZsM6VWA-",
                        "name" to "generate_again",
                        "value" to generateAgain.toString()
                    ),
					mapOf(
                        "id" to "FJDkVSgDEO",
                        "name" to "prompt_name",
                        "value" to promptName.toString()
                    ),
					mapOf(
                        "id" to "FKRfkD2aaP",
                        "name" to "prompt_position",
                        "value" to promptPosition.toString()
                    ),
					mapOf(
                        "id" to "420A_Le9st",
                        "name" to "prompt_status",
                        "value" to promptStatus.toString()
                    ),
					mapOf(
                        "id" to "EKDlQUnV2A",
                        "name" to "style",
                        "value" to style.toString()
                    ),
					mapOf(
                        "id" to "LnStfZc3_H",
                        "name" to "style_position",
                        "value" to stylePosition.toString()
                    ),
					mapOf(
                        "id" to "_uflZ7QXAf",
                        "name" to "input_image_type",
                        "value" to inputImageType.toString()
                    ),
					mapOf(
                        "id" to "cbYjXnv1hE",
                        "name" to "influence_level",
                        "value" to influenceLevel.toString()
                    ),
					mapOf(
                        "id" to "3_nrYjvWmj",
                        "name" to "input_image_position",
                        "value" to inputImagePosition.toString()
                    ),
					mapOf(
                        "id" to "n7uAKGIBCP",
                        "name" to "style_source",
                        "value" to styleSource.toString()
                    ),
					mapOf(
                        "id" to "rg-od7z0Y6",
                        "name" to "style_premium",
                        "value" to stylePremium.toString()
                    ),
					mapOf(
                        "id" to "kjg63-eASN",
                        "name" to "as_variation",
                        "value" to asVariation.toString()
                    ),
					mapOf(
                        "id" to "Nr1J2RGO4l",
                        "name" to "edited_with_text",
                        "value" to editedWithText.toString()
                    ),
					mapOf(
                        "id" to "tcjU9zmxAR",
                        "name" to "instruct_prompt_name",
                        "value" to instructPromptName.toString()
                    ),
					mapOf(
                        "id" to "aYoOv1bdaX",
                        "name" to "edited_with_mask",
                        "value" to editedWithMask.toString()
                    ),
					mapOf(
                        "id" to "1XD6JT2o2I",
                        "name" to "upload_image_to_edit",
                        "value" to uploadImageToEdit.toString()
                    ),
					mapOf(
                        "id" to "Y9f4BWksga",
                        "name" to "aspect_ratio",
                        "value" to aspectRatio.toString()
                    ),
					mapOf(
                        "id" to "cS7cY6xre",
                        "name" to "credits_used",
                        "value" to creditsUsed.toString()
                    ),
				)
				// Twelve rows. userId_ and upAnonId are also converted with toString(), so a null
				// upAnonId becomes "null".
				val debuggerUserProps: List<Map<String, Any?>> = listOf(
					mapOf(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_.toString()
                    ),
					mapOf(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId.toString()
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
                        "value" to upId.toString()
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
                        "id" to "KUOjlCmeP",
                        "name" to "up_is_onboarding",
                        "value" to upIsOnboarding.toString()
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
                    ),
				)
				// Flattens each message into its class simple name, propertyId and text.
				val debuggerMessages = assertionResults.map {
					mapOf(
						"tag" to it::class.java.simpleName,
						"propertyId" to it.propertyId,
						"message" to it.message
					)
				}

				// Posts the flattened messages and both row lists.
				__MOBILE_DEBUGGER_POST_EVENT__(
					"8omuaDMKr8",
					"paint_started",
					debuggerMessages,
					debuggerEventProps,
					debuggerUserProps
				)
			}

			// Strict: the first message, if any, aborts the call.
			if (__STRICT__) {
				// firstOrNull gives null for an empty list, so the let body, and the throw, run
				// only when a message exists.
				assertionResults.firstOrNull()?.let {
					throw IllegalArgumentException("Error sending event 'paint_started': ${it.message}")
				}
			} else {
				// Non-strict: every message is printed with an [avo] prefix.
				assertionResults.forEach {
					println("[avo] ${it.message}")
				}
			}
		}

		// Logged only outside PROD.
		if (__ENV__ !== AvoEnv.PROD) {
			// Copies made only for printing; the originals are what get sent.
			val eventPropsCopy = eventProps.toMutableMap()
			val userPropsCopy = userProps.toMutableMap()

			// The log shows the keys in insertion order, generate_again first.
			__LOGGER__("[avo] Event Sent: paint_started Event Props: $eventPropsCopy User Props: $userPropsCopy")
		}

		val inspector = __INSPECTOR__
		// Skipped when no inspector was passed.
		if (inspector != null) {
			// Call avoFunctionTrackSchemaFromEvent via reflection
			try {
				// Local holding the event name passed below.
				val eventName = "paint_started"
				// Holds the same event id that was given to AvoInvoke above.
				val streamId = "8omuaDMKr8"
				// Holds the same hash string that was given to AvoInvoke above.
				val schemaId = "3ab42deac0d1cb136fcd6f2ed1df50fd5aca6d61dd3d49c7b144048658bf4f50"

				// Access method through reflection
				val method = inspector.javaClass.getDeclaredMethod(
					"avoFunctionTrackSchemaFromEvent",
					String::class.java,
					Map::class.java,
					String::class.java,
					String::class.java
				)
				method.isAccessible = true // Allow access to private or internal methods
				// The mutable map filled at the start of the method is passed as the event map.
				method.invoke(inspector, eventName, eventProps, streamId, schemaId)

			} catch (e: Exception) {
				// A failure is logged and the Firebase calls still run.
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}

		// User properties first, then the event.
		firebaseAnalytics.setUserProperties(userId_, userProps)
		// Sends paint_started with the eighteen-entry map.
		firebaseAnalytics.logEvent("paint_started", eventProps)
	}

    /**
     * Tracks paint_viewed with eight event properties and ten user properties, without
     * up_is_onboarding. Like paintStarted, it builds the Firebase maps before validating.
     */
    override fun paintViewed(userId_: String, paintName: String?, paintId: String?, paintViewedSource: Avo.PaintViewedSource?, rowNumber: String?, numberOfLikes: String?, artistId: String?, artistUsername: String?, artistPremiumStatus: Avo.ArtistPremiumStatus?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upFollowers: Int, upFollowing: Int, upCredits: Int?) {
        // Eight entries; enums by underlying value, nulls kept.
        val __props__ = mapOf<String, Any?>(
                "paint_name" to paintName,
                "paint_id" to paintId,
                "paint_viewed_source" to paintViewedSource?.underlying,
                "row_number" to rowNumber,
                "number_of_likes" to numberOfLikes,
                "artist_id" to artistId,
                "artist_username" to artistUsername,
                "artist_premium_status" to artistPremiumStatus?.underlying
        )
        // Ten user entries; counts as Int, up_credits possibly null.
        val __userProperties__ = mapOf<String, Any?>(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
                "up_credits" to upCredits
        )
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // An ArrayList filled by the two count checks.
            val __messages__ = ArrayList<AvoAssertMessage>()
            __messages__.addAll(assertUpFollowers(upFollowers));
            __messages__.addAll(assertUpFollowing(upFollowing));
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("_lWxDekhXv", "65185e896837aab829c4daeed6c8f05f5c770a7ff7116a73f253c7cedd3d29b2", __messages__)
            // Reads as (non-PROD and a debugger is present) or (PROD and the debugger is enabled),
            // because && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Despite its name, this holds the eight event-property rows for the debugger.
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
                // Eleven user rows, the user id first.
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
                // The messages are flattened inline and posted with both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__("_lWxDekhXv", "paint_viewed", __messages__.map({m -> mapOf<String, Any?>("tag" to m.javaClass.simpleName, "propertyId" to m.propertyId, "message" to m.message) }), __schema__, __userTraits__);
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__messages__.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'paint_viewed': " + __messages__[0].message);
                }
            } else {
                // Non-strict: each message is printed with an [avo] prefix.
                __messages__.forEach { m -> println("[avo] " + m.message) }
            }
        }
        // Logged only outside PROD.
        if(__ENV__ != AvoEnv.PROD) {
            // Copies used only for the log line.
            val __mutableProps__ = __props__.toMutableMap()
            val __mutableUserProperties__ = __userProperties__.toMutableMap()
            // For example: "Event Props: {paint_name=null, paint_id=p1, ...}".
            __LOGGER__("[avo] Event Sent: paint_viewed Event Props: $__mutableProps__ User Props: $__mutableUserProperties__")
        }
        // Local copy of the inspector.
        val __inspector__ = __INSPECTOR__
        // The try here also encloses the null check, which makes no difference because the check
        // cannot throw.
        try {
            // Skipped when no inspector was passed.
            if (__inspector__ != null) {
                // Only a method declared on the inspector's class with parameters String, Map,
                // String, String matches.
                val m = __inspector__.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", 
                    String::class.java, 
                    Map::class.java, 
                    String::class.java, 
                    String::class.java
                )
                // Allows the call even when the method is not public.
                m.isAccessible = true
                // Passes the event name, the event map, the event id and the hash string.
                m.invoke(
                    __inspector__, 
                    "paint_viewed", 
                    __props__,
                    "_lWxDekhXv",
                    "65185e896837aab829c4daeed6c8f05f5c770a7ff7116a73f253c7cedd3d29b2"
                )
            }
        } catch(e: Exception) {
            // Failures are logged and the event is still sent.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
        // Sends paint_viewed with the event map built at the top.
        firebaseAnalytics.logEvent("paint_viewed", __props__)
    }

    /**
     * Tracks profile_viewed with six event properties, including following_status, and eleven user
     * properties. It follows the same layout as paintViewed, with the maps built before
     * validation.
     */
    override fun profileViewed(userId_: String, artistUsername: String?, profileViewedSource: Avo.ProfileViewedSource?, artistId: String?, artistPremiumStatus: Avo.ArtistPremiumStatus?, artistPrivacySetting: Avo.ArtistPrivacySetting?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, followingStatus: String?, upCredits: Int?) {
        // Six entries; profile_viewed_source, artist_premium_status and artist_privacy_setting are
        // sent by underlying value.
        val __props__ = mapOf<String, Any?>(
                "artist_username" to artistUsername,
                "profile_viewed_source" to profileViewedSource?.underlying,
                "artist_id" to artistId,
                "artist_premium_status" to artistPremiumStatus?.underlying,
                "artist_privacy_setting" to artistPrivacySetting?.underlying,
                "following_status" to followingStatus
        )
        // Eleven user entries, including up_is_onboarding.
        val __userProperties__ = mapOf<String, Any?>(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_is_onboarding" to upIsOnboarding,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
                "up_credits" to upCredits
        )
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two count checks.
            val __messages__ = ArrayList<AvoAssertMessage>()
            __messages__.addAll(assertUpFollowers(upFollowers));
            __messages__.addAll(assertUpFollowing(upFollowing));
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("Gd_0RUJ7fD", "dea29741edeca7d0c389d3cb84c7192e3f5ca3c1fed589bc855859060699b810", __messages__)
            // Same posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Six event rows; following_status is the raw string or null.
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
                // Twelve user rows, the user id first.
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
                // Posts the flattened messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__("Gd_0RUJ7fD", "profile_viewed", __messages__.map({m -> mapOf<String, Any?>("tag" to m.javaClass.simpleName, "propertyId" to m.propertyId, "message" to m.message) }), __schema__, __userTraits__);
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__messages__.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'profile_viewed': " + __messages__[0].message);
                }
            } else {
                // Non-strict: the messages are printed and the call continues.
                __messages__.forEach { m -> println("[avo] " + m.message) }
            }
        }
        // Logged only outside PROD.
        if(__ENV__ != AvoEnv.PROD) {
            val __mutableProps__ = __props__.toMutableMap()
            val __mutableUserProperties__ = __userProperties__.toMutableMap()
            // Prints the copies of both maps.
            __LOGGER__("[avo] Event Sent: profile_viewed Event Props: $__mutableProps__ User Props: $__mutableUserProperties__")
        }
        val __inspector__ = __INSPECTOR__
        // The try encloses the null check as well as the reflective call.
        try {
            if (__inspector__ != null) {
                // Only a method declared on the inspector's class with parameters String, Map,
                // String, String matches.
                val m = __inspector__.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent", 
                    String::class.java, 
                    Map::class.java, 
                    String::class.java, 
                    String::class.java
                )
                // Allows the call even when the method is not public.
                m.isAccessible = true
                // Passes the event name, the event map, the event id and the hash string.
                m.invoke(
                    __inspector__, 
                    "profile_viewed", 
                    __props__,
                    "Gd_0RUJ7fD",
                    "dea29741edeca7d0c389d3cb84c7192e3f5ca3c1fed589bc855859060699b810"
                )
            }
        } catch(e: Exception) {
            // Failures are logged and sending continues.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, __userProperties__)
        // Sends profile_viewed.
        firebaseAnalytics.logEvent("profile_viewed", __props__)
    }

    /**
     * Tracks sign_in_complete with one event property and eight user properties. There are no
     * count parameters, no checks and no strict block, so validation never throws here.
     */
    override fun signInComplete(
        userId_: String,
        signInMethod: Avo.SignInMethod?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Always empty, because nothing adds to it.
            val assertMessages = mutableListOf<AvoAssertMessage>()
            // AvoInvoke still receives the event id and hash string with the empty list.
            AvoInvoke.invoke(
                    "LLXKJic5_M",
                    "28baa7ca9a9c7c4937c5f8c7cb8b869c55e3ebcf6d71a90dee7d3bc72c0238a0",
                    assertMessages)
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()))) {
                // The debugger gets an empty error list, one sign_in_method row and nine user
                // rows.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "LLXKJic5_M",
                        "sign_in_complete",
                        assertMessages.map { assertMessage ->
                            mapOf("tag" to assertMessage.javaClass.simpleName,
                                    "propertyId" to assertMessage.propertyId,
                                    "message" to assertMessage.message)
                        },
                        listOf(

                                mapOf("id" to "ZqSm-Ru2bT",
                                        "name" to "sign_in_method", "value" to signInMethod.toString())
                        ),
                        listOf(


                                mapOf("id" to "avo-enriched-type-user-id",
                                        "name" to "User Id", "value" to userId_),
                                mapOf("id" to "HJ8B56T9eO",
                                        "name" to "up_anon_id", "value" to upAnonId),
                                mapOf("id" to "klqH-08jm9",
                                        "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                mapOf("id" to "mfmSan5rhB",
                                        "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                mapOf("id" to "r3av6YFazj",
                                        "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                mapOf("id" to "GbYWbgB1os",
                                        "name" to "up_id", "value" to upId),
                                mapOf("id" to "92g_gPxIUT",
                                        "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                mapOf("id" to "_KXKi_d66V",
                                        "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                mapOf("id" to "KUOjlCmeP",
                                        "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }
        // The single event entry holds the method's underlying value, or null.
        val eventProperties = mapOf(
                "sign_in_method" to signInMethod?.underlying
        )
        // Eight user entries, nulls kept.
        val userProperties = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_is_onboarding" to upIsOnboarding
        )

        // Logged only outside PROD, for example "Event Props: {sign_in_method=null}".
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: sign_in_complete Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }
        // The try also covers the null-safe let, so any failure inside it is caught.
        try {
            // The let body runs only when an inspector was passed.
            __INSPECTOR__?.let { avoInspector ->
                val avoFunctionTrackSchemaFromEvent = avoInspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // The inline comment names the first argument; the others are the event map, the
                // event id and the hash string.
                avoFunctionTrackSchemaFromEvent.invoke(avoInspector,
                        /* eventName= sign_in_complete */ "sign_in_complete",
                        eventProperties,
                        "LLXKJic5_M",
                        "28baa7ca9a9c7c4937c5f8c7cb8b869c55e3ebcf6d71a90dee7d3bc72c0238a0")
            }
        } catch (e: Exception) {
            // A failure is logged and the event is still sent.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties first, then the event.
        firebaseAnalytics.setUserProperties(userId_, userProperties)

        // Sends sign_in_complete with the one-entry map.
        firebaseAnalytics.logEvent("sign_in_complete", eventProperties)
    }
    /**
     * Tracks sign_up_complete. It mirrors signInComplete with signUpMethod as the single event
     * property: there are no checks, so validation never throws.
     */
    override fun signUpComplete(
        userId_: String,
        signUpMethod: Avo.SignUpMethod?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Stays empty, because this event has no checks.
            val assertMessages = mutableListOf<AvoAssertMessage>()
            // Called with this event's id and hash string.
            AvoInvoke.invoke(
                    "C90-crYy8N",
                    "8e1d117e0c4159584a1bf6bf0e147378fdb77e32885365407d29a3b5a5703316",
                    assertMessages)
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()))) {
                // One event row with sign_up_method as toString() text, and nine user rows.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "C90-crYy8N",
                        "sign_up_complete",
                        assertMessages.map { assertMessage ->
                            mapOf("tag" to assertMessage.javaClass.simpleName,
                                    "propertyId" to assertMessage.propertyId,
                                    "message" to assertMessage.message)
                        },
                        listOf(

                                mapOf("id" to "QFYXmXz8qd",
                                        "name" to "sign_up_method", "value" to signUpMethod.toString())
                        ),
                        listOf(


                                mapOf("id" to "avo-enriched-type-user-id",
                                        "name" to "User Id", "value" to userId_),
                                mapOf("id" to "HJ8B56T9eO",
                                        "name" to "up_anon_id", "value" to upAnonId),
                                mapOf("id" to "klqH-08jm9",
                                        "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                mapOf("id" to "mfmSan5rhB",
                                        "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                mapOf("id" to "r3av6YFazj",
                                        "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                mapOf("id" to "GbYWbgB1os",
                                        "name" to "up_id", "value" to upId),
                                mapOf("id" to "92g_gPxIUT",
                                        "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                mapOf("id" to "_KXKi_d66V",
                                        "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                mapOf("id" to "KUOjlCmeP",
                                        "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }
        // The underlying value of signUpMethod, or null.
        val eventProperties = mapOf(
                "sign_up_method" to signUpMethod?.underlying
        )
        // Eight user entries.
        val userProperties = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_is_onboarding" to upIsOnboarding
        )

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: sign_up_complete Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }
        // Also covers the null-safe let.
        try {
            // Runs only with an inspector.
            __INSPECTOR__?.let { avoInspector ->
                val avoFunctionTrackSchemaFromEvent = avoInspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // Passes the event name, the one-entry map, the event id and the hash string.
                avoFunctionTrackSchemaFromEvent.invoke(avoInspector,
                        /* eventName= sign_up_complete */ "sign_up_complete",
                        eventProperties,
                        "C90-crYy8N",
                        "8e1d117e0c4159584a1bf6bf0e147378fdb77e32885365407d29a3b5a5703316")
            }
        } catch (e: Exception) {
            // Failures are logged and sending continues.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)

        // Sends sign_up_complete.
        firebaseAnalytics.logEvent("sign_up_complete", eventProperties)
    }
    /**
     * Tracks authentication_screen_loaded with one event property and eight user properties. It
     * has no checks and no strict block, like signInComplete, but its user properties come in a
     * different order.
     */
    override fun authenticationScreenLoaded(
        userId_: String,
        authenticationScreenSource: Avo.AuthenticationScreenSource?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upId: String?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upIsOnboarding: String?
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Always empty here.
            val assertMessages = mutableListOf<AvoAssertMessage>()
            // Called with this event's id and hash string.
            AvoInvoke.invoke(
                    "Yd7TiWb9vR",
                    "08c3cebd82cb4f08b271da4ff192478998fa64b36f5a5391f990e6ec682032fc",
                    assertMessages)
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                    (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()))) {
                // One event row and nine user rows, in which up_premium_status comes before
                // up_privacy_setting.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "Yd7TiWb9vR",
                        "authentication_screen_loaded",
                        assertMessages.map { assertMessage ->
                            mapOf("tag" to assertMessage.javaClass.simpleName,
                                    "propertyId" to assertMessage.propertyId,
                                    "message" to assertMessage.message)
                        },
                        listOf(

                                mapOf("id" to "YA98j-Q_TH",
                                        "name" to "authentication_screen_source", "value" to authenticationScreenSource.toString())
                        ),
                        listOf(


                                mapOf("id" to "avo-enriched-type-user-id",
                                        "name" to "User Id", "value" to userId_),
                                mapOf("id" to "HJ8B56T9eO",
                                        "name" to "up_anon_id", "value" to upAnonId),
                                mapOf("id" to "klqH-08jm9",
                                        "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                mapOf("id" to "mfmSan5rhB",
                                        "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                mapOf("id" to "GbYWbgB1os",
                                        "name" to "up_id", "value" to upId),
                                mapOf("id" to "_KXKi_d66V",
                                        "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                mapOf("id" to "92g_gPxIUT",
                                        "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                mapOf("id" to "r3av6YFazj",
                                        "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                mapOf("id" to "KUOjlCmeP",
                                        "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }
        // The underlying value of the source enum, or null.
        val eventProperties = mapOf(
                "authentication_screen_source" to authenticationScreenSource?.underlying
        )
        // Eight user entries in the same order as the debugger rows.
        val userProperties = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_id" to upId,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_is_onboarding" to upIsOnboarding
        )

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: authentication_screen_loaded Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }
        // Also covers the null-safe let.
        try {
            // Runs only with an inspector.
            __INSPECTOR__?.let { avoInspector ->
                val avoFunctionTrackSchemaFromEvent = avoInspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // Passes the event name, the map, the event id and the hash string.
                avoFunctionTrackSchemaFromEvent.invoke(avoInspector,
                        /* eventName= authentication_screen_loaded */ "authentication_screen_loaded",
                        eventProperties,
                        "Yd7TiWb9vR",
                        "08c3cebd82cb4f08b271da4ff192478998fa64b36f5a5391f990e6ec682032fc")
            }
        } catch (e: Exception) {
            // Failures are logged and the event is still sent.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)

        // Sends authentication_screen_loaded.
        firebaseAnalytics.logEvent("authentication_screen_loaded", eventProperties)
    }

    /**
     * Tracks socials_clicked with one event property and eleven user properties, validating the
     * follower counts.
     */
    override fun socialsClicked(
        userId_: String,
        socialPlatform: Avo.SocialPlatform?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Despite its name, this holds the assertion messages from the two checks.
            val __COMBINED_SCHEMA__ = mutableListOf<AvoAssertMessage>()
            __COMBINED_SCHEMA__.addAll(assertUpFollowers(upFollowers))
            __COMBINED_SCHEMA__.addAll(assertUpFollowing(upFollowing))
    
            // Named arguments to AvoInvoke: event id, hash string and messages.
            AvoInvoke.invoke(eventId = "dl30sluQtx", eventHash = "1d42e1ae973cc8b24d87b45f3f2245398eeab7d3f91f9433269f1745b47391fe", messages = __COMBINED_SCHEMA__)
    
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // One row; social_platform as toString() text.
                val eventPayload = listOf(mapOf("id" to "zDcAFIU3ug", "name" to "social_platform", "value" to socialPlatform.toString()))
    
                // Twelve rows, the user id first. This local shadows nothing outside the block;
                // the Firebase map below has another name.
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
    
                // Flattens each message into its class simple name, propertyId and text.
                val validationResults = __COMBINED_SCHEMA__.map { message -> mapOf("tag" to message.javaClass.simpleName, "propertyId" to message.propertyId, "message" to message.message) }
    
                // Named arguments map each list to its slot in postEvent.
                __MOBILE_DEBUGGER_POST_EVENT__(eventId = "dl30sluQtx", eventName = "socials_clicked", errors = validationResults, eventProperties = eventPayload, userProperties = userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__COMBINED_SCHEMA__.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'socials_clicked': ${__COMBINED_SCHEMA__[0].message}")
                }
            } else {
                // Non-strict: each message is printed with an [avo] prefix.
                __COMBINED_SCHEMA__.forEach { message ->
                    println("[avo] ${message.message}")
                }
            }
        }
    
    
        // A single entry holding the platform's underlying value, or null.
        val __eventProps__: Map<String, Any?> = mapOf(
                "social_platform" to socialPlatform?.underlying,
            )
        // Eleven user entries; counts as Int, up_credits possibly null.
        val __userProps__: Map<String, Any?> = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_is_onboarding" to upIsOnboarding,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
                "up_credits" to upCredits,
            )
        
        // Logged only outside PROD, using the copies made with toMutableMap.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: socials_clicked Event Props: " + __eventProps__.toMutableMap() + " User Props: " + __userProps__.toMutableMap())
        }
    
        // The try also encloses the null check.
        try {
            val inspector = this.__INSPECTOR__
            // Skipped when no inspector was passed.
            if (inspector != null) {
                val inspectorClass = inspector.javaClass
                // Only a method declared on the inspector's class with parameters String, Map,
                // String, String matches.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the map, the event id and the hash string.
                method.invoke(inspector, "socials_clicked", __eventProps__, "dl30sluQtx", "1d42e1ae973cc8b24d87b45f3f2245398eeab7d3f91f9433269f1745b47391fe")
            }
        } catch (e: Exception) {
            // Failures are logged and the event is still sent.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        
        
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, __userProps__)
        // Sends socials_clicked.
        firebaseAnalytics.logEvent("socials_clicked", __eventProps__)
    }

    /**
     * Tracks user_details_updated with no event properties and nine user properties, validating
     * the follower counts.
     */
    override fun userDetailsUpdated(
        userId_: String,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upFollowers: Int,
        upFollowing: Int
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two count checks.
            val __COMBINED_SCHEMA__ = mutableListOf<AvoAssertMessage>()
            __COMBINED_SCHEMA__.addAll(assertUpFollowers(upFollowers))
            __COMBINED_SCHEMA__.addAll(assertUpFollowing(upFollowing))
    
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(eventId = "Wpp51KuhyH", eventHash = "94462c4fa8d8c709fab7ea4ae03c51355644cef72004b2bf55ef82fe9c88d592", messages = __COMBINED_SCHEMA__)
    
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Empty, because the event has no properties.
                val eventPayload = listOf<Map<String, Any?>>()
    
                // Ten rows: the user id plus nine properties.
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
    
                // Flattened messages for the debugger.
                val validationResults = __COMBINED_SCHEMA__.map { message -> mapOf("tag" to message.javaClass.simpleName, "propertyId" to message.propertyId, "message" to message.message) }
    
                // Posts with the empty event list.
                __MOBILE_DEBUGGER_POST_EVENT__(eventId = "Wpp51KuhyH", eventName = "user_details_updated", errors = validationResults, eventProperties = eventPayload, userProperties = userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__COMBINED_SCHEMA__.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'user_details_updated': ${__COMBINED_SCHEMA__[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                __COMBINED_SCHEMA__.forEach { message ->
                    println("[avo] ${message.message}")
                }
            }
        }
    
    
        // Empty event map.
        val __eventProps__: Map<String, Any?> = mapOf(
    
            )
        // Nine user entries; there is no up_is_onboarding or up_credits here.
        val __userProps__: Map<String, Any?> = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
            )
        
        // Logged only outside PROD, showing "Event Props: {}".
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: user_details_updated Event Props: " + __eventProps__.toMutableMap() + " User Props: " + __userProps__.toMutableMap())
        }
    
        // The try also encloses the null check.
        try {
            val inspector = this.__INSPECTOR__
            // Skipped without an inspector.
            if (inspector != null) {
                val inspectorClass = inspector.javaClass
                // Declared method with parameters String, Map, String, String.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the empty map, the event id and the hash string.
                method.invoke(inspector, "user_details_updated", __eventProps__, "Wpp51KuhyH", "94462c4fa8d8c709fab7ea4ae03c51355644cef72004b2bf55ef82fe9c88d592")
            }
        } catch (e: Exception) {
            // Failures are logged and sending continues.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        
        
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, __userProps__)
        // Sends user_details_updated with the empty map.
        firebaseAnalytics.logEvent("user_details_updated", __eventProps__)
    }

    /**
     * Tracks user_logout with the same inputs and maps as userDetailsUpdated, but with its own
     * event id and hash string.
     */
    override fun userLogout(
        userId_: String,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upFollowers: Int,
        upFollowing: Int
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two count checks.
            val __COMBINED_SCHEMA__ = mutableListOf<AvoAssertMessage>()
            __COMBINED_SCHEMA__.addAll(assertUpFollowers(upFollowers))
            __COMBINED_SCHEMA__.addAll(assertUpFollowing(upFollowing))
    
            // AvoInvoke receives user_logout's id and hash string.
            AvoInvoke.invoke(eventId = "ngOHNkFO_6", eventHash = "5a28e2f8fef9d432494fdd059d7e6925a9abf719af7f20b798c843ceb511c9ee", messages = __COMBINED_SCHEMA__)
    
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Empty event list.
                val eventPayload = listOf<Map<String, Any?>>()
    
                // Ten rows: the user id plus nine properties.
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
    
                // Flattened messages.
                val validationResults = __COMBINED_SCHEMA__.map { message -> mapOf("tag" to message.javaClass.simpleName, "propertyId" to message.propertyId, "message" to message.message) }
    
                // Posts with named arguments.
                __MOBILE_DEBUGGER_POST_EVENT__(eventId = "ngOHNkFO_6", eventName = "user_logout", errors = validationResults, eventProperties = eventPayload, userProperties = userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__COMBINED_SCHEMA__.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'user_logout': ${__COMBINED_SCHEMA__[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                __COMBINED_SCHEMA__.forEach { message ->
                    println("[avo] ${message.message}")
                }
            }
        }
    
    
        // Empty event map.
        val __eventProps__: Map<String, Any?> = mapOf(
    
            )
        // Nine user entries.
        val __userProps__: Map<String, Any?> = mapOf(
                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
            )
        
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: user_logout Event Props: " + __eventProps__.toMutableMap() + " User Props: " + __userProps__.toMutableMap())
        }
    
        // The try also encloses the null check.
        try {
            val inspector = this.__INSPECTOR__
            // Skipped without an inspector.
            if (inspector != null) {
                val inspectorClass = inspector.javaClass
                // Declared method with parameters String, Map, String, String.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the empty map, the event id and the hash string.
                method.invoke(inspector, "user_logout", __eventProps__, "ngOHNkFO_6", "5a28e2f8fef9d432494fdd059d7e6925a9abf719af7f20b798c843ceb511c9ee")
            }
        } catch (e: Exception) {
            // Failures are logged and sending continues.
            __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
        }
        
        
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, __userProps__)
        // Sends user_logout.
        firebaseAnalytics.logEvent("user_logout", __eventProps__)
    }

    /**
     * Tracks upload_profile_photo with one event property and ten user properties. Its debugger
     * rows convert every value with toString(), so none of them hold a real null.
     */
    override fun uploadProfilePhoto(userId_ : String, uploadPhotoSource : Avo.UploadPhotoSource?, upAnonId : String?, upAppTheme : Avo.UpAppTheme?, upHapticSetting : Avo.UpHapticSetting?, upMultiOutputEnabled : Avo.UpMultiOutputEnabled?, upId : String?, upPrivacySetting : Avo.UpPrivacySetting?, upPremiumStatus : Avo.UpPremiumStatus?, upIsOnboarding : String?, upFollowers : Int, upFollowing : Int) {

        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Message list, filled by the two checks below.
            val avoAssertMessages = mutableListOf<AvoAssertMessage>()
            
            // The follower messages are kept in a local before being appended.
            val generalAssert_up_followers = assertUpFollowers(upFollowers)
            avoAssertMessages.addAll(generalAssert_up_followers)

            // The following messages are appended after the follower ones.
            val generalAssert_up_following = assertUpFollowing(upFollowing)
            avoAssertMessages.addAll(generalAssert_up_following)
                    
            // AvoInvoke receives the event id, the hash string and the messages.
            AvoInvoke.invoke("76kfUDIWRz", "ba972a990ba29428addd3cf6252919a848f828d734df3c1aa668d9a09b1cb543", avoAssertMessages)

            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Typed Map<String, String>, so every value is a non-null string.
                val debuggerEventProperties = mutableListOf<Map<String, String>>()
                        
                // upload_photo_source as toString() text; a null enum becomes "null".
                debuggerEventProperties.add(
                    mapOf(
                        "id" to "fRIt6zbcup",
                        "name" to "upload_photo_source",
                        "value" to uploadPhotoSource.toString()
                    )
                )
        
                // Also typed Map<String, String>.
                val debuggerUserProperties = mutableListOf<Map<String, String>>()
                        
					// The user id goes through toString(), which leaves a String unchanged.
					debuggerUserProperties.add(mapOf(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_.toString()
                    ))
                // A null upAnonId becomes the text "null" here, unlike most events, where it stays
                // null.
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    )
                )
                // A null upId likewise becomes "null".
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
                    )
                )
                // A null upIsOnboarding becomes "null".
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "KUOjlCmeP",
                        "name" to "up_is_onboarding",
                        "value" to upIsOnboarding.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "NlCIPrFoh",
                        "name" to "up_followers",
                        "value" to upFollowers.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "l-UhvCsQC",
                        "name" to "up_following",
                        "value" to upFollowing.toString()
                    )
                )

                // One entry per failed assertion for the mobile debugger
                val debuggerAssertMessages = avoAssertMessages.map { message ->
                    mapOf(
                        "tag" to message.javaClass.simpleName,
                        "propertyId" to message.propertyId,
                        "message" to message.message
                    )
                }
        
                // Posts the flattened messages, one event row and eleven user rows.
                __MOBILE_DEBUGGER_POST_EVENT__("76kfUDIWRz", "upload_profile_photo", debuggerAssertMessages, debuggerEventProperties, debuggerUserProperties)
            }

            // Strict, written as a comparison with true.
            if (__STRICT__ == true) {
                // The loop throws on its first pass, so only the first message is quoted, and an
                // empty list throws nothing, the same outcome as the isNotEmpty checks elsewhere.
                for (failue in avoAssertMessages) {
                    throw IllegalArgumentException("Error sending event 'upload_profile_photo': ${failue.message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (failue in avoAssertMessages) {
                    println("[avo] ${failue.message}")
                }
            }
            
        }
        // Filled key by key; there is only one key.
        val eventProperties = mutableMapOf<String, Any?>()
            
        // The underlying value of the source enum, or null.
        eventProperties["upload_photo_source"] = uploadPhotoSource?.underlying
            

        // Ten user entries, added in the order below.
        val userProperties = mutableMapOf<String, Any?>()
            
        	userProperties["up_anon_id"] = upAnonId
        	userProperties["up_app_theme"] = upAppTheme?.underlying
        	userProperties["up_haptic_setting"] = upHapticSetting?.underlying
        	userProperties["up_multi_output_enabled"] = upMultiOutputEnabled?.underlying
        	userProperties["up_id"] = upId
        	userProperties["up_privacy_setting"] = upPrivacySetting?.underlying
        	userProperties["up_premium_status"] = upPremiumStatus?.underlying
        	userProperties["up_is_onboarding"] = upIsOnboarding
        	userProperties["up_followers"] = upFollowers
        	userProperties["up_following"] = upFollowing
        // Logged only outside PROD; the mutable maps are interpolated directly.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: upload_profile_photo Event Props: ${eventProperties} User Props: ${userProperties}")
        }

        // Runs only with an inspector.
        __INSPECTOR__?.let {
            try {
                // MutableMap::class.java and Map::class.java both name java.util.Map, so this
                // lookup uses the same signature as the other events.
                val method = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the map, the event id and the hash string.
                method.invoke(
                    it, 
                    "upload_profile_photo", 
                    eventProperties, 
                    "76kfUDIWRz", 
                    "ba972a990ba29428addd3cf6252919a848f828d734df3c1aa668d9a09b1cb543"
                )
            } catch (e: Exception) {
                // Failures are logged and the event is still sent.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends upload_profile_photo.
        firebaseAnalytics.logEvent("upload_profile_photo", eventProperties)
        
    }
    /**
     * Tracks get_premium_viewed with two event properties, premium_source and offering_id, and
     * eleven user properties. Its debugger rows convert every value with toString().
     */
    override fun getPremiumViewed(userId_ : String, premiumSource : Avo.PremiumSource?, offeringId : String?, upAnonId : String?, upAppTheme : Avo.UpAppTheme?, upHapticSetting : Avo.UpHapticSetting?, upId : String?, upMultiOutputEnabled : Avo.UpMultiOutputEnabled?, upPrivacySetting : Avo.UpPrivacySetting?, upPremiumStatus : Avo.UpPremiumStatus?, upIsOnboarding : String?, upFollowers : Int, upFollowing : Int, upCredits : Int?) {

        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks below.
            val avoAssertMessages = mutableListOf<AvoAssertMessage>()
            
            // Follower messages first.
            val generalAssert_up_followers = assertUpFollowers(upFollowers)
            avoAssertMessages.addAll(generalAssert_up_followers)

            // Then the following messages.
            val generalAssert_up_following = assertUpFollowing(upFollowing)
            avoAssertMessages.addAll(generalAssert_up_following)
                    
            // AvoInvoke receives the event id, the hash string and the messages.
            AvoInvoke.invoke("_5B9fkNNo6", "2c1c67b3e7f102a5caeb72a121d5c909fbb915dcb69ea7b255064b35f126dc59", avoAssertMessages)

            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Typed Map<String, String>, with every value a string.
                val debuggerEventProperties = mutableListOf<Map<String, String>>()
                        
                // A null premiumSource shows as "null".
                debuggerEventProperties.add(
                    mapOf(
                        "id" to "ds0viYJ5OM",
                        "name" to "premium_source",
                        "value" to premiumSource.toString()
                    )
                )
                // offeringId also goes through toString(), so a null one becomes "null".
                debuggerEventProperties.add(
                    mapOf(
                        "id" to "rVB-_qnpE8",
                        "name" to "offering_id",
                        "value" to offeringId.toString()
                    )
                )
        
                // User rows, all values as strings.
                val debuggerUserProperties = mutableListOf<Map<String, String>>()
                        
					// The user id goes first.
					debuggerUserProperties.add(mapOf(
                        "id" to "avo-enriched-type-user-id",
                        "name" to "User Id",
                        "value" to userId_.toString()
                    ))
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "HJ8B56T9eO",
                        "name" to "up_anon_id",
                        "value" to upAnonId.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "klqH-08jm9",
                        "name" to "up_app_theme",
                        "value" to upAppTheme.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "mfmSan5rhB",
                        "name" to "up_haptic_setting",
                        "value" to upHapticSetting.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "GbYWbgB1os",
                        "name" to "up_id",
                        "value" to upId.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "92g_gPxIUT",
                        "name" to "up_privacy_setting",
                        "value" to upPrivacySetting.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "_KXKi_d66V",
                        "name" to "up_premium_status",
                        "value" to upPremiumStatus.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "KUOjlCmeP",
                        "name" to "up_is_onboarding",
                        "value" to upIsOnboarding.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "NlCIPrFoh",
                        "name" to "up_followers",
                        "value" to upFollowers.toString()
                    )
                )
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "l-UhvCsQC",
                        "name" to "up_following",
                        "value" to upFollowing.toString()
                    )
                )
                // upCredits is nullable, so a missing value shows as "null".
                debuggerUserProperties.add(
                    mapOf(
                        "id" to "5NHet4JgD",
                        "name" to "up_credits",
                        "value" to upCredits.toString()
                    )
                )

                // One entry per failed assertion for the mobile debugger
                val debuggerAssertMessages = avoAssertMessages.map { message ->
                    mapOf(
                        "tag" to message.javaClass.simpleName,
                        "propertyId" to message.propertyId,
                        "message" to message.message
                    )
                }
        
                // Posts the flattened messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__("_5B9fkNNo6", "get_premium_viewed", debuggerAssertMessages, debuggerEventProperties, debuggerUserProperties)
            }

            // Strict, written as a comparison with true.
            if (__STRICT__ == true) {
                // Throws on the first message, if there is one.
                for (failue in avoAssertMessages) {
                    throw IllegalArgumentException("Error sending event 'get_premium_viewed': ${failue.message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (failue in avoAssertMessages) {
                    println("[avo] ${failue.message}")
                }
            }
            
        }
        // Two entries, filled below.
        val eventProperties = mutableMapOf<String, Any?>()
            
        // The underlying value of the premium source.
        eventProperties["premium_source"] = premiumSource?.underlying
        	eventProperties["offering_id"] = offeringId
            

        // Eleven user entries, filled key by key.
        val userProperties = mutableMapOf<String, Any?>()
            
        	userProperties["up_anon_id"] = upAnonId
        	userProperties["up_app_theme"] = upAppTheme?.underlying
        	userProperties["up_haptic_setting"] = upHapticSetting?.underlying
        	userProperties["up_id"] = upId
        	userProperties["up_multi_output_enabled"] = upMultiOutputEnabled?.underlying
        	userProperties["up_privacy_setting"] = upPrivacySetting?.underlying
        	userProperties["up_premium_status"] = upPremiumStatus?.underlying
        	userProperties["up_is_onboarding"] = upIsOnboarding
        	userProperties["up_followers"] = upFollowers
        	userProperties["up_following"] = upFollowing
        	userProperties["up_credits"] = upCredits
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: get_premium_viewed Event Props: ${eventProperties} User Props: ${userProperties}")
        }

        // Runs only with an inspector.
        __INSPECTOR__?.let {
            try {
                // MutableMap::class.java is java.util.Map, the same parameter type the other
                // events look up.
                val method = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the two-entry map, the event id and the hash string.
                method.invoke(
                    it, 
                    "get_premium_viewed", 
                    eventProperties, 
                    "_5B9fkNNo6", 
                    "2c1c67b3e7f102a5caeb72a121d5c909fbb915dcb69ea7b255064b35f126dc59"
                )
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends get_premium_viewed.
        firebaseAnalytics.logEvent("get_premium_viewed", eventProperties)
        
    }

    /**
     * Tracks premium_purchased with four event properties (subscription type, variant, offering,
     * premium source) and eleven user properties. It validates only the follower counts.
     */
    override fun premiumPurchased(userId_: String, subscriptionType:SubscriptionType?, variantId:String?, offeringId:String?, upAnonId:String?, upAppTheme:UpAppTheme?, upHapticSetting:UpHapticSetting?, upMultiOutputEnabled:UpMultiOutputEnabled?, upId:String?, upPrivacySetting:UpPrivacySetting?, upPremiumStatus:UpPremiumStatus?, upIsOnboarding:String?, premiumSource:PremiumSource?, upFollowers:Int, upFollowing:Int, upCredits:Int?) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Holds the assertion messages from the two checks.
            val __avoRules = mutableListOf<AvoAssertMessage>()
            __avoRules.addAll(this.assertUpFollowers(upFollowers));
            __avoRules.addAll(this.assertUpFollowing(upFollowing));
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("MHSre7dAqW", "d62600d32fa963ec4c76b3842939520bf5a72f30fbd617d7b7ceca8cc4ef1cc1", __avoRules)
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Four rows. The enums show toString() text, and variant_id and offering_id stay
                // null when absent.
                val __customProperties = mutableListOf<Map<String, Any?>>(
                    mapOf("id" to "iqYY8rKuWp", "name" to "subscription_type", "value" to subscriptionType.toString()),
                    mapOf("id" to "5IIzRsK3Mq", "name" to "variant_id", "value" to variantId),
                    mapOf("id" to "rVB-_qnpE8", "name" to "offering_id", "value" to offeringId),
                    mapOf("id" to "ds0viYJ5OM", "name" to "premium_source", "value" to premiumSource.toString())
                )
                // Twelve rows, the user id first.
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
                // Flattened messages, copied into a mutable list.
                val __propertyIssues = __avoRules.map { r -> 
                    mapOf("tag" to r.javaClass.simpleName, "propertyId" to r.propertyId, "message" to r.message)
                }.toMutableList()
                // Posts the messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__("MHSre7dAqW", "premium_purchased", __propertyIssues, __customProperties, __userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__avoRules.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'premium_purchased': ${__avoRules[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (__rule in __avoRules) {
                    println("[avo] ${__rule.message}")
                }
            }
        }
        // Four entries; the enums are stored by underlying value.
        val props = mapOf<String, Any?>("subscription_type" to subscriptionType?.underlying, "variant_id" to variantId, "offering_id" to offeringId, "premium_source" to premiumSource?.underlying)
        // Eleven user entries.
        val userProps = mapOf<String, Any?>("up_anon_id" to upAnonId, "up_app_theme" to upAppTheme?.underlying, "up_haptic_setting" to upHapticSetting?.underlying, "up_multi_output_enabled" to upMultiOutputEnabled?.underlying, "up_id" to upId, "up_privacy_setting" to upPrivacySetting?.underlying, "up_premium_status" to upPremiumStatus?.underlying, "up_is_onboarding" to upIsOnboarding, "up_followers" to upFollowers, "up_following" to upFollowing, "up_credits" to upCredits)
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val props2 = props.toMutableMap()
            val userProps2 = userProps.toMutableMap()
            // Prints the copies of both maps.
            __LOGGER__("[avo] Event Sent: premium_purchased Event Props: $props2 User Props: $userProps2")
        }
        // Runs only with an inspector.
        __INSPECTOR__?.let { inspector ->
            try {
                // Declared method with parameters String, Map, String, String.
                val iMethod = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // The Java-style setter, with the same effect as isAccessible = true.
                iMethod.setAccessible(true)
                // Passes the event name, the event map, the event id and the hash string.
                iMethod.invoke(inspector, "premium_purchased", props, "MHSre7dAqW", "d62600d32fa963ec4c76b3842939520bf5a72f30fbd617d7b7ceca8cc4ef1cc1")
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends premium_purchased.
        firebaseAnalytics.logEvent("premium_purchased", props)
    }

    /**
     * Tracks prompt_history_clicked with no event properties and ten user properties, in which
     * up_app_theme comes before up_anon_id.
     */
    override fun promptHistoryClicked(userId_: String, upAppTheme:UpAppTheme?, upHapticSetting:UpHapticSetting?, upAnonId:String?, upMultiOutputEnabled:UpMultiOutputEnabled?, upId:String?, upPrivacySetting:UpPrivacySetting?, upPremiumStatus:UpPremiumStatus?, upIsOnboarding:String?, upFollowers:Int, upFollowing:Int) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val __avoRules = mutableListOf<AvoAssertMessage>()
            __avoRules.addAll(this.assertUpFollowers(upFollowers));
            __avoRules.addAll(this.assertUpFollowing(upFollowing));
            // AvoInvoke receives the event id, the hash string and the messages.
            AvoInvoke.invoke("MSJw4Hueok", "627871f005e34ddde125e3537f68f0fc3acf9b91b8c39f37f5bd5de9b994b73c", __avoRules)
            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Empty, because the event has no properties.
                val __customProperties = mutableListOf<Map<String, Any?>>(
                )
                // Eleven rows, the user id first.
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
                // Flattened messages.
                val __propertyIssues = __avoRules.map { r -> 
                    mapOf("tag" to r.javaClass.simpleName, "propertyId" to r.propertyId, "message" to r.message)
                }.toMutableList()
                // Posts with the empty event list.
                __MOBILE_DEBUGGER_POST_EVENT__("MSJw4Hueok", "prompt_history_clicked", __propertyIssues, __customProperties, __userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__avoRules.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'prompt_history_clicked': ${__avoRules[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (__rule in __avoRules) {
                    println("[avo] ${__rule.message}")
                }
            }
        }
        // Empty event map.
        val props = mapOf<String, Any?>()
        // Ten user entries.
        val userProps = mapOf<String, Any?>("up_app_theme" to upAppTheme?.underlying, "up_haptic_setting" to upHapticSetting?.underlying, "up_anon_id" to upAnonId, "up_multi_output_enabled" to upMultiOutputEnabled?.underlying, "up_id" to upId, "up_privacy_setting" to upPrivacySetting?.underlying, "up_premium_status" to upPremiumStatus?.underlying, "up_is_onboarding" to upIsOnboarding, "up_followers" to upFollowers, "up_following" to upFollowing)
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val props2 = props.toMutableMap()
            val userProps2 = userProps.toMutableMap()
            // The log line shows "Event Props: {}".
            __LOGGER__("[avo] Event Sent: prompt_history_clicked Event Props: $props2 User Props: $userProps2")
        }
        // Runs only with an inspector.
        __INSPECTOR__?.let { inspector ->
            try {
                // Declared method with parameters String, Map, String, String.
                val iMethod = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Java-style setter for accessibility.
                iMethod.setAccessible(true)
                // Passes the event name, the empty map, the event id and the hash string.
                iMethod.invoke(inspector, "prompt_history_clicked", props, "MSJw4Hueok", "627871f005e34ddde125e3537f68f0fc3acf9b91b8c39f37f5bd5de9b994b73c")
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends prompt_history_clicked.
        firebaseAnalytics.logEvent("prompt_history_clicked", props)
    }

    /**
     * A user clicks the play button.
     *
     * @param userId_ User Id
     * @param paintId Unique identifier of the generated paint
     * @param upAppTheme The application theme set by the user
     * @param upHapticSetting Value of the app haptic feedback setting
     * @param upAnonId Anonymous id of the user
     * @param upMultiOutputEnabled Value of the app 'multi output' setting
     * @param upId User Id
     * @param upPrivacySetting Value of the app privacy setting
     * @param upPremiumStatus The premium status of the user
     * @param upIsOnboarding Whether the user is currently in onboarding
     * @param upFollowers Number of followers
     * @param upFollowing Number of followed users
     * @param upCredits The number of Paint Credits a user has
     */
    override fun playButtonClicked(
            userId_: String,
            paintId: String?,
            upAppTheme: Avo.UpAppTheme?,
            upHapticSetting: Avo.UpHapticSetting?,
            upAnonId: String?,
            upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: Avo.UpPrivacySetting?,
            upPremiumStatus: Avo.UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int) {
        // validate inputs
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {


            // Collect validation messages
            val allValidationMessages = mutableListOf<AvoAssertMessage>()

            
                // Follower messages go in first.
                allValidationMessages.addAll(assertUpFollowers(upFollowers))
            
                // Following messages are appended after them.
                allValidationMessages.addAll(assertUpFollowing(upFollowing))
            

            // AvoInvoke receives play_button_clicked's id and hash string, before the debugger
            // post.
            AvoInvoke.invoke("1JNvKKBfoe", "e140a710d48b7ae95fe44b3f59d1dc95699f1e513dc9bae173dce08c0d93dd80", allValidationMessages)

            // Send data to the Avo debugger
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // The first two arguments are positional and the rest are named. paint_id is the
                // only event row, and upCredits is a non-null Int here, so its row is always a
                // number string.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "1JNvKKBfoe",
                        "play_button_clicked",
                        errors = allValidationMessages.map {msg -> mapOf(
                                "tag" to msg.javaClass.simpleName,
                                "propertyId" to msg.propertyId,
                                "message" to msg.message
                        )},
                        eventProperties = listOf( mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId) ),
                        userProperties = listOf(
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
                                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
                                    mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString())
                        )
                )
            }

            // Throw exception on validation errors
            if (__STRICT__) {
                // An empty list lets the event continue.
                if (allValidationMessages.isNotEmpty()) {
                    // first() is safe to call here because the list was just checked to be
                    // non-empty; only that message is quoted.
                    throw IllegalArgumentException("Error sending event 'play_button_clicked': ${allValidationMessages.first().message}")
                }
            } else {
                // Non-strict path: each message is printed with an [avo] prefix.
                allValidationMessages.forEach {
                    println("[avo] ${it.message}")
                }
            }
        }

        // track event
        val eventProps = mapOf<String, Any?>(
                "paint_id" to paintId)
        // Eleven user entries, with up_app_theme first.
        val userProps = mapOf<String, Any?>(
                    "up_app_theme" to upAppTheme?.underlying,
                    "up_haptic_setting" to upHapticSetting?.underlying,
                    "up_anon_id" to upAnonId,
                    "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                    "up_id" to upId,
                    "up_privacy_setting" to upPrivacySetting?.underlying,
                    "up_premium_status" to upPremiumStatus?.underlying,
                    "up_is_onboarding" to upIsOnboarding,
                    "up_followers" to upFollowers,
                    "up_following" to upFollowing,
                    "up_credits" to upCredits

        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // toMap copies each map for printing.
            __LOGGER__("[avo] Event Sent: play_button_clicked Event Props: ${eventProps.toMap()} User Props: ${userProps.toMap()}")
        }
        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            // Covers the lookup and the call.
            try {
                // The method name is kept in a local; the lookup below uses it with the parameter
                // array.
                val methodName = "avoFunctionTrackSchemaFromEvent"
                // Parameter types String, Map, String, String, spread into getDeclaredMethod
                // below.
                val sig = arrayOf(String::class.java, Map::class.java, String::class.java, String::class.java)
                val avoInspectorClass: Class<*> = inspector.javaClass
                // Finds only a method declared on the inspector's own class.
                val avoFunctionTrackSchemaFromEvent: Method = avoInspectorClass.getDeclaredMethod(methodName, *sig)
                // Allows the call even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // Passes the event name, the one-entry map, the event id and the hash string.
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "play_button_clicked", eventProps, "1JNvKKBfoe", "e140a710d48b7ae95fe44b3f59d1dc95699f1e513dc9bae173dce08c0d93dd80")
            } catch (e: Exception) {
                // Failures are logged and the event is still sent.
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        this.firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends play_button_clicked.
        this.firebaseAnalytics.logEvent("play_button_clicked", eventProps)
    }
    /**
     * User clicked on the discord premium button
     *
     * @param userId_ User Id
     * @param upAppTheme The application theme set by the user
     * @param upHapticSetting Value of the app haptic feedback setting
     * @param upId User Id
     * @param upMultiOutputEnabled Value of the app 'multi output' setting
     * @param upPrivacySetting Value of the app privacy setting
     * @param upPremiumStatus The premium status of the user
     * @param upIsOnboarding Whether the user is currently in onboarding
     * @param upFollowers Number of followers
     * @param upFollowing Number of followed users
     */
    override fun discordPremiumClicked(
            userId_: String,
            upAppTheme: Avo.UpAppTheme?,
            upHapticSetting: Avo.UpHapticSetting?,
            upId: String?,
            upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
            upPrivacySetting: Avo.UpPrivacySetting?,
            upPremiumStatus: Avo.UpPremiumStatus?,
            upIsOnboarding: String?,
            upFollowers: Int,
            upFollowing: Int) {
        // validate inputs
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {


            // Collect validation messages
            val allValidationMessages = mutableListOf<AvoAssertMessage>()

            
                // Follower messages go in first.
                allValidationMessages.addAll(assertUpFollowers(upFollowers))
            
                // Then the following messages.
                allValidationMessages.addAll(assertUpFollowing(upFollowing))
            

            // AvoInvoke receives discord_premium_clicked's id and hash string.
            AvoInvoke.invoke("J-7_EbgPt5", "282f272965abdcecae05de243e42a0a24056a36ca76cef4682209b13ad0626d0", allValidationMessages)

            // Send data to the Avo debugger
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // The event list is empty, and the user rows have no up_anon_id, because this
                // event takes no such parameter.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "J-7_EbgPt5",
                        "discord_premium_clicked",
                        errors = allValidationMessages.map {msg -> mapOf(
                                "tag" to msg.javaClass.simpleName,
                                "propertyId" to msg.propertyId,
                                "message" to msg.message
                        )},
                        eventProperties = listOf( ),
                        userProperties = listOf(
                                mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                    mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
                                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString())
                        )
                )
            }

            // Throw exception on validation errors
            if (__STRICT__) {
                // An empty list lets the event continue.
                if (allValidationMessages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'discord_premium_clicked': ${allValidationMessages.first().message}")
                }
            } else {
                // Non-strict: each message is printed.
                allValidationMessages.forEach {
                    println("[avo] ${it.message}")
                }
            }
        }

        // track event
        val eventProps = mapOf<String, Any>(
)
        // Nine user entries with no up_anon_id; counts as Int.
        val userProps = mapOf<String, Any?>(
                    "up_app_theme" to upAppTheme?.underlying,
                    "up_haptic_setting" to upHapticSetting?.underlying,
                    "up_id" to upId,
                    "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                    "up_privacy_setting" to upPrivacySetting?.underlying,
                    "up_premium_status" to upPremiumStatus?.underlying,
                    "up_is_onboarding" to upIsOnboarding,
                    "up_followers" to upFollowers,
                    "up_following" to upFollowing

        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // The log line shows "Event Props: {}".
            __LOGGER__("[avo] Event Sent: discord_premium_clicked Event Props: ${eventProps.toMap()} User Props: ${userProps.toMap()}")
        }
        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // The method name is kept in a local.
                val methodName = "avoFunctionTrackSchemaFromEvent"
                // Parameter types String, Map, String, String.
                val sig = arrayOf(String::class.java, Map::class.java, String::class.java, String::class.java)
                val avoInspectorClass: Class<*> = inspector.javaClass
                // Finds only a method declared on the inspector's own class.
                val avoFunctionTrackSchemaFromEvent: Method = avoInspectorClass.getDeclaredMethod(methodName, *sig)
                // Allows the call even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // Passes the event name, the empty map, the event id and the hash string.
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "discord_premium_clicked", eventProps, "J-7_EbgPt5", "282f272965abdcecae05de243e42a0a24056a36ca76cef4682209b13ad0626d0")
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        this.firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends discord_premium_clicked.
        this.firebaseAnalytics.logEvent("discord_premium_clicked", eventProps)
    }
    /**
     * What type of image is zoomed into
     *
     * @param userId_ User Id
     * @param zoomIntoImageType Types of images that can be zoomed into
     * @param upAnonId Anonymous id of the user
     * @param upAppTheme The application theme set by the user
     * @param upHapticSetting Value of the app haptic feedback setting
     * @param upMultiOutputEnabled Value of the app 'multi output' setting
     * @param upId User Id
     * @param upPrivacySetting Value of the app privacy setting
     * @param upPremiumStatus The premium status of the user
     * @param upIsOnboarding Whether the user is currently in onboarding
     */
    override fun zoomIntoImage(
            userId_: String,
            zoomIntoImageType: Avo.ZoomIntoImageType?,
            upAnonId: String?,
            upAppTheme: Avo.UpAppTheme?,
            upHapticSetting: Avo.UpHapticSetting?,
            upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
            upId: String?,
            upPrivacySetting: Avo.UpPrivacySetting?,
            upPremiumStatus: Avo.UpPremiumStatus?,
            upIsOnboarding: String?) {
        // validate inputs
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {


            // Collect validation messages
            val allValidationMessages = mutableListOf<AvoAssertMessage>()

            
            // No checks run for this event, so the list passed is empty; there is also no strict
            // block, so validation never throws here.
            AvoInvoke.invoke("ufW9umneZ6", "422ba4d0249e7c92e997167b9809c95a818db5eb51cdaacf9ed25924cefed05c", allValidationMessages)

            // Send data to the Avo debugger
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // One event row with zoom_into_image_type as toString() text, and nine user rows.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "ufW9umneZ6",
                        "zoom_into_image",
                        errors = allValidationMessages.map {msg -> mapOf(
                                "tag" to msg.javaClass.simpleName,
                                "propertyId" to msg.propertyId,
                                "message" to msg.message
                        )},
                        eventProperties = listOf( mapOf("id" to "Hw15sph2Pv", "name" to "zoom_into_image_type", "value" to zoomIntoImageType.toString()) ),
                        userProperties = listOf(
                                mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                                    mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding)
                        )
                )
            }
        }

        // track event
        val eventProps = mapOf<String, Any?>(
                "zoom_into_image_type" to zoomIntoImageType?.underlying)
        // Eight user entries, without counts.
        val userProps = mapOf<String, Any?>(
                    "up_anon_id" to upAnonId,
                    "up_app_theme" to upAppTheme?.underlying,
                    "up_haptic_setting" to upHapticSetting?.underlying,
                    "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                    "up_id" to upId,
                    "up_privacy_setting" to upPrivacySetting?.underlying,
                    "up_premium_status" to upPremiumStatus?.underlying,
                    "up_is_onboarding" to upIsOnboarding

        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // toMap copies each map for printing.
            __LOGGER__("[avo] Event Sent: zoom_into_image Event Props: ${eventProps.toMap()} User Props: ${userProps.toMap()}")
        }
        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // The method name is kept in a local.
                val methodName = "avoFunctionTrackSchemaFromEvent"
                // Parameter types String, Map, String, String.
                val sig = arrayOf(String::class.java, Map::class.java, String::class.java, String::class.java)
                val avoInspectorClass: Class<*> = inspector.javaClass
                // Finds only a method declared on the inspector's own class.
                val avoFunctionTrackSchemaFromEvent: Method = avoInspectorClass.getDeclaredMethod(methodName, *sig)
                // Allows the call even when the method is not public.
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // Passes the event name, the one-entry map, the event id and the hash string.
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "zoom_into_image", eventProps, "ufW9umneZ6", "422ba4d0249e7c92e997167b9809c95a818db5eb51cdaacf9ed25924cefed05c")
            } catch (e: Exception) {
                // Failures are logged and the event is still sent.
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        this.firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends zoom_into_image.
        this.firebaseAnalytics.logEvent("zoom_into_image", eventProps)
    }

    /**
     * Tracks paint_finalized with twenty-two event properties, including output counts,
     * variations_source and layout_choice, and eleven user properties. Only the follower counts
     * are validated.
     */
    override fun paintFinalized(
        userId_: String,
        generateAgain: Avo.GenerateAgain?,
        paintId: String?,
        promptName: String?,
        promptStatus: Avo.PromptStatus?,
        promptPosition: String?,
        style: String?,
        stylePosition: String?,
        inputImageType: Avo.InputImageType?,
        inputImagePosition: String?,
        influenceLevel: Avo.InfluenceLevel?,
        styleSource: Avo.StyleSource?,
        stylePremium: Avo.StylePremium?,
        numberOfOutputsAvailable: String?,
        numberOfOutputsLoaded: String?,
        asVariation: Avo.AsVariation?,
        variationsSource: Avo.VariationsSource?,
        editedWithText: Avo.EditedWithText?,
        instructPromptName: String?,
        editedWithMask: Avo.EditedWithMask?,
        uploadImageToEdit: Avo.UploadImageToEdit?,
        aspectRatio: Avo.AspectRatio?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        layoutChoice: Avo.LayoutChoice?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val messages = mutableListOf<AvoAssertMessage>()
            // Named argument form; same check as elsewhere.
            messages.addAll(assertUpFollowers(
                upFollowers = upFollowers
            ))
            // Following messages are appended after the follower ones.
            messages.addAll(assertUpFollowing(
                upFollowing = upFollowing
            ))
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(
                "87-Gh6M-7w",
                "7a16a0483b623879285171930393b4c3793598905799a6402021d1e190fb9279",
                messages
            )

            // Reads as (non-PROD and a debugger is present) or (PROD and the debugger is enabled).
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Twenty-two rows; layout_choice is last. number_of_outputs_available and
                // number_of_outputs_loaded are raw strings.
                val props = listOf(
                    mapOf("id" to "XhZsM6VWA-", "name" to "generate_again", "value" to generateAgain.toString()),
                    mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
                    mapOf("id" to "FJDkVSgDEO", "name" to "prompt_name", "value" to promptName),
                    mapOf("id" to "420A_Le9st", "name" to "prompt_status", "value" to promptStatus.toString()),
                    mapOf("id" to "FKRfkD2aaP", "name" to "prompt_position", "value" to promptPosition),
                    mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
                    mapOf("id" to "LnStfZc3_H", "name" to "style_position", "value" to stylePosition),
                    mapOf("id" to "_uflZ7QXAf", "name" to "input_image_type", "value" to inputImageType.toString()),
                    mapOf("id" to "3_nrYjvWmj", "name" to "input_image_position", "value" to inputImagePosition),
                    mapOf("id" to "cbYjXnv1hE", "name" to "influence_level", "value" to influenceLevel.toString()),
                    mapOf("id" to "n7uAKGIBCP", "name" to "style_source", "value" to styleSource.toString()),
                    mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium.toString()),
                    mapOf("id" to "g46uuLhr9U", "name" to "number_of_outputs_available", "value" to numberOfOutputsAvailable),
                    mapOf("id" to "JI7ZxSlWnk", "name" to "number_of_outputs_loaded", "value" to numberOfOutputsLoaded),
                    mapOf("id" to "kjg63-eASN", "name" to "as_variation", "value" to asVariation.toString()),
                    mapOf("id" to "KrTJFwRV1e", "name" to "variations_source", "value" to variationsSource.toString()),
                    mapOf("id" to "Nr1J2RGO4l", "name" to "edited_with_text", "value" to editedWithText.toString()),
                    mapOf("id" to "tcjU9zmxAR", "name" to "instruct_prompt_name", "value" to instructPromptName),
                    mapOf("id" to "aYoOv1bdaX", "name" to "edited_with_mask", "value" to editedWithMask.toString()),
                    mapOf("id" to "1XD6JT2o2I", "name" to "upload_image_to_edit", "value" to uploadImageToEdit.toString()),
                    mapOf("id" to "Y9f4BWksga", "name" to "aspect_ratio", "value" to aspectRatio.toString()),
                    mapOf("id" to "7pNJc79ET", "name" to "layout_choice", "value" to layoutChoice.toString()),
                )
                // Twelve rows. up_is_onboarding goes through toString() here, so a null becomes
                // "null".
                val userProps = listOf(
                    mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
                    mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
                    mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
                    mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
                    mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
                    mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
                    mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
                    mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
                    mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding.toString()),
                    mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
                    mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
                    mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString())
                )

                // Posts the flattened messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "87-Gh6M-7w",
                    "paint_finalized",
                    messages.map { message ->
                        mapOf(
                            "tag" to message.javaClass.simpleName,
                            "propertyId" to message.propertyId,
                            "message" to message.message
                        )
                    },
                    props,
                    userProps
                )
            }

            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'paint_finalized': ${messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (message in messages) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Twenty-two entries. It is declared var but never reassigned.
        var map = mapOf(
            "generate_again" to generateAgain?.underlying,
            "paint_id" to paintId,
            "prompt_name" to promptName,
            "prompt_status" to promptStatus?.underlying,
            "prompt_position" to promptPosition,
            "style" to style,
            "style_position" to stylePosition,
            "input_image_type" to inputImageType?.underlying,
            "input_image_position" to inputImagePosition,
            "influence_level" to influenceLevel?.underlying,
            "style_source" to styleSource?.underlying,
            "style_premium" to stylePremium?.underlying,
            "number_of_outputs_available" to numberOfOutputsAvailable,
            "number_of_outputs_loaded" to numberOfOutputsLoaded,
            "as_variation" to asVariation?.underlying,
            "variations_source" to variationsSource?.underlying,
            "edited_with_text" to editedWithText?.underlying,
            "instruct_prompt_name" to instructPromptName,
            "edited_with_mask" to editedWithMask?.underlying,
            "upload_image_to_edit" to uploadImageToEdit?.underlying,
            "aspect_ratio" to aspectRatio?.underlying,
            "layout_choice" to layoutChoice?.underlying,
        )

        // Eleven user entries, also declared var and never reassigned.
        var userProps = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits,
        )

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // Prints copies of both maps.
            this.__LOGGER__("[avo] Event Sent: paint_finalized Event Props: ${map.toMutableMap()} User Props: ${userProps.toMutableMap()}")
        }

        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            // Called reflectively so that inspector versions lacking this method are tolerated
            try {
                // Declared method with parameters String, Map, String, String.
                val fn: Method = inspector.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // Java-style setter for accessibility.
                fn.setAccessible(true)
                // The event map, held in the local named map, goes to the inspector.
                fn.invoke(inspector, "paint_finalized", map, "87-Gh6M-7w", "7a16a0483b623879285171930393b4c3793598905799a6402021d1e190fb9279")
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends paint_finalized.
        firebaseAnalytics.logEvent("paint_finalized", map)
    }

// Event-sending functions for make_variations_clicked and artwork_reported.
// Each one runs the event checks when not in production (or when the mobile
// debugger is enabled), forwards the payload to the debugger when one is
// attached, logs the event, reports it to the inspector when one is attached,
// and then sends the user properties and the event to the analytics destination.
	override fun makeVariationsClicked(
		userId_: String,
		upAnonId: String?,
		upAppTheme: Avo.UpAppTheme?,
		upHapticSetting: Avo.UpHapticSetting?,
		upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
		upPrivacySetting: Avo.UpPrivacySetting?,
		upId: String?,
		upPremiumStatus: Avo.UpPremiumStatus?,
		upIsOnboarding: String?,
		upFollowers: Int,
		upFollowing: Int,
		upCredits: Int?
	) {
		// Validate event
		val __mobileDebuggerEnabled__ = (__ENV__ != AvoEnv.PROD) || __MOBILE_DEBUGGER_ENABLED__()
		// This value is true whenever the environment is not PROD, even with no debugger, so it
		// gates validation rather than debugger use.
		if (__mobileDebuggerEnabled__) {
			// Filled by the two checks.
			val messages = mutableListOf<AvoAssertMessage>()
			messages.addAll(assertUpFollowers(upFollowers))
			messages.addAll(assertUpFollowing(upFollowing))
			// AvoInvoke sees the messages before any strict throw.
			AvoInvoke.invoke("WZ0GyGDZD8", "baeb652095181d60abec48824de2ee5d6459edb2fc485753e40902ea205c407b", messages)
			// The posting rule is held in one value; && binds tighter than ||.
			val forwardToDebugger = (__ENV__ != AvoEnv.PROD) && __MOBILE_DEBUGGER__ != null ||
				(__ENV__ == AvoEnv.PROD) && __MOBILE_DEBUGGER_ENABLED__()
			// Rows are built only when a post will happen.
			if (forwardToDebugger) {
				// Empty, because the event has no properties.
				val eventProperties = listOf<Map<String, Any?>>()
				// Twelve rows. upAnonId, upId and upIsOnboarding go through toString(), so a null
				// shows as "null".
				val userProperties = listOf(
					mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
					mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId.toString()),
					mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
					mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
					mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
					mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
					mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId.toString()),
					mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
					mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding.toString()),
					mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
					mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
					mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString())
				)
				// The messages are flattened inline and posted.
				__MOBILE_DEBUGGER_POST_EVENT__("WZ0GyGDZD8", "make_variations_clicked", messages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) }, eventProperties, userProperties)
			}
			// Strict: the first message aborts the call.
			if (__STRICT__) {
				if (messages.isNotEmpty()) {
					// Only the first message is quoted.
					throw IllegalArgumentException("Error sending event 'make_variations_clicked': ${messages[0].message}")
				}
			} else {
				// Non-strict: each message is printed.
				messages.forEach { message ->
					println("[avo] ${message.message}")
				}
			}
		}

		// Send event
		val eventProperties = mapOf<String, Any?>(
		)
		// Eleven user entries, in which up_privacy_setting comes before up_id.
		val userPropertiesMap = mapOf(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme?.underlying,
			"up_haptic_setting" to upHapticSetting?.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
			"up_privacy_setting" to upPrivacySetting?.underlying,
			"up_id" to upId,
			"up_premium_status" to upPremiumStatus?.underlying,
			"up_is_onboarding" to upIsOnboarding,
			"up_followers" to upFollowers,
			"up_following" to upFollowing,
			"up_credits" to upCredits
		)
		// Logged only outside PROD.
		if (__ENV__ != AvoEnv.PROD) {
			// Prints copies of both maps.
			__LOGGER__("[avo] Event Sent: make_variations_clicked Event Props: " + eventProperties.toMutableMap() + " User Props: " + userPropertiesMap.toMutableMap())
		}
		// Runs only with an inspector.
		__INSPECTOR__?.let { inspector ->
			try {
				// Declared method with parameters String, Map, String, String.
				val method = inspector::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
				// Allows the call even when the method is not public.
				method.isAccessible = true
				// Passes the event name, the empty map, the event id and the hash string.
				method.invoke(inspector, "make_variations_clicked", eventProperties, "WZ0GyGDZD8", "baeb652095181d60abec48824de2ee5d6459edb2fc485753e40902ea205c407b")
			} catch (exception: Exception) {
				// Failures are logged and sending continues.
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		// User properties first.
		firebaseAnalytics.setUserProperties(userId_, userPropertiesMap)
		// Sends make_variations_clicked.
		firebaseAnalytics.logEvent("make_variations_clicked", eventProperties)
	}

	/**
	 * Tracks artwork_reported with six event properties and eight user properties. There are no
	 * checks and no strict block, so validation never throws.
	 */
	override fun artworkReported(
		userId_: String,
		artworkReportedSource: Avo.ArtworkReportedSource?,
		reportReason: Avo.ReportReason?,
		paintId: String?,
		paintName: String?,
		style: String?,
		promptName: String?,
		upAnonId: String?,
		upAppTheme: Avo.UpAppTheme?,
		upHapticSetting: Avo.UpHapticSetting?,
		upId: String?,
		upPremiumStatus: Avo.UpPremiumStatus?,
		upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
		upPrivacySetting: Avo.UpPrivacySetting?,
		upIsOnboarding: String?
	) {
		// Validate event
		val __mobileDebuggerEnabled__ = (__ENV__ != AvoEnv.PROD) || __MOBILE_DEBUGGER_ENABLED__()
		// True outside PROD, or in PROD with an enabled debugger.
		if (__mobileDebuggerEnabled__) {
			// Always empty, because nothing adds to it.
			val messages = mutableListOf<AvoAssertMessage>()
			// AvoInvoke receives the event id, the hash string and the empty list.
			AvoInvoke.invoke("P8P276SU7F", "1b8864c5f74acb45b2379b4c0f382b20f638882b1bee0ec52b2f5ee31b150d3f", messages)
			// Posting rule: any debugger outside PROD, or an enabled one in PROD.
			val forwardToDebugger = (__ENV__ != AvoEnv.PROD) && __MOBILE_DEBUGGER__ != null ||
				(__ENV__ == AvoEnv.PROD) && __MOBILE_DEBUGGER_ENABLED__()
			// Rows are built only when a post will happen.
			if (forwardToDebugger) {
				// Six rows. The two enums show toString() text, and paint and prompt strings stay
				// null when absent.
				val eventProperties = listOf(
					mapOf("id" to "bC5uSf4zoO", "name" to "artwork_reported_source", "value" to artworkReportedSource.toString()),
					mapOf("id" to "Pd1620WWTe", "name" to "report_reason", "value" to reportReason.toString()),
					mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
					mapOf("id" to "lJRXya6N8A", "name" to "paint_name", "value" to paintName),
					mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
					mapOf("id" to "FJDkVSgDEO", "name" to "prompt_name", "value" to promptName)
				)
				// Nine rows; upAnonId, upId and upIsOnboarding are converted with toString().
				val userProperties = listOf(
					mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
					mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId.toString()),
					mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
					mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
					mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId.toString()),
					mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
					mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
					mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
					mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding.toString())
				)
				// Posts an empty error list and both row lists.
				__MOBILE_DEBUGGER_POST_EVENT__("P8P276SU7F", "artwork_reported", messages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) }, eventProperties, userProperties)
			}
		}

		// Send event
		val eventProperties = mapOf("artwork_reported_source" to artworkReportedSource?.underlying, "report_reason" to reportReason?.underlying, "paint_id" to paintId, "paint_name" to paintName, "style" to style, "prompt_name" to promptName)
		// Eight user entries without counts.
		val userPropertiesMap = mapOf(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme?.underlying,
			"up_haptic_setting" to upHapticSetting?.underlying,
			"up_id" to upId,
			"up_premium_status" to upPremiumStatus?.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
			"up_privacy_setting" to upPrivacySetting?.underlying,
			"up_is_onboarding" to upIsOnboarding,
		)
		// Logged only outside PROD.
		if (__ENV__ != AvoEnv.PROD) {
			// Prints copies of both maps.
			__LOGGER__("[avo] Event Sent: artwork_reported Event Props: " + eventProperties.toMutableMap() + " User Props: " + userPropertiesMap.toMutableMap())
		}
		// Runs only with an inspector.
		__INSPECTOR__?.let { inspector ->
			try {
				// Declared method with parameters String, Map, String, String.
				val method = inspector::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
				// Allows the call even when the method is not public.
				method.isAccessible = true
				// Passes the event name, the six-entry map, the event id and the hash string.
				method.invoke(inspector, "artwork_reported", eventProperties, "P8P276SU7F", "1b8864c5f74acb45b2379b4c0f382b20f638882b1bee0ec52b2f5ee31b150d3f")
			} catch (exception: Exception) {
				// Failures are logged and sending continues.
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		// User properties first.
		firebaseAnalytics.setUserProperties(userId_, userPropertiesMap)
		// Sends artwork_reported.
		firebaseAnalytics.logEvent("artwork_reported", eventProperties)
	}

    /**
     * Tracks profile_reported with six event properties, including report_reason, and ten user
     * properties without up_is_onboarding. It validates the follower counts.
     */
    override fun profileReported(
        userId_: String, 
        artistUsername: String?,
         profileViewedSource: Avo.ProfileViewedSource?,
         artistId: String?,
         artistPremiumStatus: Avo.ArtistPremiumStatus?,
         artistPrivacySetting: Avo.ArtistPrivacySetting?,
         reportReason: Avo.ReportReason?,
         upAnonId: String?,
         upAppTheme: Avo.UpAppTheme?,
         upHapticSetting: Avo.UpHapticSetting?,
         upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
         upId: String?,
         upPrivacySetting: Avo.UpPrivacySetting?,
         upPremiumStatus: Avo.UpPremiumStatus?,
         upFollowers: Int,
         upFollowing: Int,
         upCredits: Int?
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val messages = mutableListOf<AvoAssertMessage>()
            messages.addAll(assertUpFollowers(upFollowers))
            messages.addAll(assertUpFollowing(upFollowing))
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(
                "tS3qPif5m",
                "11b3c5bdde83e74fc8f9a329bd366765c705069493c004ec995f2441d9449d4e",
                messages
            )

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Six rows. The enums show toString() text, and artist strings stay null when
                // absent.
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

                // Eleven rows, the user id first.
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
                // Flattened messages.
                val assertions = messages.map {
                    mapOf(
                        "tag" to it::class.java.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                // Posts the messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "tS3qPif5m",
                    "profile_reported",
                    assertions,
                    eventProperties,
                    userProperties
                )
            }

            // With __STRICT__ off, failed checks are printed and the event is
            // still sent.
            if (__STRICT__) {
                // Only a non-empty list throws.
                if (messages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'profile_reported': ${messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                messages.forEach {
                    println("[avo] ${it.message}")
                }
            }
        }

        // Six entries; the enums by underlying value.
        val __eventProps = mapOf<String, Any?>(
            "artist_username" to artistUsername,
            "profile_viewed_source" to profileViewedSource?.underlying,
            "artist_id" to artistId,
            "artist_premium_status" to artistPremiumStatus?.underlying,
            "artist_privacy_setting" to artistPrivacySetting?.underlying,
            "report_reason" to reportReason?.underlying
        )

        // Ten user entries.
        val __userProps = mapOf<String, Any?>(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsCopy = __eventProps.toMutableMap()
            val userPropsCopy = __userProps.toMutableMap()
            // Prints the copies of both maps.
            __LOGGER__(
                "[avo] Event Sent: profile_reported Event Props: $eventPropsCopy User Props: $userPropsCopy"
            )
        }

        // Runs only with an inspector.
        __INSPECTOR__?.let {
            // Covers the lookup and the call.
            try {
                // Declared method with parameters String, Map, String, String.
                val method = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the event map, the event id and the hash string.
                method.invoke(
                    it,
                    "profile_reported",
                    __eventProps,
                    "tS3qPif5m",
                    "11b3c5bdde83e74fc8f9a329bd366765c705069493c004ec995f2441d9449d4e"
                )
            } catch (_: Exception) {
                // The exception is unnamed because only the notice is logged.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first.
        firebaseAnalytics!!.setUserProperties(userId_, __userProps)
        // Sends profile_reported.
        firebaseAnalytics!!.logEvent("profile_reported", __eventProps)
    }

    /**
     * Tracks magic_wand_clicked with no event properties and eleven user properties. upCredits is
     * a non-null Int here.
     */
    override fun magicWandClicked(
        userId_: String, 
        upAnonId: String?,
         upAppTheme: Avo.UpAppTheme?,
         upHapticSetting: Avo.UpHapticSetting?,
         upId: String?,
         upPrivacySetting: Avo.UpPrivacySetting?,
         upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
         upPremiumStatus: Avo.UpPremiumStatus?,
         upIsOnboarding: String?,
         upFollowers: Int,
         upFollowing: Int,
         upCredits: Int
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val messages = mutableListOf<AvoAssertMessage>()
            messages.addAll(assertUpFollowers(upFollowers))
            messages.addAll(assertUpFollowing(upFollowing))
            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(
                "q0ZdMQZWOC",
                "0c15dc472a0d60169ed93c0f838ca2a864297568a97a7b6e03f13f39a1fdb285",
                messages
            )

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Empty event rows.
                val eventProperties = listOf<Map<String, Any?>>()

                // Twelve rows; up_privacy_setting comes before up_multi_output_enabled, matching
                // the map below.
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
                // Flattened messages.
                val assertions = messages.map {
                    mapOf(
                        "tag" to it::class.java.simpleName,
                        "propertyId" to it.propertyId,
                        "message" to it.message
                    )
                }
                // Posts the messages, the empty event list and the user rows.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "q0ZdMQZWOC",
                    "magic_wand_clicked",
                    assertions,
                    eventProperties,
                    userProperties
                )
            }

            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'magic_wand_clicked': ${messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                messages.forEach {
                    println("[avo] ${it.message}")
                }
            }
        }

        // Empty event map.
        val __eventProps = mapOf<String, Any?>(

        )

        // Eleven user entries.
        val __userProps = mapOf<String, Any?>(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsCopy = __eventProps.toMutableMap()
            val userPropsCopy = __userProps.toMutableMap()
            // The log line shows "Event Props: {}".
            __LOGGER__(
                "[avo] Event Sent: magic_wand_clicked Event Props: $eventPropsCopy User Props: $userPropsCopy"
            )
        }

        // Runs only with an inspector.
        __INSPECTOR__?.let {
            // Covers the lookup and the call.
            try {
                // Declared method with parameters String, Map, String, String.
                val method = it::class.java.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the empty map, the event id and the hash string.
                method.invoke(
                    it,
                    "magic_wand_clicked",
                    __eventProps,
                    "q0ZdMQZWOC",
                    "0c15dc472a0d60169ed93c0f838ca2a864297568a97a7b6e03f13f39a1fdb285"
                )
            } catch (_: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first.
        firebaseAnalytics!!.setUserProperties(userId_, __userProps)
        // Sends magic_wand_clicked.
        firebaseAnalytics!!.logEvent("magic_wand_clicked", __eventProps)
    }

    /**
     * Tracks paint_liked with eleven event properties, including like_action and following_status,
     * and eleven user properties. It validates the follower counts.
     */
    override fun paintLiked(userId_: String, paintId: String?, paintName: String?, artistId: String?, rowNumber: String?, stylePremium: Avo.StylePremium?, style: String?, paintLikedSource: Avo.PaintLikedSource?, likeAction: Avo.LikeAction?, artistUsername: String?, artistPremiumStatus: Avo.ArtistPremiumStatus?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, followingStatus: String?, upCredits: Int) {

        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val assertMessages = mutableListOf<AvoAssertMessage>()

            // Follower messages first.
            assertMessages.addAll(assertUpFollowers(upFollowers))

            // Then the following messages.
            assertMessages.addAll(assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("YeMq96DLRi", "1666be61c9f6f543d8fe9cc51659ece8e27b3c4665f58bc02eb3faa3db5cbfb7", assertMessages)

            
                // Posting rule: any debugger outside PROD, or an enabled one in PROD.
                if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null)  || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                    // Eleven rows. The four enums show toString() text, and string values stay
                    // null when absent.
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

                    // Twelve rows, the user id first.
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

                    // The messages are flattened with explicit Pair entries, the same shape as the
                    // to form used elsewhere.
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
            
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (assertMessages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'paint_liked': ${assertMessages[0].message}")
                }
            }
            else {
                // Non-strict: each message is printed.
                assertMessages.forEach {assertMessage ->
                    println("[avo] ${assertMessage.message}")
                }
            }
        }

        // Eleven entries; the enums by underlying value.
        val eventProperties = mapOf(
            "paint_id" to paintId,
            "paint_name" to paintName,
            "artist_id" to artistId,
            "row_number" to rowNumber,
            "style_premium" to stylePremium?.underlying,
            "style" to style,
            "paint_liked_source" to paintLikedSource?.underlying,
            "like_action" to likeAction?.underlying,
            "artist_username" to artistUsername,
            "artist_premium_status" to artistPremiumStatus?.underlying,
            "following_status" to followingStatus
        )
        // Eleven user entries.
        val userProperties = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // A raw string template; the output has the same form as the other events' log lines.
            __LOGGER__("""[avo] Event Sent: paint_liked Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}""")
        }
                // Local copy of the inspector.
                val inspector = __INSPECTOR__


        // Runs only with an inspector.
        inspector?.let {
            try {
                // Retrieve the method
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)

                // Allows the call even when the method is not public.
                method.isAccessible = true

                // Invoke the method
                method.invoke(inspector, "paint_liked", eventProperties, "YeMq96DLRi","1666be61c9f6f543d8fe9cc51659ece8e27b3c4665f58bc02eb3faa3db5cbfb7")
            } catch (e: Exception) {
                // Failures are logged and the event is still sent.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends paint_liked.
        firebaseAnalytics.logEvent("paint_liked", eventProperties)
    }



    /**
     * Tracks likes_list_viewed with eight event properties about the liked paint and its artist,
     * and eleven user properties.
     */
    override fun likesListViewed(userId_: String, artistId: String?, artistUsername: String?, artistPremiumStatus: Avo.ArtistPremiumStatus?, numberOfLikes: String?, paintId: String?, paintName: String?, style: String?, stylePremium: Avo.StylePremium?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upId: String?, upPremiumStatus: Avo.UpPremiumStatus?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upPrivacySetting: Avo.UpPrivacySetting?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int) {

        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val assertMessages = mutableListOf<AvoAssertMessage>()

            // Follower messages first.
            assertMessages.addAll(assertUpFollowers(upFollowers))

            // Then the following messages.
            assertMessages.addAll(assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("h8i0oO25iG", "596f5de505e832661d5cb4c693e720261fbcdc6fedca51a0a86e4251eac802ac", assertMessages)

            
                // Posting rule: any debugger outside PROD, or an enabled one in PROD.
                if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null)  || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                    // Eight rows. The two enums show toString() text, and the other values are raw
                    // strings or null.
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

                    // Twelve rows; up_premium_status comes before up_multi_output_enabled.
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

                    // Posts the flattened messages and both row lists.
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
            
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (assertMessages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'likes_list_viewed': ${assertMessages[0].message}")
                }
            }
            else {
                // Non-strict: each message is printed.
                assertMessages.forEach {assertMessage ->
                    println("[avo] ${assertMessage.message}")
                }
            }
        }

        // Eight entries; the enums by underlying value.
        val eventProperties = mapOf(
            "artist_id" to artistId,
            "artist_username" to artistUsername,
            "artist_premium_status" to artistPremiumStatus?.underlying,
            "number_of_likes" to numberOfLikes,
            "paint_id" to paintId,
            "paint_name" to paintName,
            "style" to style,
            "style_premium" to stylePremium?.underlying
        )
        // Eleven user entries.
        val userProperties = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_id" to upId,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            // Prints copies of both maps.
            __LOGGER__("""[avo] Event Sent: likes_list_viewed Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}""")
        }
                // Local copy of the inspector.
                val inspector = __INSPECTOR__


        // Runs only with an inspector.
        inspector?.let {
            try {
                // Retrieve the method
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)

                // Allows the call even when the method is not public.
                method.isAccessible = true

                // Invoke the method
                method.invoke(inspector, "likes_list_viewed", eventProperties, "h8i0oO25iG","596f5de505e832661d5cb4c693e720261fbcdc6fedca51a0a86e4251eac802ac")
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends likes_list_viewed.
        firebaseAnalytics.logEvent("likes_list_viewed", eventProperties)
    }

	/**
	 * Tracks notification_bell_clicked with no event properties and eleven user properties;
	 * upCredits is a non-null Int.
	 */
	override fun notificationBellClicked(
			userId_: String,
			upAnonId: String?,
			upAppTheme: Avo.UpAppTheme?,
			upHapticSetting: Avo.UpHapticSetting?,
			upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
			upId: String?,
			upPrivacySetting: Avo.UpPrivacySetting?,
			upPremiumStatus: Avo.UpPremiumStatus?,
			upIsOnboarding: String?,
			upFollowers: Int,
			upFollowing: Int,
			upCredits: Int,
	) {


		// Outside PROD this always runs; in PROD only with an enabled debugger.
		if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
			// Filled by the two checks.
			val validationErrors = mutableListOf<AvoAssertMessage>()
			validationErrors.addAll(assertUpFollowers(upFollowers))
			validationErrors.addAll(assertUpFollowing(upFollowing))
			// Named arguments to AvoInvoke.
			AvoInvoke.invoke(
				eventId = "dYatF6Gm8T",
				eventHash = "bcf912cca18092e1ad0fd0f23cedb64430b58d9f70b211c4bc564bd568d6484e",
				messages = validationErrors
			)


			// Posting rule: any debugger outside PROD, or an enabled one in PROD.
			if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
				// Named arguments; the event list is empty and the user list has twelve rows.
				__MOBILE_DEBUGGER_POST_EVENT__(
					eventId = "dYatF6Gm8T",
					eventName = "notification_bell_clicked",
					errors = validationErrors.map {
						// Each message becomes its class simple name, propertyId and text.
						mapOf(
							"tag" to it::class.java.simpleName,
							"propertyId" to it.propertyId,
							"message" to it.message)
					},
					eventProperties = listOf(
					),
					userProperties = listOf(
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
						mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString()),
					)
				)
			}


			// Strict: the first message aborts the call.
			if (__STRICT__) {
				if (validationErrors.isNotEmpty()) {
					// Only the first message is quoted.
					throw IllegalArgumentException("Error sending event 'notification_bell_clicked': ${validationErrors[0].message}")
				}
			} else {
				// Non-strict: each message is printed.
				validationErrors.forEach { error ->
					println("[avo] ${error.message}")
				}
			}
		}

		// Empty event map.
		val eventProperties = mapOf<String, Any?>(
		)
		// Eleven user entries.
		val userProperties = mapOf<String, Any?>(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme?.underlying,
			"up_haptic_setting" to upHapticSetting?.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
			"up_id" to upId,
			"up_privacy_setting" to upPrivacySetting?.underlying,
			"up_premium_status" to upPremiumStatus?.underlying,
			"up_is_onboarding" to upIsOnboarding,
			"up_followers" to upFollowers,
			"up_following" to upFollowing,
			"up_credits" to upCredits,
		)

		// Logged only outside PROD.
		if (__ENV__ != AvoEnv.PROD) {
			// The log line shows "Event Props: {}".
			__LOGGER__("[avo] Event Sent: notification_bell_clicked Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
		}

		// Report the event schema to the Avo Inspector through reflection.
		__INSPECTOR__?.let {
			// Covers the lookup, the accessibility change and the call.
			try {
				// Looks up the declared method, makes it accessible and calls it in one chain; the
				// event name, the map, the event id and the hash string follow.
				it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java).apply { isAccessible = true }.invoke(it,
						
					"notification_bell_clicked",
					eventProperties,

					"dYatF6Gm8T",
					"bcf912cca18092e1ad0fd0f23cedb64430b58d9f70b211c4bc564bd568d6484e")
			} catch(e: Exception) {
				// Failures are logged and the event is still sent.
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		
		// User properties first.
		firebaseAnalytics.setUserProperties(userId_, userProperties)
		// Sends notification_bell_clicked.
		firebaseAnalytics.logEvent(	
			
			"notification_bell_clicked",
			eventProperties,
		)


	}


	/**
	 * Tracks paint_undo with six event properties (paint, style, prompt and instruct prompt) and
	 * eleven user properties.
	 */
	override fun paintUndo(
			userId_: String,
			paintId: String?,
			style: String?,
			stylePremium: Avo.StylePremium?,
			promptName: String?,
			promptStatus: Avo.PromptStatus?,
			instructPromptName: String?,
			upAnonId: String?,
			upAppTheme: Avo.UpAppTheme?,
			upHapticSetting: Avo.UpHapticSetting?,
			upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
			upId: String?,
			upPremiumStatus: Avo.UpPremiumStatus?,
			upPrivacySetting: Avo.UpPrivacySetting?,
			upIsOnboarding: String?,
			upFollowers: Int,
			upFollowing: Int,
			upCredits: Int?,
	) {


		// Outside PROD this always runs; in PROD only with an enabled debugger.
		if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
			// Filled by the two checks.
			val validationErrors = mutableListOf<AvoAssertMessage>()
			validationErrors.addAll(assertUpFollowers(upFollowers))
			validationErrors.addAll(assertUpFollowing(upFollowing))
			// Named arguments to AvoInvoke.
			AvoInvoke.invoke(
				eventId = "R5jGy9xcFF",
				eventHash = "5609b2f789858a929f13d9489f7dcb4ac9a85156bc9cab0c1cedafe3e8f4c644",
				messages = validationErrors
			)


			// Posting rule: any debugger outside PROD, or an enabled one in PROD.
			if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
				// Six event rows and twelve user rows.
				__MOBILE_DEBUGGER_POST_EVENT__(
					eventId = "R5jGy9xcFF",
					eventName = "paint_undo",
					errors = validationErrors.map {
						// Message flattening with the runtime class simple name as tag.
						mapOf(
							"tag" to it::class.java.simpleName,
							"propertyId" to it.propertyId,
							"message" to it.message)
					},
					eventProperties = listOf(
						mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
						mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
						mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium.toString()),
						mapOf("id" to "FJDkVSgDEO", "name" to "prompt_name", "value" to promptName),
						mapOf("id" to "420A_Le9st", "name" to "prompt_status", "value" to promptStatus.toString()),
						mapOf("id" to "tcjU9zmxAR", "name" to "instruct_prompt_name", "value" to instructPromptName),
					),
					userProperties = listOf(
						mapOf("id" to "avo-enriched-type-user-id", "name" to "User Id", "value" to userId_),
						mapOf("id" to "HJ8B56T9eO", "name" to "up_anon_id", "value" to upAnonId),
						mapOf("id" to "klqH-08jm9", "name" to "up_app_theme", "value" to upAppTheme.toString()),
						mapOf("id" to "mfmSan5rhB", "name" to "up_haptic_setting", "value" to upHapticSetting.toString()),
						mapOf("id" to "r3av6YFazj", "name" to "up_multi_output_enabled", "value" to upMultiOutputEnabled.toString()),
						mapOf("id" to "GbYWbgB1os", "name" to "up_id", "value" to upId),
						mapOf("id" to "_KXKi_d66V", "name" to "up_premium_status", "value" to upPremiumStatus.toString()),
						mapOf("id" to "92g_gPxIUT", "name" to "up_privacy_setting", "value" to upPrivacySetting.toString()),
						mapOf("id" to "KUOjlCmeP", "name" to "up_is_onboarding", "value" to upIsOnboarding),
						mapOf("id" to "NlCIPrFoh", "name" to "up_followers", "value" to upFollowers.toString()),
						mapOf("id" to "l-UhvCsQC", "name" to "up_following", "value" to upFollowing.toString()),
						mapOf("id" to "5NHet4JgD", "name" to "up_credits", "value" to upCredits.toString()),
					)
				)
			}


			// Strict: the first message aborts the call.
			if (__STRICT__) {
				if (validationErrors.isNotEmpty()) {
					// Only the first message is quoted.
					throw IllegalArgumentException("Error sending event 'paint_undo': ${validationErrors[0].message}")
				}
			} else {
				// Non-strict: each message is printed.
				validationErrors.forEach { error ->
					println("[avo] ${error.message}")
				}
			}
		}

		// Six entries; style_premium and prompt_status by underlying value.
		val eventProperties = mapOf<String, Any?>(
			"paint_id" to paintId,
			"style" to style,
			"style_premium" to stylePremium?.underlying,
			"prompt_name" to promptName,
			"prompt_status" to promptStatus?.underlying,
			"instruct_prompt_name" to instructPromptName,
		)
		// Eleven user entries; up_premium_status comes before up_privacy_setting.
		val userProperties = mapOf<String, Any?>(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme?.underlying,
			"up_haptic_setting" to upHapticSetting?.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
			"up_id" to upId,
			"up_premium_status" to upPremiumStatus?.underlying,
			"up_privacy_setting" to upPrivacySetting?.underlying,
			"up_is_onboarding" to upIsOnboarding,
			"up_followers" to upFollowers,
			"up_following" to upFollowing,
			"up_credits" to upCredits,
		)

		// Logged only outside PROD.
		if (__ENV__ != AvoEnv.PROD) {
			// Prints copies of both maps.
			__LOGGER__("[avo] Event Sent: paint_undo Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
		}

		// Report the event schema to the Avo Inspector through reflection.
		__INSPECTOR__?.let {
			// Covers the lookup, the accessibility change and the call.
			try {
				// Declared-method lookup, accessibility change and call in one chain.
				it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java).apply { isAccessible = true }.invoke(it,
						
					"paint_undo",
					eventProperties,

					"R5jGy9xcFF",
					"5609b2f789858a929f13d9489f7dcb4ac9a85156bc9cab0c1cedafe3e8f4c644")
			} catch(e: Exception) {
				// Failures are logged and sending continues.
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		
		// User properties first.
		firebaseAnalytics.setUserProperties(userId_, userProperties)
		// Sends paint_undo.
		firebaseAnalytics.logEvent(	
			
			"paint_undo",
			eventProperties,
		)


	}

    /**
     * Tracks paint_redo with the same six event properties as paintUndo and eleven user
     * properties. Its debugger rows use ?.toString(), which keeps null enums as real nulls.
     */
    override fun paintRedo(userId_: String, paintId: String?, style: String?, stylePremium: Avo.StylePremium?, promptName: String?, promptStatus: Avo.PromptStatus?, instructPromptName: String?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int?) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val ____messages = mutableListOf<AvoAssertMessage>()
            ____messages.addAll(assertUpFollowers(upFollowers))
            ____messages.addAll(assertUpFollowing(upFollowing))

            // Holds the event id passed below as eventId.
            val ____branchName = "-hQoCxB5t"
            // Holds the hash string passed below as eventHash.
            val ____versionId = "a97dde6e8b1165cd5ea1c08342f5ea68520f6fb8e5b96b7febb96839da88580f"

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(eventId = ____branchName, eventHash = ____versionId, messages = ____messages)

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Event and user rows built inline. ?.toString() turns a null stylePremium into
                // null rather than "null", while upCredits.toString() still gives "null".
                __MOBILE_DEBUGGER_POST_EVENT__(
                    eventId = "-hQoCxB5t",
                    eventName = "paint_redo",
                    errors = ____messages.map {
                        // Message flattening.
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
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (____messages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'paint_redo': ${____messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                ____messages.forEach { println("[avo] ${it.message}") }
            }
        }

        // Six entries, sent under the same keys as paintUndo.
        val eventProperties = mapOf<String, Any?>(
            "paint_id" to paintId,
            "style" to style,
            "style_premium" to stylePremium!!.underlying,
            "prompt_name" to promptName,
            "prompt_status" to promptStatus!!.underlying,
            "instruct_prompt_name" to instructPromptName
        )

        // Eleven user entries.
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

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val ____eventPropsForLogging = eventProperties.toMutableMap()
            val ____userPropsForLogging = userProperties.toMutableMap()
            // Prints copies of both maps.
            __LOGGER__("[avo] Event Sent: paint_redo Event Props: $____eventPropsForLogging User Props: $____userPropsForLogging")
        }
        // Reports the event schema to the inspector through reflection
        __INSPECTOR__?.let {
            // Covers the lookup and the call.
            try {
                // Declared method with parameters String, Map, String, String.
                val inspectorFunction = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                // Allows the call even when the method is not public.
                inspectorFunction.isAccessible = true;
                // Passes the event name, the event map, the event id and the hash string.
                inspectorFunction.invoke(it, "paint_redo", eventProperties, "-hQoCxB5t", "a97dde6e8b1165cd5ea1c08342f5ea68520f6fb8e5b96b7febb96839da88580f");
            } catch(e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends paint_redo.
        firebaseAnalytics.logEvent("paint_redo", eventProperties)
    }

    /**
     * Tracks rewarded_ad_watched_to_unlock_edits with two event properties, paint_id and
     * ad_watched_to_completion, and eleven user properties; upCredits is a non-null Int.
     */
    override fun rewardedAdWatchedToUnlockEdits(userId_: String, paintId: String?, adWatchedToCompletion: Avo.AdWatchedToCompletion?, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upId: String?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val ____messages = mutableListOf<AvoAssertMessage>()
            ____messages.addAll(assertUpFollowers(upFollowers))
            ____messages.addAll(assertUpFollowing(upFollowing))

            // Holds the event id passed to AvoInvoke below.
            val ____branchName = "L6EV99r8W-"
            // Holds the hash string passed to AvoInvoke below.
            val ____versionId = "4372e2b9210c24bfcc0fd9ef8556230154193fb23a4825f8471bc8d0bd9328ac"

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(eventId = ____branchName, eventHash = ____versionId, messages = ____messages)

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Two event rows and twelve user rows. ?.toString() keeps null enums as real
                // nulls.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    eventId = "L6EV99r8W-",
                    eventName = "rewarded_ad_watched_to_unlock_edits",
                    errors = ____messages.map {
                        // Message flattening.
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
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (____messages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'rewarded_ad_watched_to_unlock_edits': ${____messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                ____messages.forEach { println("[avo] ${it.message}") }
            }
        }

        // Two entries.
        val eventProperties = mapOf<String, Any?>(
            "paint_id" to paintId,
            "ad_watched_to_completion" to adWatchedToCompletion!!.underlying
        )

        // Eleven user entries.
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

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val ____eventPropsForLogging = eventProperties.toMutableMap()
            val ____userPropsForLogging = userProperties.toMutableMap()
            // Prints copies of both maps.
            __LOGGER__("[avo] Event Sent: rewarded_ad_watched_to_unlock_edits Event Props: $____eventPropsForLogging User Props: $____userPropsForLogging")
        }
        // Reports the event schema to the inspector through reflection
        __INSPECTOR__?.let {
            // Covers the lookup and the call.
            try {
                // Declared method with parameters String, Map, String, String.
                val inspectorFunction = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java);
                // Allows the call even when the method is not public.
                inspectorFunction.isAccessible = true;
                // Passes the event name, the two-entry map, the event id and the hash string.
                inspectorFunction.invoke(it, "rewarded_ad_watched_to_unlock_edits", eventProperties, "L6EV99r8W-", "4372e2b9210c24bfcc0fd9ef8556230154193fb23a4825f8471bc8d0bd9328ac");
            } catch(e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Sends rewarded_ad_watched_to_unlock_edits.
        firebaseAnalytics.logEvent("rewarded_ad_watched_to_unlock_edits", eventProperties)
    }

    /**
     * Tracks follows_viewed with six event properties, including follow_list_type and
     * following_status, and eleven user properties.
     */
    override fun followsViewed(
        userId_: String,
        artistUsername: String?,
        artistId: String?,
        artistPremiumStatus: Avo.ArtistPremiumStatus?,
        artistPrivacySetting: Avo.ArtistPrivacySetting?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        followListType: Avo.FollowListType?,
        followingStatus: String?,
        upCredits: Int?
    ) {
        // Validation runs outside production, or in production when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val __messages = mutableListOf<AvoAssertMessage>()
            __messages.addAll(this.assertUpFollowers(upFollowers))
            __messages.addAll(this.assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(
                "PT5D6tzti",
                "18065bb3c91a5d913d7247d0da7b3750dfc127aa80d9d4df20de1297ec089b44",
                __messages
            ) 

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) { 
                // Six event rows with enums as toString() text, and twelve user rows.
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

            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__messages.isNotEmpty()) { 
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'follows_viewed': ${__messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (message in __messages) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Six entries; the enums by underlying value.
        val eventProperties =
            mapOf(
                "artist_username" to artistUsername,
                "artist_id" to artistId,
                "artist_premium_status" to artistPremiumStatus?.underlying,
                "artist_privacy_setting" to artistPrivacySetting?.underlying,
                "follow_list_type" to followListType?.underlying,
                "following_status" to followingStatus
            )
        // Eleven user entries.
        val userProperties =
            mapOf(

                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_is_onboarding" to upIsOnboarding,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
                "up_credits" to upCredits
            )

        // Logged only outside PROD; the maps are interpolated directly.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: follows_viewed Event Props: $eventProperties User Props: $userProperties")
        }

        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // This local named javaClass holds the inspector's runtime class.
                val javaClass = inspector.javaClass
                // Declared method with parameters String, Map, String, String.
                val method = javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the event map, the event id and the hash string.
                method.invoke(inspector, "follows_viewed", eventProperties, "PT5D6tzti", "18065bb3c91a5d913d7247d0da7b3750dfc127aa80d9d4df20de1297ec089b44")
            } catch (ignored: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
    
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties);    
        // Sends follows_viewed.
        firebaseAnalytics.logEvent("follows_viewed", eventProperties);
    }
    /**
     * Tracks credit_button_clicked with no event properties and eleven user properties; upCredits
     * is a non-null Int.
     */
    override fun creditButtonClicked(
        userId_: String,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int
    ) {
        // Validation runs outside production, or in production when the mobile debugger is enabled
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val __messages = mutableListOf<AvoAssertMessage>()
            __messages.addAll(this.assertUpFollowers(upFollowers))
            __messages.addAll(this.assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke(
                "x2qNcbFmbm",
                "a423abd78b0c19f9083a9d4f249398d66d2ad1e0e5a535b65fc4bbcbd024f858",
                __messages
            ) 

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null ||
                __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) { 
                // An empty event list and twelve user rows.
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

            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (__messages.isNotEmpty()) { 
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'credit_button_clicked': ${__messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (message in __messages) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Empty event map, typed Map<String, Any>.
        val eventProperties =
            mapOf<String, Any>(

            )
        // Eleven user entries.
        val userProperties =
            mapOf(

                "up_anon_id" to upAnonId,
                "up_app_theme" to upAppTheme?.underlying,
                "up_haptic_setting" to upHapticSetting?.underlying,
                "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
                "up_id" to upId,
                "up_privacy_setting" to upPrivacySetting?.underlying,
                "up_premium_status" to upPremiumStatus?.underlying,
                "up_is_onboarding" to upIsOnboarding,
                "up_followers" to upFollowers,
                "up_following" to upFollowing,
                "up_credits" to upCredits
            )

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: credit_button_clicked Event Props: $eventProperties User Props: $userProperties")
        }

        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // The inspector's runtime class.
                val javaClass = inspector.javaClass
                // Declared method with parameters String, Map, String, String.
                val method = javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the empty map, the event id and the hash string.
                method.invoke(inspector, "credit_button_clicked", eventProperties, "x2qNcbFmbm", "a423abd78b0c19f9083a9d4f249398d66d2ad1e0e5a535b65fc4bbcbd024f858")
            } catch (ignored: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
    
        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProperties);    
        // Sends credit_button_clicked.
        firebaseAnalytics.logEvent("credit_button_clicked", eventProperties);
    }

    /**
     * Tracks watch_ad_for_credits_popup with two event properties, one of them the non-null string
     * useCreditsPopupFeatures, and eleven user properties.
     */
    override fun watchAdForCreditsPopup(userId_: String, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int, adPopupButtonOption: Avo.AdPopupButtonOption?, useCreditsPopupFeatures: String) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val validationMessages = mutableListOf<AvoAssertMessage>()
            validationMessages.addAll(assertUpFollowers(upFollowers))
            validationMessages.addAll(assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("5mZ8hxueCe", "be525e91d9f3469e9c2cfc324fd7c59eb41da10b86f0501bc58908a1993289ea", validationMessages)

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Values here go through toString(), while the maps sent to the destination use
                // underlying for enums.
                val eventProperties = listOf<Map<String, Any>>(
                    mapOf("id" to "6Gu8X_Hzk", "name" to "ad_popup_button_option", "value" to adPopupButtonOption.toString()),
                    mapOf("id" to "U64oXwo5p", "name" to "use_credits_popup_features", "value" to useCreditsPopupFeatures))

                // Twelve rows, the user id first.
                val userProperties = listOf<Map<String, Any?>>(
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

                // Named arguments map each list to its postEvent slot.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    eventId = "5mZ8hxueCe",
                    eventName = "watch_ad_for_credits_popup",
                    errors = validationMessages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    eventProperties = eventProperties,
                    userProperties = userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (validationMessages.isNotEmpty()) {
                    // The message is joined with +.
                    throw IllegalArgumentException("Error sending event 'watch_ad_for_credits_popup': " + validationMessages[0].message)
                }
            } else {
                // Non-strict: each message is printed.
                for (item in validationMessages) {
                    println("[avo] " + item.message)
                }
            }
        }

        // Enums are sent as underlying values, not toString().
        val eventPropsMap = mapOf("ad_popup_button_option" to adPopupButtonOption?.underlying,
            "use_credits_popup_features" to useCreditsPopupFeatures)

        // Eleven user entries.
        val userPropsMap = mapOf("up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits)

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsMapLog = eventPropsMap.toMutableMap()
            val userPropsMapLog = userPropsMap.toMutableMap()
            // Prints copies of both maps.
            __LOGGER__("[avo] Event Sent: watch_ad_for_credits_popup Event Props: " + eventPropsMapLog + " User Props: " + userPropsMapLog)
        }

        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // MutableMap::class.java is java.util.Map, so the signature matches the other
                // events' lookups.
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the two-entry map, the event id and the hash string.
                method.invoke(inspector, "watch_ad_for_credits_popup", eventPropsMap, "5mZ8hxueCe", "be525e91d9f3469e9c2cfc324fd7c59eb41da10b86f0501bc58908a1993289ea")
            } catch (ex: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Named arguments show the destination's parameter names, userId and props.
        firebaseAnalytics.setUserProperties(userId = userId_,
            props = userPropsMap)
        // Sends the event by name with the event map as props.
        firebaseAnalytics.logEvent(
            name = "watch_ad_for_credits_popup",
            props = eventPropsMap)
    }

    /**
     * Tracks use_credits_popup. It mirrors watchAdForCreditsPopup but with
     * use_credit_popup_button_options as its enum property.
     */
    override fun useCreditsPopup(userId_: String, upAnonId: String?, upAppTheme: Avo.UpAppTheme?, upHapticSetting: Avo.UpHapticSetting?, upMultiOutputEnabled: Avo.UpMultiOutputEnabled?, upId: String?, upPrivacySetting: Avo.UpPrivacySetting?, upPremiumStatus: Avo.UpPremiumStatus?, upIsOnboarding: String?, upFollowers: Int, upFollowing: Int, upCredits: Int, useCreditPopupButtonOptions: Avo.UseCreditPopupButtonOptions?, useCreditsPopupFeatures: String) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // Filled by the two checks.
            val validationMessages = mutableListOf<AvoAssertMessage>()
            validationMessages.addAll(assertUpFollowers(upFollowers))
            validationMessages.addAll(assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("Z1718fYxG", "0972db43bebfd54040f0b15a8eb51d258cfa8c84827d79d1f16d20c60bf52ef7", validationMessages)

            // Posting rule; && binds tighter than ||.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Two rows: the enum as toString() text, plus the non-null features string.
                val eventProperties = listOf<Map<String, Any>>(
                    mapOf("id" to "X1YYVcJ0q", "name" to "use_credit_popup_button_options", "value" to useCreditPopupButtonOptions.toString()),
                    mapOf("id" to "U64oXwo5p", "name" to "use_credits_popup_features", "value" to useCreditsPopupFeatures))

                // Twelve rows, the user id first.
                val userProperties = listOf<Map<String, Any?>>(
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

                // Posts with named arguments.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    eventId = "Z1718fYxG",
                    eventName = "use_credits_popup",
                    errors = validationMessages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    eventProperties = eventProperties,
                    userProperties = userProperties)
            }
            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (validationMessages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'use_credits_popup': " + validationMessages[0].message)
                }
            } else {
                // Non-strict: each message is printed.
                for (item in validationMessages) {
                    println("[avo] " + item.message)
                }
            }
        }

        // Two entries; the enum by underlying value.
        val eventPropsMap = mapOf("use_credit_popup_button_options" to useCreditPopupButtonOptions?.underlying,
            "use_credits_popup_features" to useCreditsPopupFeatures)

        // Eleven user entries.
        val userPropsMap = mapOf("up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits)

        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            val eventPropsMapLog = eventPropsMap.toMutableMap()
            val userPropsMapLog = userPropsMap.toMutableMap()
            // Prints copies of both maps.
            __LOGGER__("[avo] Event Sent: use_credits_popup Event Props: " + eventPropsMapLog + " User Props: " + userPropsMapLog)
        }

        // Local copy of the inspector.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                // MutableMap::class.java resolves to java.util.Map.
                val method: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                // Allows the call even when the method is not public.
                method.isAccessible = true
                // Passes the event name, the map, the event id and the hash string.
                method.invoke(inspector, "use_credits_popup", eventPropsMap, "Z1718fYxG", "0972db43bebfd54040f0b15a8eb51d258cfa8c84827d79d1f16d20c60bf52ef7")
            } catch (ex: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first, with named arguments.
        firebaseAnalytics.setUserProperties(userId = userId_,
            props = userPropsMap)
        // Sends use_credits_popup.
        firebaseAnalytics.logEvent(
            name = "use_credits_popup",
            props = eventPropsMap)
    }

    /**
     * Tracks token_requested with two event properties, token_time and token_result, and eleven
     * user properties; upCredits is a non-null Int.
     */
    override fun tokenRequested(
        userId_: String,
        tokenTime: String?,
        tokenResult: Avo.TokenResult?,
        upAnonId: String?,
        upAppTheme: Avo.UpAppTheme?,
        upHapticSetting: Avo.UpHapticSetting?,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled?,
        upId: String?,
        upPrivacySetting: Avo.UpPrivacySetting?,
        upPremiumStatus: Avo.UpPremiumStatus?,
        upIsOnboarding: String?,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int
    ) {
        // Outside PROD this always runs; in PROD only with an enabled debugger.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            // An ArrayList filled by the two checks.
            val messages = ArrayList<AvoAssertMessage>()
            messages.addAll(assertUpFollowers(upFollowers))
            messages.addAll(assertUpFollowing(upFollowing))

            // AvoInvoke sees the messages before any strict throw.
            AvoInvoke.invoke("JLMHCv8LkN", "81bfae1acb4087c75089d97e3811b97bedc611cd6a96a86087e579895b449603", messages)

            // Posting rule: any debugger outside PROD, or an enabled one in PROD.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) ||
                (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())
            ) {
                // Two event rows; token_time is the raw string and token_result is toString()
                // text.
                val debuggerEntries = listOf(
                    mapOf("id" to "6DTDeEkhy", "name" to "token_time", "value" to tokenTime),
                    mapOf("id" to "Z5BrLw3Mv", "name" to "token_result", "value" to tokenResult.toString())
                )

                // Twelve user rows, the user id first.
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

                // Posts the flattened messages and both row lists.
                __MOBILE_DEBUGGER_POST_EVENT__(
                    "JLMHCv8LkN",
                    "token_requested",
                    messages.map { mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    debuggerEntries,
                    debuggerEnrichedProperties)
            }

            // Strict: the first message aborts the call.
            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    // Only the first message is quoted.
                    throw IllegalArgumentException("Error sending event 'token_requested': ${messages[0].message}")
                }
            } else {
                // Non-strict: each message is printed.
                for (message in messages) {
                    println("[avo] ${message.message}")
                }
            }
        }
        // Two entries; token_result by underlying value.
        val props = mapOf(
            "token_time" to tokenTime,
            "token_result" to tokenResult?.underlying
        )
        // Eleven user entries.
        val userProps = mapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme?.underlying,
            "up_haptic_setting" to upHapticSetting?.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled?.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting?.underlying,
            "up_premium_status" to upPremiumStatus?.underlying,
            "up_is_onboarding" to upIsOnboarding,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits
        )
        // Logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            var appendEventProps = props.toMutableMap()
            var appendUserProps = userProps.toMutableMap()
            // Prints the copies, for example "Event Props: {token_time=null, token_result=null}".
            __LOGGER__("[avo] Event Sent: token_requested Event Props: $appendEventProps User Props: $appendUserProps")
        }

        // The inspector is called by reflection so that older inspector versions without this method still work
        val inspector = __INSPECTOR__
        // Skipped when no inspector was passed.
        if (inspector != null) {
            try {
                // Declared method with parameters String, Map, String, String.
                val declaredMethod: Method = inspector.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // Allows the call even when the method is not public.
                declaredMethod.isAccessible = true
                // Passes the event name, the two-entry map, the event id and the hash string.
                declaredMethod.invoke(inspector, "token_requested", props, "JLMHCv8LkN", "81bfae1acb4087c75089d97e3811b97bedc611cd6a96a86087e579895b449603")
            } catch (e: Exception) {
                // Failures are logged and sending continues.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties first.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        // Sends token_requested.
        firebaseAnalytics.logEvent("token_requested", props)
    }
}
