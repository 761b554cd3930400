package sh.avo

class AvoImpl(
		private var __LOGGER__: (String) -> Unit,
		private val __STRICT__: Boolean,
		private val __ENV__: AvoEnv,
		private var firebaseAnalytics: ICustomDestination,
		private var __INSPECTOR__: Any?
) : Avo {


	override fun notificationBellClicked(
			userId_: String,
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
			upCredits: Int,
	) {


		// Validation, AvoInvoke and the debugger only run outside PROD or when the mobile debugger
		// is enabled. In PROD without it, no checks run and strict mode can never throw.
		if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
			val validationErrors = mutableListOf<AvoAssertMessage>()
			// Only the follower and following counts are checked. All other properties pass
			// through unvalidated.
			validationErrors.addAll(assertUpFollowers(upFollowers))
			validationErrors.addAll(assertUpFollowing(upFollowing))
			// AvoInvoke receives the error list even when it is empty, so valid events are
			// reported too.
			AvoInvoke.invoke(
				eventId = "dYatF6Gm8T",
				eventHash = "bcf912cca18092e1ad0fd0f23cedb64430b58d9f70b211c4bc564bd568d6484e",
				validationErrors = validationErrors
			)


			// Outside PROD, events are posted whenever a debugger instance exists. In PROD, the
			// debugger must be explicitly enabled.
			if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
				__MOBILE_DEBUGGER_POST_EVENT__(
					eventId = "dYatF6Gm8T",
					eventName = "notification_bell_clicked",
					errors = validationErrors.map {
						// The tag is the runtime simple class name of each assertion message, so
						// subclasses of AvoAssertMessage are told apart there.
						mapOf(
							"tag" to it::class.java.simpleName,
							"propertyId" to it.propertyId,
							"message" to it.message)
					},
					props = listOf(
					),
					userProps = listOf(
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


			// In strict mode the first validation error throws before anything reaches the
			// inspector or firebaseAnalytics, so an invalid event is dropped entirely. Otherwise
			// every error is printed with println, not through __LOGGER__.
			if (__STRICT__) {
				if (validationErrors.isNotEmpty()) {
					throw IllegalArgumentException("Error sending event 'notification_bell_clicked': ${validationErrors[0].message}")
				}
			} else {
				validationErrors.forEach { error ->
					println("[avo] ${error.message}")
				}
			}
		}

		// This event has no event properties. An empty map is still passed to the inspector and
		// firebaseAnalytics.
		val eventProperties = mapOf<String, Any?>(
		)
		// Enum-typed properties are sent as their underlying value, while the debugger payload
		// uses toString(). The two representations can differ.
		val userProperties = mapOf<String, Any?>(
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
			// The maps are only copied for printing, and this log line appears only outside PROD.
			__LOGGER__("[avo] Event Sent: notification_bell_clicked Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
		}

		// Report the event schema to the Avo Inspector through reflection.
		__INSPECTOR__?.let {
			try {
				// The inspector is looked up by reflection with this exact (String, Map, String,
				// String) signature. A missing method or a failing invoke is caught here and only
				// logged. Only event properties are reported; user properties never reach the
				// inspector.
				it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java).apply { isAccessible = true }.invoke(it,
						
					"notification_bell_clicked",
					eventProperties,

					"dYatF6Gm8T",
					"bcf912cca18092e1ad0fd0f23cedb64430b58d9f70b211c4bc564bd568d6484e")
			} catch(e: Exception) {
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		
		// User properties are set on every call, before the event is logged, in every environment
		// including PROD.
		firebaseAnalytics.setUserProperties(userId_, userProperties)
		firebaseAnalytics.logEvent(	
			
			"notification_bell_clicked",
			eventProperties,
		)


	}


	/**
	 * Unlike notificationBellClicked, upCredits is nullable here. With null, the debugger shows
	 * the string "null", while userProperties carries an actual null value.
	 */
	override fun paintUndo(
			userId_: String,
			paintId: String,
			style: String,
			stylePremium: Avo.StylePremium,
			promptName: String,
			promptStatus: Avo.PromptStatus,
			instructPromptName: String,
			upAnonId: String,
			upAppTheme: Avo.UpAppTheme,
			upHapticSetting: Avo.UpHapticSetting,
			upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
			upId: String,
			upPremiumStatus: Avo.UpPremiumStatus,
			upPrivacySetting: Avo.UpPrivacySetting,
			upIsOnboarding: String,
			upFollowers: Int,
			upFollowing: Int,
			upCredits: Int?,
	) {


		if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
			val validationErrors = mutableListOf<AvoAssertMessage>()
			validationErrors.addAll(assertUpFollowers(upFollowers))
			validationErrors.addAll(assertUpFollowing(upFollowing))
			AvoInvoke.invoke(
				eventId = "R5jGy9xcFF",
				eventHash = "5609b2f789858a929f13d9489f7dcb4ac9a85156bc9cab0c1cedafe3e8f4c644",
				validationErrors = validationErrors
			)


			if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
				__MOBILE_DEBUGGER_POST_EVENT__(
					eventId = "R5jGy9xcFF",
					eventName = "paint_undo",
					errors = validationErrors.map {
						mapOf(
							"tag" to it::class.java.simpleName,
							"propertyId" to it.propertyId,
							"message" to it.message)
					},
					props = listOf(
						mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
						mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
						mapOf("id" to "rg-od7z0Y6", "name" to "style_premium", "value" to stylePremium.toString()),
						mapOf("id" to "FJDkVSgDEO", "name" to "prompt_name", "value" to promptName),
						mapOf("id" to "420A_Le9st", "name" to "prompt_status", "value" to promptStatus.toString()),
						mapOf("id" to "tcjU9zmxAR", "name" to "instruct_prompt_name", "value" to instructPromptName),
					),
					userProps = listOf(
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


			// As with notificationBellClicked, strict mode throws on the first error before the
			// event is forwarded anywhere.
			if (__STRICT__) {
				if (validationErrors.isNotEmpty()) {
					throw IllegalArgumentException("Error sending event 'paint_undo': ${validationErrors[0].message}")
				}
			} else {
				validationErrors.forEach { error ->
					println("[avo] ${error.message}")
				}
			}
		}

		val eventProperties = mapOf<String, Any?>(
			"paint_id" to paintId,
			"style" to style,
			"style_premium" to stylePremium.underlying,
			"prompt_name" to promptName,
			"prompt_status" to promptStatus.underlying,
			"instruct_prompt_name" to instructPromptName,
		)
		val userProperties = mapOf<String, Any?>(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme.underlying,
			"up_haptic_setting" to upHapticSetting.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled.underlying,
			"up_id" to upId,
			"up_premium_status" to upPremiumStatus.underlying,
			"up_privacy_setting" to upPrivacySetting.underlying,
			"up_is_onboarding" to upIsOnboarding,
			"up_followers" to upFollowers,
			"up_following" to upFollowing,
			"up_credits" to upCredits,
		)

		if (__ENV__ != AvoEnv.PROD) {
			__LOGGER__("[avo] Event Sent: paint_undo Event Props: ${eventProperties.toMutableMap()} User Props: ${userProperties.toMutableMap()}")
		}

		// Report the event schema to the Avo Inspector through reflection.
		__INSPECTOR__?.let {
			try {
				it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java).apply { isAccessible = true }.invoke(it,
						
					"paint_undo",
					eventProperties,

					"R5jGy9xcFF",
					"5609b2f789858a929f13d9489f7dcb4ac9a85156bc9cab0c1cedafe3e8f4c644")
			} catch(e: Exception) {
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		
		firebaseAnalytics.setUserProperties(userId_, userProperties)
		firebaseAnalytics.logEvent(	
			
			"paint_undo",
			eventProperties,
		)


	}


}
