package sh.avo

/**
 * Implements Avo by validating, reporting and forwarding each tracking call; paintSaved is the one
 * shown, sending the paint_saved event to the Firebase destination.
 */
class AvoImpl : Avo {

    /**
     * Must be set before paintSaved runs outside PROD, or before an inspector call fails in any
     * environment; otherwise reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var __LOGGER__: (message: String) -> Unit

    /**
     * Fixed at false, so assertion failures are only printed and the throw in paintSaved is never
     * reached.
     */
    private val __STRICT__: Boolean = false

    /**
     * Read at the start of every paintSaved call, so it must be initialized first.
     */
    private lateinit var __ENV__: AvoEnv

    /**
     * Called in every environment at the end of paintSaved, so it must be set even in PROD.
     */
    private lateinit var firebaseAnalytics: ICustomDestination

    /**
     * Typed Any? so its method is found by reflection; null skips the inspector step.
     */
    private var __INSPECTOR__: Any? = null

    override fun paintSaved(
        userId_: String,
        downloadType: Avo.DownloadType,
        paintId: String,
        paintName: String,
        paintSource: Avo.PaintSource,
        influenceLevel: Avo.InfluenceLevel,
        inputImagePosition: String,
        inputImageType: Avo.InputImageType,
        rowNumber: String,
        asVariation: Avo.AsVariation,
        numberOfLikes: String,
        style: String,
        styleSource: Avo.StyleSource,
        stylePremium: Avo.StylePremium,
        artistId: String,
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
        upIsOnboarding: String,
        upFollowers: Int,
        upFollowing: Int,
        upCredits: Int?
    ) {

        // Validation and debugger reporting run outside PROD, or in PROD only when the mobile
        // debugger is enabled.
        if (this.__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val schema = mutableListOf<AvoAssertMessage>()
            // Only the follower and following counts are asserted here; no other argument is
            // checked.
            schema.addAll(assertUpFollowers(upFollowers = upFollowers))
            schema.addAll(assertUpFollowing(upFollowing = upFollowing))

            // This event id and hash pair is passed again to the inspector below, so both call
            // sites must change together.
            AvoInvoke.invoke(
                "Up2FN8vn1o",
                "6b0904720374dadd5239dd816ba9216b353be5a8b1c3a168c47ca7d6704c6191",
                schema
            )

            // Outside PROD the debugger object must exist; in PROD the enabled check is repeated.
            val canRealTrack = if (this.__ENV__ != AvoEnv.PROD) {
                __MOBILE_DEBUGGER__ != null
            } else {
                __MOBILE_DEBUGGER_ENABLED__()
            }
            if (canRealTrack) {
                // Enum values are rendered with toString() here, while eventProps below uses
                // underlying, so the two can differ.
                val eventPropListMaps = mutableListOf<Map<String, String>>()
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

                // The user id goes first under a fixed id and appears only in this debugger list;
                // Firebase gets it as a separate argument.
                val userPropListMaps = mutableListOf<Map<String, String>>()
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
                // A null upCredits becomes the string "null" here, for example null.toString()
                // gives "null".
                userPropListMaps.add(mapOf(
                    "id" to "5NHet4JgD",
                    "name" to "up_credits",
                    "value" to upCredits.toString()
                ))
                // The tag is the runtime class name of each assertion message, so renaming those
                // classes changes what the debugger shows.
                val schemaListMaps = schema.map { property ->
                    mapOf(
                        "tag" to property.javaClass.simpleName,
                        "propertyId" to property.propertyId,
                        "message" to property.message,
                    )
                }

                __MOBILE_DEBUGGER_POST_EVENT__(
                    "Up2FN8vn1o",
                    "paint_saved",
                    schemaListMaps,
                    eventPropListMaps,
                    userPropListMaps
                )
            }

            // Strict mode would report only the first message, for example schema[0] when there
            // are three.
            if (this.__STRICT__) {
                if (!schema.isEmpty()) {
                    throw java.lang.IllegalArgumentException("Error sending event 'paint_saved': " + schema[0].message)
                }
            } else {
                for (assertMessage in schema) {
                    println("[avo] ${assertMessage.message}")
                }
            }
        }

        // mapOf keeps insertion order, so keys are logged and sent in this order; enums are sent
        // by their underlying value.
        val eventProps = mapOf(
            "download_type" to downloadType.underlying,
            "paint_id" to paintId,
            "paint_name" to paintName,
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
            "aspect_ratio" to aspectRatio.underlying,
        )

        // up_credits may hold null, and the user id is not included here.
        val userProps = mapOf(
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

        // Copied to a mutable map only to format the log line.
        if (this.__ENV__ != AvoEnv.PROD) {
            val caller = this.__LOGGER__
            caller("[avo] Event Sent: paint_saved Event Props: ${eventProps.toMutableMap()} User Props: ${userProps.toMutableMap()}")
        }

        // Any exception from the lookup or the call, including a missing method, is caught and
        // logged, and the event still goes to Firebase.
        this.__INSPECTOR__?.let {
            try {
                // Inside with, this is the inspector rather than AvoImpl, so the reflective call
                // targets the inspector instance.
                with(it) {
                    // The signature must match exactly (String, Map, String, String), or
                    // getDeclaredMethod throws NoSuchMethodException.
                    val avoFunctionTrackSchemaFromEventMethod = this::class.java.getDeclaredMethod(
                        "avoFunctionTrackSchemaFromEvent",
                        String::class.java,
                        Map::class.java,
                        String::class.java,
                        String::class.java
                    )
                    avoFunctionTrackSchemaFromEventMethod.let {
                        // getDeclaredMethod can return a non-public method, which can only be
                        // invoked after this.
                        it.isAccessible = true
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
                // This is outside the with block, so this again refers to AvoImpl and its logger.
                val caller = this.__LOGGER__
                caller("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        // User properties are set before the event is logged; if a strict assertion throws above,
        // neither call runs.
        firebaseAnalytics.setUserProperties(userId_, userProps)
        firebaseAnalytics.logEvent("paint_saved", eventProps)
    }

}
