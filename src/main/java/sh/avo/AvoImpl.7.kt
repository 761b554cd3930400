package sh.avo

/**
 * Lateinit fields must be assigned before any tracking call, or reading them throws
 * UninitializedPropertyAccessException.
 */
class AvoImpl : Avo {
	private var __STRICT__: Boolean = false
	private lateinit var __ENV__: AvoEnv
	private lateinit var __LOGGER__: (message: String) -> Unit
	private lateinit var firebaseAnalytics: ICustomDestination
	private var __INSPECTOR__: Any? = null

	override fun paintStarted(
		userId_: String,
		generateAgain: GenerateAgain,
		promptName: String,
		promptPosition: String,
		promptStatus: PromptStatus,
		style: String,
		stylePosition: String,
		inputImageType: InputImageType,
		influenceLevel: InfluenceLevel,
		inputImagePosition: String,
		styleSource: StyleSource,
		stylePremium: StylePremium,
		asVariation: AsVariation,
		editedWithText: EditedWithText,
		instructPromptName: String,
		editedWithMask: EditedWithMask,
		uploadImageToEdit: UploadImageToEdit,
		aspectRatio: AspectRatio,
		upAnonId: String,
		upAppTheme: UpAppTheme,
		upHapticSetting: UpHapticSetting,
		upMultiOutputEnabled: UpMultiOutputEnabled,
		upId: String,
		upPrivacySetting: UpPrivacySetting,
		upPremiumStatus: UpPremiumStatus,
		upIsOnboarding: String,
		upFollowers: Int,
		upFollowing: Int,
		upCredits: Int?,
		creditsUsed: Int,
	) {
		val eventProps = mutableMapOf<String, Any?>()
		val userProps = mutableMapOf<String, Any?>()

		eventProps["generate_again"] = generateAgain.underlying
		eventProps["prompt_name"] = promptName
		eventProps["prompt_position"] = promptPosition
		eventProps["prompt_status"] = promptStatus.underlying
		eventProps["style"] = style
		eventProps["style_position"] = stylePosition
		eventProps["input_image_type"] = inputImageType.underlying
		eventProps["influence_level"] = influenceLevel.underlying
		eventProps["input_image_position"] = inputImagePosition
		eventProps["style_source"] = styleSource.underlying
		eventProps["style_premium"] = stylePremium.underlying
		eventProps["as_variation"] = asVariation.underlying
		eventProps["edited_with_text"] = editedWithText.underlying
		eventProps["instruct_prompt_name"] = instructPromptName
		eventProps["edited_with_mask"] = editedWithMask.underlying
		eventProps["upload_image_to_edit"] = uploadImageToEdit.underlying
		eventProps["aspect_ratio"] = aspectRatio.underlying
		// Keys are the snake_case property names and must match the "name" entries in the debugger
		// lists below.
		eventProps["credits_used"] = creditsUsed
		userProps["up_anon_id"] = upAnonId
		userProps["up_app_theme"] = upAppTheme.underlying
		userProps["up_haptic_setting"] = upHapticSetting.underlying
		userProps["up_multi_output_enabled"] = upMultiOutputEnabled.underlying
		userProps["up_id"] = upId
		userProps["up_privacy_setting"] = upPrivacySetting.underlying
		userProps["up_premium_status"] = upPremiumStatus.underlying
		userProps["up_is_onboarding"] = upIsOnboarding
		userProps["up_followers"] = upFollowers
		userProps["up_following"] = upFollowing
		// upCredits may be null; the map then holds null, and the debugger shows the string
		// "null".
		userProps["up_credits"] = upCredits

		// Validation and debugger reporting run outside PROD, or in PROD only when the mobile
		// debugger is enabled. Only the follower and following counts are asserted; other
		// properties are passed through unchecked.
		if (__ENV__ !== AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
			val assertionResults = mutableListOf<AvoAssertMessage>()
			assertionResults.addAll(assertUpFollowers(upFollowers))
			assertionResults.addAll(assertUpFollowing(upFollowing))

			// The stream id and schema id here must match those given to the inspector and the
			// debugger below for the same event.
			AvoInvoke.invoke(
				"8omuaDMKr8",
				"3ab42deac0d1cb136fcd6f2ed1df50fd5aca6d61dd3d49c7b144048658bf4f50",
				assertionResults
			)

			// && binds tighter than ||, so this posts to the debugger outside PROD only when
			// __MOBILE_DEBUGGER__ is non-null, and in PROD only when __MOBILE_DEBUGGER_ENABLED__()
			// is true.
			if (__ENV__ !== AvoEnv.PROD && __MOBILE_DEBUGGER__ != null || (__ENV__ === AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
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
				// userId_ appears only here and in setUserProperties; it is not a key in
				// userProps.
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
				val debuggerMessages = assertionResults.map {
					mapOf(
						"tag" to it::class.java.simpleName,
						"propertyId" to it.propertyId,
						"message" to it.message
					)
				}

				__MOBILE_DEBUGGER_POST_EVENT__(
					"8omuaDMKr8",
					"paint_started",
					debuggerMessages,
					debuggerEventProps,
					debuggerUserProps
				)
			}

			// In strict mode the first failed assertion throws here, before logging, the inspector
			// and Firebase, so the event is not sent at all. Otherwise every message is printed
			// and sending continues.
			if (__STRICT__) {
				assertionResults.firstOrNull()?.let {
					throw IllegalArgumentException("Error sending event 'paint_started': ${it.message}")
				}
			} else {
				assertionResults.forEach {
					println("[avo] ${it.message}")
				}
			}
		}

		if (__ENV__ !== AvoEnv.PROD) {
			// The log is built from copies of the maps, not the maps sent below.
			val eventPropsCopy = eventProps.toMutableMap()
			val userPropsCopy = userProps.toMutableMap()

			__LOGGER__("[avo] Event Sent: paint_started Event Props: $eventPropsCopy User Props: $userPropsCopy")
		}

		// Reading the property into a local lets the null check smart-cast it, which a mutable
		// property does not allow.
		val inspector = __INSPECTOR__
		if (inspector != null) {
			// Call avoFunctionTrackSchemaFromEvent via reflection
			try {
				val eventName = "paint_started"
				val streamId = "8omuaDMKr8"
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
				// Only event properties go to the inspector; user properties are not passed.
				method.invoke(inspector, eventName, eventProps, streamId, schemaId)

			} catch (e: Exception) {
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}

		// User properties are set before the event is logged, always with the same userProps map
		// that was built above.
		firebaseAnalytics.setUserProperties(userId_, userProps)
		firebaseAnalytics.logEvent("paint_started", eventProps)
	}

}
