package sh.avo

import java.lang.reflect.Method

/**
 * Implements Avo. Each tracking method validates in debug setups, then always hands the event to
 * the Firebase destination and, when present, the inspector.
 */
class AvoImpl : Avo {
    /**
     * As a lateinit property, calling it before it is assigned throws
     * UninitializedPropertyAccessException, and it is used on every non-PROD send.
     */
    private lateinit var __LOGGER__: (String) -> Unit
    private val __STRICT__: Boolean
    private val __ENV__: AvoEnv
    private lateinit var firebaseAnalytics: ICustomDestination
    private var __INSPECTOR__: Any?

    override fun paintShared(userId_: String, paintId: String, paintName: String, shareSource: String, paintSource: Avo.PaintSource, influenceLevel: Avo.InfluenceLevel, inputImagePosition: String, inputImageType: Avo.InputImageType, rowNumber: String, asVariation: Avo.AsVariation, numberOfLikes: String, style: String, styleSource: Avo.StyleSource, stylePremium: Avo.StylePremium, artistId: String, editedWithText: Avo.EditedWithText, instructPromptName: String, editedWithMask: Avo.EditedWithMask, uploadImageToEdit: Avo.UploadImageToEdit, aspectRatio: Avo.AspectRatio, upAnonId: String, upAppTheme: Avo.UpAppTheme, upHapticSetting: Avo.UpHapticSetting, upMultiOutputEnabled: Avo.UpMultiOutputEnabled, upId: String, upPrivacySetting: Avo.UpPrivacySetting, upPremiumStatus: Avo.UpPremiumStatus, upIsOnboarding: String, upFollowers: Int, upFollowing: Int, upCredits: Int?) {
        // Validation runs outside PROD, or in PROD only when the mobile debugger is enabled. A
        // PROD build without the debugger skips all assertions.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val __asserts = arrayListOf<AvoAssertMessage>()
            // Only the follower and following counts are asserted. Every other argument is passed
            // through unchecked.
            __asserts.addAll(assertUpFollowers(upFollowers))
            __asserts.addAll(assertUpFollowing(upFollowing))
            AvoInvoke.invoke("380zUBfvwE", "3cf7def72d9dd13f85c70aabc36a168fdce75096f9dce57e87c4c53abba29e24", __asserts)
            // Outside PROD the debugger only needs to be non-null. In PROD it must report itself
            // enabled, matching the gate above.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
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
                // upCredits is nullable, and Kotlin's toString on null gives the text "null", so
                // the debugger shows that string rather than an absent value.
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
                __MOBILE_DEBUGGER_POST_EVENT__("380zUBfvwE", "paint_shared", __asserts.map { mapOf("tag" to it.javaClass.simpleName, "propertyId" to it.propertyId, "message" to it.message) }, __eventPropsForDebugger, __userPropsForDebugger)
            }
            // In strict mode the first failing assertion aborts the call before anything reaches
            // the inspector or Firebase. Otherwise every message is printed and the event is still
            // sent.
            if (__STRICT__) {
                if (__asserts.isNotEmpty()) {
                    // Only the first message is reported. The others remain visible in the
                    // debugger post above.
                    throw IllegalArgumentException("Error sending event 'paint_shared': " + __asserts[0].message)
                }
            } else {
                for (__assert in __asserts) {
                    println("[avo] " + __assert.message)
                }
            }
        }
        // Enums are sent as their underlying values here, while the debugger lists use toString().
        // The two can differ.
        val __eventProps = mapOf("paint_id" to paintId,
                                "paint_name" to paintName,
                                "share_source" to shareSource,
                                "paint_source" to paintSource.underlying,
                                "influence_level" to influenceLevel.underlying,
                                "input_image_position" to inputImagePosition,
                                "input_image_type" to inputImageType.underlying,
                                "row_number" to rowNumber,
                                "as_variation" to asVariation.underlying,
                                "number_of_likes" to numberOfLikes,
                                "style" to style,
                                "style_source" to styleSource.underlying,
                                "style_premium" to stylePremium.underlying,
                                "artist_id" to artistId,
                                "edited_with_text" to editedWithText.underlying,
                                "instruct_prompt_name" to instructPromptName,
                                "edited_with_mask" to editedWithMask.underlying,
                                "upload_image_to_edit" to uploadImageToEdit.underlying,
                                "aspect_ratio" to aspectRatio.underlying
        )
        // up_credits may hold null, and the map passes it on as is. The follower counts go in as
        // Int, not as strings.
        val __userProps = mapOf("up_anon_id" to upAnonId,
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
            val __eventPropsMutable = __eventProps.toMutableMap()
            val __userPropsMutable = __userProps.toMutableMap()
            __LOGGER__("[avo] Event Sent: paint_shared Event Props: " + __eventPropsMutable + " User Props: " + __userPropsMutable)
        }
        // The property is copied to a local val so the null check smart-casts. A var property
        // cannot be smart-cast.
        val __inspector = __INSPECTOR__
        if (__inspector != null) {
            // Called reflectively so that inspector versions without this method are tolerated.
            try {
                // getDeclaredMethod only finds a method declared on the inspector's own runtime
                // class, not an inherited one. The parameter types must match exactly.
                val method: Method = __inspector.javaClass.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
                method.isAccessible = true
                method.invoke(__inspector, "paint_shared", __eventProps, "380zUBfvwE", "3cf7def72d9dd13f85c70aabc36a168fdce75096f9dce57e87c4c53abba29e24")
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }
        // User properties are set before the event is logged, so this order must be kept.
        firebaseAnalytics.setUserProperties(userId_, __userProps)
        firebaseAnalytics.logEvent("paint_shared", __eventProps)
    }
}
