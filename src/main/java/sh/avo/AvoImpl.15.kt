package sh.avo

// Event-sending functions for make_variations_clicked and artwork_reported.
// Each one runs the event checks when not in production (or when the mobile
// debugger is enabled), forwards the payload to the debugger when one is
// attached, logs the event, reports it to the inspector when one is attached,
// and then sends the user properties and the event to the analytics destination.
internal class AvoImpl(private val __ENV__: AvoEnv, private val __STRICT__: Boolean): Avo {

	override fun makeVariationsClicked(
		userId_: String,
		upAnonId: String,
		upAppTheme: Avo.UpAppTheme,
		upHapticSetting: Avo.UpHapticSetting,
		upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
		upPrivacySetting: Avo.UpPrivacySetting,
		upId: String,
		upPremiumStatus: Avo.UpPremiumStatus,
		upIsOnboarding: String,
		upFollowers: Int,
		upFollowing: Int,
		upCredits: Int?
	) {
		// Validate event
		val __mobileDebuggerEnabled__ = (__ENV__ != AvoEnv.PROD) || __MOBILE_DEBUGGER_ENABLED__()
		// In PROD the checks run only when the mobile debugger flag is on. In every other
		// environment they always run.
		if (__mobileDebuggerEnabled__) {
			val messages = mutableListOf<AvoAssertMessage>()
			messages.addAll(assertUpFollowers(upFollowers))
			messages.addAll(assertUpFollowing(upFollowing))
			AvoInvoke.invoke("WZ0GyGDZD8", "baeb652095181d60abec48824de2ee5d6459edb2fc485753e40902ea205c407b", messages)
			// && binds tighter than ||. Outside PROD a debugger must be attached; in PROD the
			// enabled flag alone decides.
			val forwardToDebugger = (__ENV__ != AvoEnv.PROD) && __MOBILE_DEBUGGER__ != null ||
				(__ENV__ == AvoEnv.PROD) && __MOBILE_DEBUGGER_ENABLED__()
			if (forwardToDebugger) {
				// This event has no event properties, so the debugger receives an empty list.
				val eventProperties = listOf<Map<String, Any?>>()
				// A null upCredits is shown here as the string "null", because Kotlin's toString
				// on a nullable gives that.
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
				// Each message is tagged with the simple class name of its concrete type, so the
				// debugger can tell the kinds of check apart.
				__MOBILE_DEBUGGER_POST_EVENT__("WZ0GyGDZD8", "make_variations_clicked", messages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) }, eventProperties, userProperties)
			}
			// In strict mode any failed check throws before anything is sent, and only the first
			// message is reported.
			if (__STRICT__) {
				if (messages.isNotEmpty()) {
					throw IllegalArgumentException("Error sending event 'make_variations_clicked': ${messages[0].message}")
				}
			} else {
				// Outside strict mode failures are printed and the event is still sent.
				messages.forEach { message ->
					println("[avo] ${message.message}")
				}
			}
		}

		// Send event
		val eventProperties = mapOf<String, Any?>(
		)
		// Enum-typed values are sent as their underlying value, not their toString. up_credits may
		// be null and is passed on as null.
		val userPropertiesMap = mapOf(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme.underlying,
			"up_haptic_setting" to upHapticSetting.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled.underlying,
			"up_privacy_setting" to upPrivacySetting.underlying,
			"up_id" to upId,
			"up_premium_status" to upPremiumStatus.underlying,
			"up_is_onboarding" to upIsOnboarding,
			"up_followers" to upFollowers,
			"up_following" to upFollowing,
			"up_credits" to upCredits
		)
		if (__ENV__ != AvoEnv.PROD) {
			// The payload is logged only outside PROD.
			__LOGGER__("[avo] Event Sent: make_variations_clicked Event Props: " + eventProperties.toMutableMap() + " User Props: " + userPropertiesMap.toMutableMap())
		}
		__INSPECTOR__?.let { inspector ->
			try {
				// getDeclaredMethod only finds a method declared on the inspector's own class, not
				// an inherited one. A lookup or invoke failure is caught and logged, so the event
				// is still sent.
				val method = inspector::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
				method.isAccessible = true
				method.invoke(inspector, "make_variations_clicked", eventProperties, "WZ0GyGDZD8", "baeb652095181d60abec48824de2ee5d6459edb2fc485753e40902ea205c407b")
			} catch (exception: Exception) {
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		// The user properties are set before the event is logged.
		firebaseAnalytics.setUserProperties(userId_, userPropertiesMap)
		firebaseAnalytics.logEvent("make_variations_clicked", eventProperties)
	}

	override fun artworkReported(
		userId_: String,
		artworkReportedSource: Avo.ArtworkReportedSource,
		reportReason: Avo.ReportReason,
		paintId: String,
		paintName: String,
		style: String,
		promptName: String,
		upAnonId: String,
		upAppTheme: Avo.UpAppTheme,
		upHapticSetting: Avo.UpHapticSetting,
		upId: String,
		upPremiumStatus: Avo.UpPremiumStatus,
		upMultiOutputEnabled: Avo.UpMultiOutputEnabled,
		upPrivacySetting: Avo.UpPrivacySetting,
		upIsOnboarding: String
	) {
		// Validate event
		val __mobileDebuggerEnabled__ = (__ENV__ != AvoEnv.PROD) || __MOBILE_DEBUGGER_ENABLED__()
		if (__mobileDebuggerEnabled__) {
			val messages = mutableListOf<AvoAssertMessage>()
			// No per-property checks are added for this event, and there is no strict-mode or
			// print step after them.
			AvoInvoke.invoke("P8P276SU7F", "1b8ba8188e5bb978ba8fabfbeb5b62c5e6b690a4e5ff00ebcf82a3c92b93dfbb", messages)
			// The same rule as for make_variations_clicked applies: outside PROD a debugger must
			// be attached; in PROD the enabled flag alone decides.
			val forwardToDebugger = (__ENV__ != AvoEnv.PROD) && __MOBILE_DEBUGGER__ != null ||
				(__ENV__ == AvoEnv.PROD) && __MOBILE_DEBUGGER_ENABLED__()
			if (forwardToDebugger) {
				val eventProperties = listOf(
					mapOf("id" to "bC5uSf4zoO", "name" to "artwork_reported_source", "value" to artworkReportedSource.toString()),
					mapOf("id" to "Pd1620WWTe", "name" to "report_reason", "value" to reportReason.toString()),
					mapOf("id" to "DOENkmOY2N", "name" to "paint_id", "value" to paintId),
					mapOf("id" to "lJRXya6N8A", "name" to "paint_name", "value" to paintName),
					mapOf("id" to "EKDlQUnV2A", "name" to "style", "value" to style),
					mapOf("id" to "FJDkVSgDEO", "name" to "prompt_name", "value" to promptName)
				)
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
				__MOBILE_DEBUGGER_POST_EVENT__("P8P276SU7F", "artwork_reported", messages.map { mapOf("tag" to it::class.java.simpleName, "propertyId" to it.propertyId, "message" to it.message) }, eventProperties, userProperties)
			}
		}

		// Send event
		val eventProperties = mapOf("artwork_reported_source" to artworkReportedSource.underlying, "report_reason" to reportReason.underlying, "paint_id" to paintId, "paint_name" to paintName, "style" to style, "prompt_name" to promptName)
		// Enum-typed values go out as their underlying value. This event sends no up_followers,
		// up_following or up_credits.
		val userPropertiesMap = mapOf(
			"up_anon_id" to upAnonId,
			"up_app_theme" to upAppTheme.underlying,
			"up_haptic_setting" to upHapticSetting.underlying,
			"up_id" to upId,
			"up_premium_status" to upPremiumStatus.underlying,
			"up_multi_output_enabled" to upMultiOutputEnabled.underlying,
			"up_privacy_setting" to upPrivacySetting.underlying,
			"up_is_onboarding" to upIsOnboarding,
		)
		if (__ENV__ != AvoEnv.PROD) {
			__LOGGER__("[avo] Event Sent: artwork_reported Event Props: " + eventProperties.toMutableMap() + " User Props: " + userPropertiesMap.toMutableMap())
		}
		__INSPECTOR__?.let { inspector ->
			try {
				// A failed lookup or invoke is caught and logged, so sending still goes ahead.
				val method = inspector::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, Map::class.java, String::class.java, String::class.java)
				method.isAccessible = true
				method.invoke(inspector, "artwork_reported", eventProperties, "P8P276SU7F", "1b8ba8188e5bb978ba8fabfbeb5b62c5e6b690a4e5ff00ebcf82a3c92b93dfbb")
			} catch (exception: Exception) {
				__LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
			}
		}
		firebaseAnalytics.setUserProperties(userId_, userPropertiesMap)
		firebaseAnalytics.logEvent("artwork_reported", eventProperties)
	}

}
