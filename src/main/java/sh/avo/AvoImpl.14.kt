package sh.avo

import java.lang.reflect.Method

class AvoImpl(
    private val __ENV__: AvoEnv,
    private val __STRICT__: Boolean
) : Avo {

    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException,
     * including in the non-PROD log line and the inspector catch.
     */
    private lateinit var __LOGGER__: (String) -> Unit
    private lateinit var firebaseAnalytics: ICustomDestination
    /**
     * Null means no inspector is attached, and schema tracking is skipped.
     */
    private var __INSPECTOR__: Any? = null

    override fun paintFinalized(
        userId_: String,
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        promptName: String,
        promptStatus: Avo.PromptStatus,
        promptPosition: String,
        style: String,
        stylePosition: String,
        inputImageType: Avo.InputImageType,
        inputImagePosition: String,
        influenceLevel: Avo.InfluenceLevel,
        styleSource: Avo.StyleSource,
        stylePremium: Avo.StylePremium,
        numberOfOutputsAvailable: String,
        numberOfOutputsLoaded: String,
        asVariation: Avo.AsVariation,
        variationsSource: Avo.VariationsSource,
        editedWithText: Avo.EditedWithText,
        instructPromptName: String,
        editedWithMask: Avo.EditedWithMask,
        uploadImageToEdit: Avo.UploadImageToEdit,
        aspectRatio: Avo.AspectRatio,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        layoutChoice: Avo.LayoutChoice,
        upIsOnboarding: String,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?
    ) {
        // In PROD, validation and debugger reporting run only when the mobile debugger is enabled.
        // Otherwise execution goes straight to building and sending the event.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val messages = mutableListOf<AvoAssertMessage>()
            // Only upFollowers and upFollowing are asserted; no other argument is checked before
            // sending.
            messages.addAll(assertUpFollowers(
                upFollowers = upFollowers
            ))
            messages.addAll(assertUpFollowing(
                upFollowing = upFollowing
            ))
            // Receives the assertion messages along with the event id and hash that also appear in
            // the inspector call below. Keep those two strings in sync.
            AvoInvoke.invoke(
                "87-Gh6M-7w",
                "7a16a0483b623879285171930393b4c3793598905799a6402021d1e190fb9279",
                messages
            )

            // && binds tighter than ||, so this reads as (non-PROD and debugger present) or (PROD
            // and debugger enabled). In PROD, the debugger's presence alone is not enough.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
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

            // In strict mode the first assertion message aborts the call here. Neither the
            // inspector nor firebaseAnalytics receives the event. Non-strict mode prints every
            // message and still sends it.
            if (__STRICT__) {
                if (messages.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'paint_finalized': ${messages[0].message}")
                }
            } else {
                for (message in messages) {
                    println("[avo] ${message.message}")
                }
            }
        }

        // Enum arguments are sent as their underlying values, while the debugger payload above
        // uses toString(). Keys must match the "name" entries used there.
        var map = mapOf(
            "generate_again" to generateAgain.underlying,
            "paint_id" to paintId,
            "prompt_name" to promptName,
            "prompt_status" to promptStatus.underlying,
            "prompt_position" to promptPosition,
            "style" to style,
            "style_position" to stylePosition,
            "input_image_type" to inputImageType.underlying,
            "input_image_position" to inputImagePosition,
            "influence_level" to influenceLevel.underlying,
            "style_source" to styleSource.underlying,
            "style_premium" to stylePremium.underlying,
            "number_of_outputs_available" to numberOfOutputsAvailable,
            "number_of_outputs_loaded" to numberOfOutputsLoaded,
            "as_variation" to asVariation.underlying,
            "variations_source" to variationsSource.underlying,
            "edited_with_text" to editedWithText.underlying,
            "instruct_prompt_name" to instructPromptName,
            "edited_with_mask" to editedWithMask.underlying,
            "upload_image_to_edit" to uploadImageToEdit.underlying,
            "aspect_ratio" to aspectRatio.underlying,
            "layout_choice" to layoutChoice.underlying,
        )

        // Unlike the debugger's string values, numeric props keep their Int type here. upCredits
        // may be null and is passed through as a null value. userId_ is not in this map; it goes
        // to setUserProperties as a separate argument.
        var userProps = mapOf(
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
            this.__LOGGER__("[avo] Event Sent: paint_finalized Event Props: ${map.toMutableMap()} User Props: ${userProps.toMutableMap()}")
        }

        // Copied to a local val so the null check smart-casts; the var field could not be
        // smart-cast.
        val inspector = __INSPECTOR__
        if (inspector != null) {
            // Called reflectively so that inspector versions lacking this method are tolerated
            try {
                // getDeclaredMethod looks only at the inspector's own class, not inherited
                // methods. A missing method, or any failure inside invoke, falls to the catch
                // below and the event is still sent.
                val fn: Method = inspector.javaClass.getDeclaredMethod(
                    "avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
                // Needed so the method can be invoked even when it is not public.
                fn.setAccessible(true)
                fn.invoke(inspector, "paint_finalized", map, "87-Gh6M-7w", "7a16a0483b623879285171930393b4c3793598905799a6402021d1e190fb9279")
            } catch (e: Exception) {
                this.__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties are set before the event is logged, in every environment and whether or
        // not validation ran.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        firebaseAnalytics.logEvent("paint_finalized", map)
    }

}
