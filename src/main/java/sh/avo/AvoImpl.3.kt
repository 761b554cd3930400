package sh.avo

import java.lang.reflect.Method

/**
 * __ENV__ decides whether the checks and logging run. __STRICT__ decides whether a failed
 * assertion throws or only prints.
 */
class AvoImpl(
    private val __ENV__: AvoEnv,
    private val __STRICT__: Boolean): Avo {
    /**
     * The logger is lateinit and must be assigned before any tracking call. The catch branch below
     * calls it even in PROD, so reading it unassigned throws UninitializedPropertyAccessException.
     */
    private lateinit var __LOGGER__: (message: kotlin.String) -> kotlin.Unit
    /**
     * When this is null, the reflective inspector call is skipped.
     */
    private var __INSPECTOR__: Any? = null
    /**
     * This must also be assigned before any tracking call. Every event ends by calling
     * setUserProperties and then logEvent on it.
     */
    private lateinit var firebaseAnalytics: ICustomDestination
    /**
     * Only user properties are recorded, and the event itself carries an empty property map.
     * setUserProperties runs before logEvent, so swapping the two calls changes which user
     * property values are in place when the event is logged.
     */
    override fun onboardingStarted(
        userId_: kotlin.String,
        upAnonId: kotlin.String,
        upAppTheme: UpAppTheme,
        upHapticSetting: UpHapticSetting,
        upId: kotlin.String,
        upMultiOutputEnabled: UpMultiOutputEnabled,
        upPrivacySetting: UpPrivacySetting,
        upPremiumStatus: UpPremiumStatus) {
        // In PROD with the debugger disabled, this whole block is skipped. No assertions, no
        // AvoInvoke call and no debugger post happen, and only the sending below runs.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            
            
            // This list stays empty in onboardingStarted. No asserts run here, so this event never
            // fails a strict check.
            val __AVO_ASSERT_MESSAGES__: MutableList<AvoAssertMessage> = mutableListOf<AvoAssertMessage>()
            AvoInvoke.invoke(schemaId = "A00sjVMZeC", streamId = "06e7460f56cbb1072c4049f5c0462dd5bfc95b407ad93b6efee6ce1434644f8c", messages = __AVO_ASSERT_MESSAGES__)

            // This is narrower than the outer guard. Outside PROD, __MOBILE_DEBUGGER__ must also
            // be non-null. In PROD, __MOBILE_DEBUGGER_ENABLED__() must be true. Assertions and
            // AvoInvoke can therefore run without anything being posted to the debugger.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // onboarding_started has no event properties, so the debugger receives an empty
                // list.
                val mobileDebuggerEventProps: List<Map<kotlin.String, Any?>> = 
                    emptyList()
                // The user id is listed for the debugger under a fixed id. It is not part of
                // userProperties and reaches firebaseAnalytics as the separate first argument of
                // setUserProperties.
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

                // Each assertion is posted with its class simple name as "tag", which keeps the
                // kind of failure separate from its message text.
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
                                "up_app_theme" to upAppTheme.underlying,
                                "up_haptic_setting" to upHapticSetting.underlying,
                                "up_id" to upId,
                                "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
                                "up_privacy_setting" to upPrivacySetting.underlying,
                                "up_premium_status" to upPremiumStatus.underlying)

        // The full property maps are logged only outside PROD.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: onboarding_started Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }

        // The inspector is called by reflection so older inspector versions without this method still work
        val inspector = __INSPECTOR__
        // The field is copied to a local first so the null check and the call below use the same
        // reference.
        if (inspector != null) {
            try {
                // getDeclaredMethod only finds a method declared on the inspector's own class, not
                // one it inherits. The four parameter types must match exactly.
                val declaredMethod: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    kotlin.String::class.java, Map::class.java, kotlin.String::class.java, kotlin.String::class.java)
                // This lets the inspector method be called even when it is not public.
                declaredMethod.isAccessible = true
                declaredMethod.invoke(inspector, "onboarding_started", eventProperties, "A00sjVMZeC", "06e7460f56cbb1072c4049f5c0462dd5bfc95b407ad93b6efee6ce1434644f8c")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Update User Properties
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Trigger the event
        firebaseAnalytics.logEvent("onboarding_started", eventProperties)
    }
    /**
     * The steps run in order: assertions (outside PROD or with the debugger enabled), the optional
     * strict throw, the logging outside PROD, the inspector, then the user properties and the
     * event. An exception from a strict check stops the method before anything reaches
     * firebaseAnalytics.
     */
    override fun paintCompleted(
        userId_: kotlin.String,
        generationTime: kotlin.String,
        generateAgain: GenerateAgain,
        paintId: kotlin.String,
        promptName: kotlin.String,
        promptPosition: kotlin.String,
        promptStatus: PromptStatus,
        style: kotlin.String,
        stylePosition: kotlin.String,
        inputImageType: InputImageType,
        inputImagePosition: kotlin.String,
        influenceLevel: InfluenceLevel,
        styleSource: StyleSource,
        stylePremium: StylePremium,
        adShown: AdShown,
        parentPaintId: kotlin.String,
        asVariation: AsVariation,
        editedWithText: EditedWithText,
        instructPromptName: kotlin.String,
        adType: AdType,
        editedWithMask: EditedWithMask,
        uploadImageToEdit: UploadImageToEdit,
        aspectRatio: AspectRatio,
        upAnonId: kotlin.String,
        upAppTheme: UpAppTheme,
        upHapticSetting: UpHapticSetting,
        upMultiOutputEnabled: UpMultiOutputEnabled,
        upId: kotlin.String,
        upPrivacySetting: UpPrivacySetting,
        upPremiumStatus: UpPremiumStatus,
        upIsOnboarding: kotlin.String,
        upFollowers: kotlin.Int,
        upFollowing: kotlin.Int,
        upCredits: kotlin.Int?,
        creditsUsed: kotlin.Int) {
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            
            
            val __AVO_ASSERT_MESSAGES__: MutableList<AvoAssertMessage> = mutableListOf<AvoAssertMessage>()
            // Only upFollowers and upFollowing are asserted. upCredits and creditsUsed reach the
            // event unchecked.
            __AVO_ASSERT_MESSAGES__.addAll(this.assertUpFollowers(upFollowers))
__AVO_ASSERT_MESSAGES__.addAll(this.assertUpFollowing(upFollowing))
            // AvoInvoke receives the assertion messages collected so far. The two asserts must run
            // before this call for their messages to be included.
            AvoInvoke.invoke(schemaId = "EMC1oqaBvw", streamId = "835d9a0bd2431e472fc8d9df26d0569c46e9ba86c0c431a7ab56d053f41387b9", messages = __AVO_ASSERT_MESSAGES__)

            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                // Enum-like arguments appear here through toString(), while the sent event
                // properties use underlying, so the debugger text and the sent value may differ.
                // Here credits_used is a string, but it is sent as an Int.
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
                // Debugger values are strings made with toString(). For example, a null upCredits
                // shows as "null", and upFollowers 12 shows as "12". The userProperties map below
                // sends the real null and the Int 12 instead.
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

                __MOBILE_DEBUGGER_POST_EVENT__(eventId = "EMC1oqaBvw",
                    eventName = "paint_completed",
                    __AVO_ASSERT_MESSAGES__.map{ it -> kotlin.collections.mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) },
                    mobileDebuggerEventProps,
                    mobileDebuggerUserProps)
            }

            // Strict mode throws IllegalArgumentException before any property is sent, so a failed
            // assertion drops this event entirely. Only the first message appears in the exception
            // text. This check sits inside the guard at the top of the method, so in PROD without
            // the debugger the assertions are never run and nothing can throw.
            if (__STRICT__) {
                if (__AVO_ASSERT_MESSAGES__.isNotEmpty()) {
                    // The message names the event, for example "Error sending event
                    // 'paint_completed': " followed by the first assertion text.
                    throw IllegalArgumentException("Error sending event 'paint_completed': ${__AVO_ASSERT_MESSAGES__[0].message}")
                }
            } else {
                // Without strict mode, every assertion message is printed and the event is still
                // sent with the values that failed.
                for(message in __AVO_ASSERT_MESSAGES__) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Set up Event Properties
        val eventProperties: Map<kotlin.String, Any?> = mapOf(
                                "generation_time" to generationTime,
                                "generate_again" to generateAgain.underlying,
                                "paint_id" to paintId,
                                "prompt_name" to promptName,
                                "prompt_position" to promptPosition,
                                "prompt_status" to promptStatus.underlying,
                                "style" to style,
                                "style_position" to stylePosition,
                                "input_image_type" to inputImageType.underlying,
                                "input_image_position" to inputImagePosition,
                                "influence_level" to influenceLevel.underlying,
                                "style_source" to styleSource.underlying,
                                "style_premium" to stylePremium.underlying,
                                "ad_shown" to adShown.underlying,
                                "parent_paint_id" to parentPaintId,
                                "as_variation" to asVariation.underlying,
                                "edited_with_text" to editedWithText.underlying,
                                "instruct_prompt_name" to instructPromptName,
                                "ad_type" to adType.underlying,
                                "edited_with_mask" to editedWithMask.underlying,
                                "upload_image_to_edit" to uploadImageToEdit.underlying,
                                "aspect_ratio" to aspectRatio.underlying,
                                "credits_used" to creditsUsed)

        // Set up User Properties
        val userProperties: Map<kotlin.String, Any?> = mapOf(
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
                                "up_credits" to upCredits)

        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: paint_completed Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
        }

        // The inspector is called by reflection so older inspector versions without this method still work
        val inspector = __INSPECTOR__
        // The inspector gets only the event properties, never the user properties.
        if (inspector != null) {
            try {
                val declaredMethod: Method = inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    kotlin.String::class.java, Map::class.java, kotlin.String::class.java, kotlin.String::class.java)
                declaredMethod.isAccessible = true
                declaredMethod.invoke(inspector, "paint_completed", eventProperties, "EMC1oqaBvw", "835d9a0bd2431e472fc8d9df26d0569c46e9ba86c0c431a7ab56d053f41387b9")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // Update User Properties
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        // Trigger the event
        firebaseAnalytics.logEvent("paint_completed", eventProperties)
    }
}
