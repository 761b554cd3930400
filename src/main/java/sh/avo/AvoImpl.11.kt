package sh.avo

/**
 * Generated tracking implementation. Each event method checks its values, reports to the debugger
 * and inspector when present, and then forwards user and event properties to the analytics
 * destination.
 */
class AvoImpl : Avo {

    private var firebaseAnalytics : ICustomDestination
    private val __ENV__ : AvoEnv
    private val __STRICT__ : Boolean
    private var __INSPECTOR__: Any?
    private var __LOGGER__ : (String) -> Unit

    /**
     * Only the follower and following counts are checked here. The other arguments go straight
     * into the property maps.
     */
    override fun uploadProfilePhoto(userId_ : String, uploadPhotoSource : Avo.UploadPhotoSource, upAnonId : String, upAppTheme : Avo.UpAppTheme, upHapticSetting : Avo.UpHapticSetting, upMultiOutputEnabled : Avo.UpMultiOutputEnabled, upId : String, upPrivacySetting : Avo.UpPrivacySetting, upPremiumStatus : Avo.UpPremiumStatus, upIsOnboarding : String, upFollowers : Int, upFollowing : Int) {

        // In PROD this block, including the checks, runs only when the mobile debugger is enabled.
        // Otherwise PROD skips all validation.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val avoAssertMessages = mutableListOf<AvoAssertMessage>()
            
            val generalAssert_up_followers = assertUpFollowers(upFollowers)
            avoAssertMessages.addAll(generalAssert_up_followers)

            val generalAssert_up_following = assertUpFollowing(upFollowing)
            avoAssertMessages.addAll(generalAssert_up_following)
                    
            // Called even when the list is empty, and before strict mode can throw.
            AvoInvoke.invoke("76kfUDIWRz", "ba972a990ba29428addd3cf6252919a848f828d734df3c1aa668d9a09b1cb543", avoAssertMessages)

            // Outside PROD, posting needs a debugger instance. In PROD, it needs the enabled flag,
            // which the outer check has already required.
            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val debuggerEventProperties = mutableListOf<Map<String, String>>()
                        
                debuggerEventProperties.add(
                    mapOf(
                        "id" to "fRIt6zbcup",
                        "name" to "upload_photo_source",
                        "value" to uploadPhotoSource.toString()
                    )
                )
        
                val debuggerUserProperties = mutableListOf<Map<String, String>>()
                        
					// The user id leads the debugger list but is not added to userProperties. It
					// reaches the destination only as the first argument of setUserProperties.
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
                        "id" to "r3av6YFazj",
                        "name" to "up_multi_output_enabled",
                        "value" to upMultiOutputEnabled.toString()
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

                // One entry per failed assertion for the mobile debugger
                val debuggerAssertMessages = avoAssertMessages.map { message ->
                    mapOf(
                        "tag" to message.javaClass.simpleName,
                        "propertyId" to message.propertyId,
                        "message" to message.message
                    )
                }
        
                __MOBILE_DEBUGGER_POST_EVENT__("76kfUDIWRz", "upload_profile_photo", debuggerAssertMessages, debuggerEventProperties, debuggerUserProperties)
            }

            // Strict mode throws on the first failed check, so only that message surfaces. The
            // event is then never logged, inspected or sent. Non-strict mode prints every failure
            // and still sends the event.
            if (__STRICT__ == true) {
                for (failue in avoAssertMessages) {
                    throw IllegalArgumentException("Error sending event 'upload_profile_photo': ${failue.message}")
                }
            } else {
                for (failue in avoAssertMessages) {
                    println("[avo] ${failue.message}")
                }
            }
            
        }
        // The destination gets each enum's underlying value, while the debugger above shows its
        // toString(). The two may differ.
        val eventProperties = mutableMapOf<String, Any>()
            
        eventProperties["upload_photo_source"] = uploadPhotoSource.underlying
            

        // Values are typed Any? so this map matches the other event method, where a nullable
        // credit count is stored as is.
        val userProperties = mutableMapOf<String, Any?>()
            
        	userProperties["up_anon_id"] = upAnonId
        	userProperties["up_app_theme"] = upAppTheme.underlying
        	userProperties["up_haptic_setting"] = upHapticSetting.underlying
        	userProperties["up_multi_output_enabled"] = upMultiOutputEnabled.underlying
        	userProperties["up_id"] = upId
        	userProperties["up_privacy_setting"] = upPrivacySetting.underlying
        	userProperties["up_premium_status"] = upPremiumStatus.underlying
        	userProperties["up_is_onboarding"] = upIsOnboarding
        	userProperties["up_followers"] = upFollowers
        	userProperties["up_following"] = upFollowing
        // Logging happens only outside PROD, after both maps are complete.
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: upload_profile_photo Event Props: ${eventProperties} User Props: ${userProperties}")
        }

        // The inspector is reached by reflection, and a null inspector skips this step. Only event
        // properties are passed, not user properties.
        __INSPECTOR__?.let {
            try {
                // getDeclaredMethod finds only methods declared on the inspector's own class, not
                // inherited ones. If it is missing, the catch below runs.
                val method = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                
                method.isAccessible = true
                method.invoke(
                    it, 
                    "upload_profile_photo", 
                    eventProperties, 
                    "76kfUDIWRz", 
                    "ba972a990ba29428addd3cf6252919a848f828d734df3c1aa668d9a09b1cb543"
                )
            } catch (e: Exception) {
                // Any reflection failure is logged here and tracking continues, so the event is
                // still sent.
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        
        // User properties are set before the event is logged.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("upload_profile_photo", eventProperties)
        
    }
    /**
     * Same flow as uploadProfilePhoto, with two event properties and an optional credit count
     * among the user properties.
     */
    override fun getPremiumViewed(userId_ : String, premiumSource : Avo.PremiumSource, offeringId : String, upAnonId : String, upAppTheme : Avo.UpAppTheme, upHapticSetting : Avo.UpHapticSetting, upId : String, upMultiOutputEnabled : Avo.UpMultiOutputEnabled, upPrivacySetting : Avo.UpPrivacySetting, upPremiumStatus : Avo.UpPremiumStatus, upIsOnboarding : String, upFollowers : Int, upFollowing : Int, upCredits : Int?) {

        // In PROD the checks run only when the mobile debugger is enabled.
        if (__ENV__ != AvoEnv.PROD || __MOBILE_DEBUGGER_ENABLED__()) {
            val avoAssertMessages = mutableListOf<AvoAssertMessage>()
            
            val generalAssert_up_followers = assertUpFollowers(upFollowers)
            avoAssertMessages.addAll(generalAssert_up_followers)

            val generalAssert_up_following = assertUpFollowing(upFollowing)
            avoAssertMessages.addAll(generalAssert_up_following)
                    
            // Receives the check results even if none failed.
            AvoInvoke.invoke("_5B9fkNNo6", "2c1c67b3e7f102a5caeb72a121d5c909fbb915dcb69ea7b255064b35f126dc59", avoAssertMessages)

            if ((__ENV__ != AvoEnv.PROD && __MOBILE_DEBUGGER__ != null) || (__ENV__ == AvoEnv.PROD && __MOBILE_DEBUGGER_ENABLED__())) {
                val debuggerEventProperties = mutableListOf<Map<String, String>>()
                        
                debuggerEventProperties.add(
                    mapOf(
                        "id" to "ds0viYJ5OM",
                        "name" to "premium_source",
                        "value" to premiumSource.toString()
                    )
                )
                debuggerEventProperties.add(
                    mapOf(
                        "id" to "rVB-_qnpE8",
                        "name" to "offering_id",
                        "value" to offeringId.toString()
                    )
                )
        
                val debuggerUserProperties = mutableListOf<Map<String, String>>()
                        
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
                // A null credit count shows in the debugger as the text "null", because Kotlin's
                // toString on a nullable value returns that.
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
        
                __MOBILE_DEBUGGER_POST_EVENT__("_5B9fkNNo6", "get_premium_viewed", debuggerAssertMessages, debuggerEventProperties, debuggerUserProperties)
            }

            // The first failure throws, so nothing after this block runs and later failures go
            // unreported.
            if (__STRICT__ == true) {
                for (failue in avoAssertMessages) {
                    throw IllegalArgumentException("Error sending event 'get_premium_viewed': ${failue.message}")
                }
            } else {
                for (failue in avoAssertMessages) {
                    println("[avo] ${failue.message}")
                }
            }
            
        }
        val eventProperties = mutableMapOf<String, Any>()
            
        eventProperties["premium_source"] = premiumSource.underlying
        	eventProperties["offering_id"] = offeringId
            

        val userProperties = mutableMapOf<String, Any?>()
            
        	userProperties["up_anon_id"] = upAnonId
        	userProperties["up_app_theme"] = upAppTheme.underlying
        	userProperties["up_haptic_setting"] = upHapticSetting.underlying
        	userProperties["up_id"] = upId
        	userProperties["up_multi_output_enabled"] = upMultiOutputEnabled.underlying
        	userProperties["up_privacy_setting"] = upPrivacySetting.underlying
        	userProperties["up_premium_status"] = upPremiumStatus.underlying
        	userProperties["up_is_onboarding"] = upIsOnboarding
        	userProperties["up_followers"] = upFollowers
        	userProperties["up_following"] = upFollowing
        	// A null count is stored as a null entry, not left out. The destination receives the
        	// key with a null value.
        	userProperties["up_credits"] = upCredits
        if (__ENV__ != AvoEnv.PROD) {
            __LOGGER__("[avo] Event Sent: get_premium_viewed Event Props: ${eventProperties} User Props: ${userProperties}")
        }

        __INSPECTOR__?.let {
            try {
                // Only the event properties are handed to the inspector, and a missing method
                // falls through to the catch.
                val method = it::class.java.getDeclaredMethod("avoFunctionTrackSchemaFromEvent", String::class.java, MutableMap::class.java, String::class.java, String::class.java)
                
                method.isAccessible = true
                method.invoke(
                    it, 
                    "get_premium_viewed", 
                    eventProperties, 
                    "_5B9fkNNo6", 
                    "2c1c67b3e7f102a5caeb72a121d5c909fbb915dcb69ea7b255064b35f126dc59"
                )
            } catch (e: Exception) {
                __LOGGER__("Included Avo Inspector version does not support the latest features used in Avo functions. Please update your Avo Inspector to the latest version.")
            }
        }

        
        // The user id travels separately from userProperties, which holds no user id key.
        firebaseAnalytics.setUserProperties(userId_, userProperties)
        firebaseAnalytics.logEvent("get_premium_viewed", eventProperties)
        
    }
}
