package sh.avo

/**
 * Generated tracker that validates each event outside production, optionally mirrors it to a
 * mobile debugger and an inspector, then forwards it to the firebaseAnalytics destination.
 */
class AvoImpl : Avo {

    private var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    /**
     * lateinit, so calling any tracking method before this is assigned throws
     * UninitializedPropertyAccessException at the final send step, after validation and logging
     * have already run.
     */
    private lateinit var firebaseAnalytics: ICustomDestination
    /**
     * Held as Any? and reached only by reflection. When null, the inspector step is skipped
     * entirely.
     */
    private var __INSPECTOR__: Any? = null
    /**
     * Tracks paint_delete. Order: validate, optionally post to the debugger, fail or print, build
     * payloads, log, notify the inspector, then send user properties and the event.
     */
    override fun paintDelete(
        userId_: String, deleteType: Avo.DeleteType,
        numberOfLikes: String,
        upAnonId: String,
        upAppTheme: Avo.UpAppTheme,
        upHapticSetting: Avo.UpHapticSetting,
        upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
        upId: String,
        upPrivacySetting: Avo.UpPrivacySetting,
        upPremiumStatus: Avo.UpPremiumStatus,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?,
    ) {
        // Validation runs only outside PROD, or in PROD when the mobile debugger is enabled. In a
        // plain PROD build no assertion is checked and nothing can throw here.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertions: MutableList<AvoAssertMessage> = mutableListOf()
            assertions.addAll(assertUpFollowers(upFollowers))
            assertions.addAll(assertUpFollowing(upFollowing))
            // Receives the same event id and hash that are later passed to the inspector, together
            // with the assertions gathered so far.
            AvoInvoke.invoke("Oc3BZ1nEwL", "64e7ea25c844e47ba00872f83cf552cc085b50031a66d9cd5a9dc6e0f2431e54", assertions)

            // One map per assertion. "tag" is the runtime class's simple name, so it depends on
            // the concrete AvoAssertMessage subtype.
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

            // Outside PROD, a non-null debugger instance is enough. In PROD, the enabled check
            // decides, whatever this condition says about the instance.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
                // Debugger payloads stringify enums with toString(), while the real payload below
                // uses underlying, so the two can show different values for the same property.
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
                // "User Id" appears only in this debugger list. For the real send, userId_ goes to
                // setUserProperties as a separate argument and is never put in the map.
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

                __MOBILE_DEBUGGER_POST_EVENT__("Oc3BZ1nEwL", "paint_delete",
                    validationResults, eventProps, userProps)
            }
            // In strict mode the first failed assertion aborts the call. Nothing is logged,
            // inspected or sent to firebaseAnalytics, and only the first message appears in the
            // exception.
            if (__STRICT__) {
                if (assertions.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'paint_delete': ${assertions[0].message}")
                }
            } else {
                // Non-strict mode prints every message with println rather than __LOGGER__, so a
                // custom logger does not see these lines.
                for (assertion in assertions) {
                    println("[avo] ${assertion.message}")
                }
            }
        }

        // Built regardless of validation, so in PROD the values go out unchecked.
        val eventProperties: MutableMap<String, Any?> = mutableMapOf(
            "delete_type" to deleteType.underlying,
            "number_of_likes" to numberOfLikes,
        )

        val userProperties: MutableMap<String, Any?> = mutableMapOf(
            "up_anon_id" to upAnonId,
            "up_app_theme" to upAppTheme.underlying,
            "up_haptic_setting" to upHapticSetting.underlying,
            "up_multi_output_enabled" to upMultiOutputEnabled.underlying,
            "up_id" to upId,
            "up_privacy_setting" to upPrivacySetting.underlying,
            "up_premium_status" to upPremiumStatus.underlying,
            "up_followers" to upFollowers,
            "up_following" to upFollowing,
            "up_credits" to upCredits,
        )

        // The "Event Sent" log fires before the send actually happens, so a later exception still
        // leaves this line in the log.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: paint_delete Event Props: $eventProperties User Props: $userProperties")
        }

        // Only event properties, not user properties, are passed to the inspector.
        this.__INSPECTOR__?.let { inspector ->
            try {
                val inspectorClass = inspector::class.java
                // getDeclaredMethod finds only methods declared on the inspector's own class, not
                // inherited ones. A missing method surfaces as NoSuchMethodException and is caught
                // below.
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java)
                // Needed so the lookup still works when the method is not public.
                method.isAccessible = true
                method.invoke(inspector, "paint_delete", eventProperties, "Oc3BZ1nEwL", "64e7ea25c844e47ba00872f83cf552cc085b50031a66d9cd5a9dc6e0f2431e54")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        
        // User properties are set before the event is logged, under the same userId_.
        this.firebaseAnalytics.setUserProperties(userId_, userProperties)
        this.firebaseAnalytics.logEvent("paint_delete", eventProperties)
    }
    /**
     * Tracks paint_published. It follows the same flow as paintDelete, with more event properties
     * and the extra up_is_onboarding user property.
     */
    override fun paintPublished(
        userId_: String, promptName: String,
        paintName: String,
        style: String,
        paintId: String,
        influenceLevel: Avo.InfluenceLevel,
        inputImagePosition: String,
        inputImageType: Avo.InputImageType,
        paintPublishedSource: Avo.PaintPublishedSource,
        stylePremium: Avo.StylePremium,
        asVariation: Avo.AsVariation,
        editedWithText: Avo.EditedWithText,
        instructPromptName: String,
        editedWithMask: Avo.EditedWithMask,
        uploadImageToEdit: Avo.UploadImageToEdit,
        aspectRatio: Avo.AspectRatio,
        allowOnFeed: Avo.AllowOnFeed,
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
        upCredits: Int?,
    ) {
        // Same gate as paintDelete: validation is skipped in PROD unless the mobile debugger is
        // enabled.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val assertions: MutableList<AvoAssertMessage> = mutableListOf()
            assertions.addAll(assertUpFollowers(upFollowers))
            assertions.addAll(assertUpFollowing(upFollowing))
            // The id and hash here must match those passed to the inspector for paint_published
            // further down.
            AvoInvoke.invoke("2xs5SLP3CG", "5e3b73678478330748de38cf4eddb0e796d245505e7d6a22959399e848f06f63", assertions)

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

            // Same debugger gate as paintDelete.
            if (__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || __ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__()) {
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

                __MOBILE_DEBUGGER_POST_EVENT__("2xs5SLP3CG", "paint_published",
                    validationResults, eventProps, userProps)
            }
            // A strict-mode failure stops the event before any send.
            if (__STRICT__) {
                if (assertions.isNotEmpty()) {
                    throw IllegalArgumentException("Error sending event 'paint_published': ${assertions[0].message}")
                }
            } else {
                // Messages go to standard output via println, not through __LOGGER__.
                for (assertion in assertions) {
                    println("[avo] ${assertion.message}")
                }
            }
        }

        // String properties such as prompt_name and instruct_prompt_name pass through as given.
        // Empty strings are neither checked nor dropped here.
        val eventProperties: MutableMap<String, Any?> = mutableMapOf(
            "prompt_name" to promptName,
            "paint_name" to paintName,
            "style" to style,
            "paint_id" to paintId,
            "influence_level" to influenceLevel.underlying,
            "input_image_position" to inputImagePosition,
            "input_image_type" to inputImageType.underlying,
            "paint_published_source" to paintPublishedSource.underlying,
            "style_premium" to stylePremium.underlying,
            "as_variation" to asVariation.underlying,
            "edited_with_text" to editedWithText.underlying,
            "instruct_prompt_name" to instructPromptName,
            "edited_with_mask" to editedWithMask.underlying,
            "upload_image_to_edit" to uploadImageToEdit.underlying,
            "aspect_ratio" to aspectRatio.underlying,
            "allow_on_feed" to allowOnFeed.underlying,
        )

        // Unlike paintDelete, this also carries up_is_onboarding as a plain string.
        val userProperties: MutableMap<String, Any?> = mutableMapOf(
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
            __LOGGER__("[avo] Event Sent: paint_published Event Props: $eventProperties User Props: $userProperties")
        }

        // The reflective call is repeated for every event with no caching, and is skipped when no
        // inspector is set.
        this.__INSPECTOR__?.let { inspector ->
            try {
                val inspectorClass = inspector::class.java
                val method = inspectorClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent",
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java)
                method.isAccessible = true
                method.invoke(inspector, "paint_published", eventProperties, "2xs5SLP3CG", "5e3b73678478330748de38cf4eddb0e796d245505e7d6a22959399e848f06f63")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        
        // User properties are set first, then the event is logged.
        this.firebaseAnalytics.setUserProperties(userId_, userProperties)
        this.firebaseAnalytics.logEvent("paint_published", eventProperties)
    }

}
