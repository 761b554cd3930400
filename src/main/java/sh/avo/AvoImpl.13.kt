package sh.avo

import android.content.Context
import java.lang.reflect.Method

// Tracking functions that validate their inputs, send debugger and inspector data,
// log in non-production builds and forward events to Firebase.
class AvoImpl @JvmOverloads constructor(
    strict: Boolean = true,
    context: Context? = null,
    initialMobileDebugger: AvoDebugger? = null,
    config: AvoConfig? = null
) : Avo {
    /**
     * When true, validation messages cause a throw; when false, they are printed and the event is
     * still tracked.
     */
    private val __STRICT__: Boolean
    /**
     * Null means no environment was configured. Every check compares against PROD, so null behaves
     * like a non-production env: validation runs and events are logged.
     */
    private val __ENV__: AvoEnv?
    private lateinit var __LOGGER__: (message: String) -> Unit
    private lateinit var firebaseAnalytics: ICustomDestination
    private var __INSPECTOR__: Any? = null

    /**
     * Both fields are optional. A null env or logger keeps the defaults chosen in init.
     */
    class AvoConfig(
            val env: AvoEnv? = null,
            internal val logger: ((message: String) -> Unit)? = null)

    init {

       /**
        * Every instance forwards to the same CustomDestination object.
        */
       this.firebaseAnalytics = CustomDestination
		var env: AvoEnv? = null
		var logger: ((message: String) -> Unit)? = null

		if (config != null) {
			env = config.env
			logger = config.logger
		}
		val actualEnv = env

        this.__STRICT__ = strict
        this.__ENV__ = actualEnv
        /**
         * Outside production the default logger is used. In production a no-op lambda is used, so
         * nothing is logged unless a logger is supplied.
         */
        this.__LOGGER__ = if (!Avo.isProduction) Avo.DEFAULT_LOGGER else { message ->
        }

        /**
         * A config logger replaces either choice, in production as well.
         */
        logger?.let { this.__LOGGER__ = it }

        context?.let {
            Avo.inspectorImpl
                    .also {
                        if (it != null) {
                            // The inspector is created only when both a context and
                            // Avo.inspectorImpl are present. A null env is passed as PROD here,
                            // while every other check in this class treats a null env as non-PROD.
                            __INSPECTOR__ = it.initializeAvoInspector(it::class.java, context, __ENV__ ?: AvoEnv.PROD)
                        }
                    }
        }

        initialMobileDebugger?.let {
            // Avo.mobileDebugger is shared state, so the last instance built with a debugger sets
            // it for all instances.
            Avo.mobileDebugger = it
        }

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
            paintId: String,
            upAppTheme: Avo.UpAppTheme,
            upHapticSetting: Avo.UpHapticSetting,
            upAnonId: String,
            upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
            upId: String,
            upPrivacySetting: Avo.UpPrivacySetting,
            upPremiumStatus: Avo.UpPremiumStatus,
            upIsOnboarding: String,
            upFollowers: Int,
            upFollowing: Int,
            upCredits: Int) {
        // validate inputs
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {


            // Collect validation messages
            val allValidationMessages = mutableListOf<AvoAssertMessage>()

            
                // Each Int user prop has its own assertion. Any messages it returns are appended,
                // and an empty result means the value passed.
                allValidationMessages.addAll(assertUpFollowers(upFollowers))
            
                allValidationMessages.addAll(assertUpFollowing(upFollowing))
            

            // This receives the collected messages before the debugger post and the strict check,
            // so it runs even for events that will then throw.
            AvoInvoke.invoke("1JNvKKBfoe", "e140a710d48b7ae95fe44b3f59d1dc95699f1e513dc9bae173dce08c0d93dd80", allValidationMessages)

            // Send data to the Avo debugger
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // The debugger receives the event, with its errors, before the strict check. An
                // event that fails validation still appears there even when it then throws.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "1JNvKKBfoe",
                        "play_button_clicked",
                        errors = allValidationMessages.map {msg -> mapOf(
                                "tag" to msg.javaClass.simpleName,
                                "propertyId" to msg.propertyId,
                                "message" to msg.message
                        )},
                        props = listOf( mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId) ),
                        userProps = listOf(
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
                // Validation also runs in production when the mobile debugger is enabled, so this
                // can throw there too. Only the first message is reported. The throw skips
                // logging, the inspector and Firebase, so the event is not tracked at all.
                if (allValidationMessages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'play_button_clicked': ${allValidationMessages.first().message}")
                }
            } else {
                allValidationMessages.forEach {
                    // Non-strict messages go to standard output, not through __LOGGER__, so a
                    // logger supplied in AvoConfig does not receive them.
                    println("[avo] ${it.message}")
                }
            }
        }

        // track event
        val eventProps = mapOf<String, Any>(
                "paint_id" to paintId)
        // Firebase gets the underlying enum values and the Ints as numbers, while the debugger
        // above gets toString() of each. A change to either enum form affects these two paths
        // differently.
        val userProps = mapOf<String, Any>(
                    "up_app_theme" to upAppTheme.getUnderlying(),
                    "up_haptic_setting" to upHapticSetting.getUnderlying(),
                    "up_anon_id" to upAnonId,
                    "up_multi_output_enabled" to upMultiOutputEnabled.getUnderlying(),
                    "up_id" to upId,
                    "up_privacy_setting" to upPrivacySetting.getUnderlying(),
                    "up_premium_status" to upPremiumStatus.getUnderlying(),
                    "up_is_onboarding" to upIsOnboarding,
                    "up_followers" to upFollowers,
                    "up_following" to upFollowing,
                    "up_credits" to upCredits

        )
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: play_button_clicked Event Props: ${eventProps.toMap()} User Props: ${userProps.toMap()}")
        }
        // The property is copied to a local so the null check holds for the smart cast in the
        // block below.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                val methodName = "avoFunctionTrackSchemaFromEvent"
                val sig = arrayOf(String::class.java, Map::class.java, String::class.java, String::class.java)
                val avoInspectorClass: Class<*> = inspector.javaClass
                // getDeclaredMethod finds only methods declared on the inspector's own class, not
                // inherited ones, and the parameter types must be exactly String, Map, String,
                // String. A missing method, an access failure or an exception thrown inside the
                // call all land in the catch below.
                val avoFunctionTrackSchemaFromEvent: Method = avoInspectorClass.getDeclaredMethod(methodName, *sig)
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                // The inspector is given the event props only; the user props are not passed to
                // it.
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "play_button_clicked", eventProps, "1JNvKKBfoe", "e140a710d48b7ae95fe44b3f59d1dc95699f1e513dc9bae173dce08c0d93dd80")
            } catch (e: Exception) {
                // A reflective failure is only logged here. The event still goes on to Firebase
                // below.
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties are set before the event is logged, and userId_ is passed along with
        // them.
        this.firebaseAnalytics.setUserProperties(userId_, userProps)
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
            upAppTheme: Avo.UpAppTheme,
            upHapticSetting: Avo.UpHapticSetting,
            upId: String,
            upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
            upPrivacySetting: Avo.UpPrivacySetting,
            upPremiumStatus: Avo.UpPremiumStatus,
            upIsOnboarding: String,
            upFollowers: Int,
            upFollowing: Int) {
        // validate inputs
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {


            // Collect validation messages
            val allValidationMessages = mutableListOf<AvoAssertMessage>()

            
                allValidationMessages.addAll(assertUpFollowers(upFollowers))
            
                allValidationMessages.addAll(assertUpFollowing(upFollowing))
            

            AvoInvoke.invoke("J-7_EbgPt5", "282f272965abdcecae05de243e42a0a24056a36ca76cef4682209b13ad0626d0", allValidationMessages)

            // Send data to the Avo debugger
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // The props list is empty because this event has no event properties; only user
                // props are sent.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "J-7_EbgPt5",
                        "discord_premium_clicked",
                        errors = allValidationMessages.map {msg -> mapOf(
                                "tag" to msg.javaClass.simpleName,
                                "propertyId" to msg.propertyId,
                                "message" to msg.message
                        )},
                        props = listOf( ),
                        userProps = listOf(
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
                if (allValidationMessages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'discord_premium_clicked': ${allValidationMessages.first().message}")
                }
            } else {
                allValidationMessages.forEach {
                    println("[avo] ${it.message}")
                }
            }
        }

        // track event
        val eventProps = mapOf<String, Any>(
)
        // This event sends no up_anon_id or up_credits. Each event function lists only its own
        // user props, so the sets differ between events.
        val userProps = mapOf<String, Any>(
                    "up_app_theme" to upAppTheme.getUnderlying(),
                    "up_haptic_setting" to upHapticSetting.getUnderlying(),
                    "up_id" to upId,
                    "up_multi_output_enabled" to upMultiOutputEnabled.getUnderlying(),
                    "up_privacy_setting" to upPrivacySetting.getUnderlying(),
                    "up_premium_status" to upPremiumStatus.getUnderlying(),
                    "up_is_onboarding" to upIsOnboarding,
                    "up_followers" to upFollowers,
                    "up_following" to upFollowing

        )
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: discord_premium_clicked Event Props: ${eventProps.toMap()} User Props: ${userProps.toMap()}")
        }
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                val methodName = "avoFunctionTrackSchemaFromEvent"
                val sig = arrayOf(String::class.java, Map::class.java, String::class.java, String::class.java)
                val avoInspectorClass: Class<*> = inspector.javaClass
                val avoFunctionTrackSchemaFromEvent: Method = avoInspectorClass.getDeclaredMethod(methodName, *sig)
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "discord_premium_clicked", eventProps, "J-7_EbgPt5", "282f272965abdcecae05de243e42a0a24056a36ca76cef4682209b13ad0626d0")
            } catch (e: Exception) {
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        this.firebaseAnalytics.setUserProperties(userId_, userProps)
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
            zoomIntoImageType: Avo.ZoomIntoImageType,
            upAnonId: String,
            upAppTheme: Avo.UpAppTheme,
            upHapticSetting: Avo.UpHapticSetting,
            upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
            upId: String,
            upPrivacySetting: Avo.UpPrivacySetting,
            upPremiumStatus: Avo.UpPremiumStatus,
            upIsOnboarding: String) {
        // validate inputs
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {


            // Collect validation messages
            val allValidationMessages = mutableListOf<AvoAssertMessage>()

            
            // zoomIntoImage has no assertions and no strict branch, so the list stays empty and
            // this event never throws on validation.
            AvoInvoke.invoke("ufW9umneZ6", "422ba4d0249e7c92e997167b9809c95a818db5eb51cdaacf9ed25924cefed05c", allValidationMessages)

            // Send data to the Avo debugger
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // This uses the same debugger gate as the other events. The image type is sent in
                // its toString() form.
                __MOBILE_DEBUGGER_POST_EVENT__(
                        "ufW9umneZ6",
                        "zoom_into_image",
                        errors = allValidationMessages.map {msg -> mapOf(
                                "tag" to msg.javaClass.simpleName,
                                "propertyId" to msg.propertyId,
                                "message" to msg.message
                        )},
                        props = listOf( mapOf("id" to "Hw15sph2Pv", "name" to "zoom_into_image_type", "value" to zoomIntoImageType.toString()) ),
                        userProps = listOf(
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
        val eventProps = mapOf<String, Any>(
                "zoom_into_image_type" to zoomIntoImageType.getUnderlying())
        val userProps = mapOf<String, Any>(
                    "up_anon_id" to upAnonId,
                    "up_app_theme" to upAppTheme.getUnderlying(),
                    "up_haptic_setting" to upHapticSetting.getUnderlying(),
                    "up_multi_output_enabled" to upMultiOutputEnabled.getUnderlying(),
                    "up_id" to upId,
                    "up_privacy_setting" to upPrivacySetting.getUnderlying(),
                    "up_premium_status" to upPremiumStatus.getUnderlying(),
                    "up_is_onboarding" to upIsOnboarding

        )
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: zoom_into_image Event Props: ${eventProps.toMap()} User Props: ${userProps.toMap()}")
        }
        val inspector = __INSPECTOR__
        if (inspector != null) {
            try {
                val methodName = "avoFunctionTrackSchemaFromEvent"
                val sig = arrayOf(String::class.java, Map::class.java, String::class.java, String::class.java)
                val avoInspectorClass: Class<*> = inspector.javaClass
                val avoFunctionTrackSchemaFromEvent: Method = avoInspectorClass.getDeclaredMethod(methodName, *sig)
                avoFunctionTrackSchemaFromEvent.isAccessible = true
                avoFunctionTrackSchemaFromEvent.invoke(inspector, "zoom_into_image", eventProps, "ufW9umneZ6", "422ba4d0249e7c92e997167b9809c95a818db5eb51cdaacf9ed25924cefed05c")
            } catch (e: Exception) {
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        this.firebaseAnalytics.setUserProperties(userId_, userProps)
        this.firebaseAnalytics.logEvent("zoom_into_image", eventProps)
    }

}
