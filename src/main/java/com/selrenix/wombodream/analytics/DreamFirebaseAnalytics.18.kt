package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageSelection
import com.selrenix.wombodream.datasource.InputImageInfluence
import com.selrenix.wombodream.datasource.credits.FeatureEntity
import com.selrenix.wombodream.datasource.credits.ObserveUserCredits
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import kotlinx.coroutines.flow.firstOrNull
import sh.avo.Avo

class DreamFirebaseAnalytics(
    private val authProvider: AuthProvider,
    private val dreamPreferences: DreamPreferences,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val observeUserCredits: ObserveUserCredits,
    private val tempStorage: MutableMap<String, Any?>
) : AppAnalytics {

    private fun mapFeaturesToBinary(features: Set<FeatureEntity.FeatureType>): String {
        // Each feature adds its weight; the sum is written as a zero-padded 10-digit binary string
        val bits = features.sumOf {
            when (it) {
                FeatureEntity.FeatureType.ART_STYLE -> 2
                FeatureEntity.FeatureType.ASPECT_RATIO -> 1
            }
        }

        // Spaces from the width-10 padding become zeros. Both features sum to 3, giving
        // "0000000011"; ART_STYLE alone gives "0000000010"; an empty set gives "0000000000".
        return "%10s".format(Integer.toBinaryString(bits)).replace(' ', '0')
    }


    private suspend fun fetchAnonOrNonAnonUserId(): Pair<String?, String?> {
        val authUserId = authProvider.fetchCurrentUser()
        return if (authUserId == null) {
            return null to null
        } else if (authUserId.isAnonymous) {
            // The anonymous uid goes in the first slot and a signed-in uid in the second, so at
            // most one of them is non-null.
            authUserId.uid to null
        } else null to authUserId.uid
    }

    private fun extractInputImagePositionAndInfluence(inputImageAnalyticsState: InputImageAnalyticsState?): Pair<String, Avo.InfluenceLevel> {
        return if (inputImageAnalyticsState == null) {
            "<none>" to Avo.InfluenceLevel.NONE
        } else {
            val mediaId = when (inputImageAnalyticsState.inputImageType) {
                is InputImageSelection.Featured -> inputImageAnalyticsState.inputImageType.mediaStoreId
                is InputImageSelection.Suggested -> inputImageAnalyticsState.inputImageType.suggestedImage.mediaId
                is InputImageSelection.UserChosen -> inputImageAnalyticsState.inputImageType.inputImage.mediaId
                is InputImageSelection.PublishedArtwork -> inputImageAnalyticsState.inputImageType.taskId
                is InputImageSelection.UseAsInput -> inputImageAnalyticsState.inputImageType.inputImage.mediaId
            }

            // An image with no influence set still reports NONE, the same level used when there is
            // no image at all.
            val influenceValue = when (inputImageAnalyticsState.inputImageType.imageInfluence) {
                null -> Avo.InfluenceLevel.NONE
                InputImageInfluence.WEAK -> Avo.InfluenceLevel.LOW
                InputImageInfluence.NORMAL -> Avo.InfluenceLevel.MEDIUM
                InputImageInfluence.STRONG -> Avo.InfluenceLevel.HIGH
            }

            // The id has the form "mediaId-source-position". PublishedArtwork contributes its
            // taskId in the mediaId slot.
            return "$mediaId-${inputImageAnalyticsState.inputImageSelectionSource}-${inputImageAnalyticsState.position}" to influenceValue
        }
    }

    private fun extractInputImageType(inputImageAnalyticsState: InputImageAnalyticsState?): Avo.InputImageType {
        return when (inputImageAnalyticsState?.inputImageType) {
            is InputImageSelection.Featured -> Avo.InputImageType.SUGGESTED
            is InputImageSelection.Suggested -> Avo.InputImageType.SUGGESTED
            is InputImageSelection.UserChosen -> Avo.InputImageType.UPLOADED
            is InputImageSelection.PublishedArtwork -> Avo.InputImageType.USE_AS_TEMPLATE_INPUT_IMAGE
            is InputImageSelection.UseAsInput -> Avo.InputImageType.NONE
            null -> Avo.InputImageType.NONE
        }
    }

    private fun extractPromptInfo(prompt: AnalyticsParameter.Prompt): Triple<String, String, Avo.PromptStatus> {
        val text: String
        val position: String
        val status: Avo.PromptStatus

        when (prompt) {
            is AnalyticsParameter.Prompt.Entered -> {
                text = prompt.prompt
                // Typed prompts have no list position, so a fixed marker fills that field.
                position = "<custom>"
                status = Avo.PromptStatus.CUSTOM
            }

            is AnalyticsParameter.Prompt.Suggested -> {
                text = prompt.prompt
                position = prompt.position.toString()
                status = Avo.PromptStatus.SUGGESTED
            }
        }

        return Triple(text, position, status)
    }

    override fun storeIntermediaryState(key: AnalyticsStateKey, value: Any) {
        // Storing under an existing key replaces the earlier value.
        tempStorage[key.key] = value
    }

    override fun intermediaryState(key: AnalyticsStateKey): Any? {
        // A missing key and a key stored with a null value both return null.
        return tempStorage.getOrDefault(key.key, null)
    }


    private suspend fun userType(): Avo.UpPremiumStatus {
        // firstOrNull yields null only if the flow ends without emitting; that case counts as
        // FREE. Only Premium separates trial users from paying ones.
        return when (val status = womboMembershipRepository.membershipFlow.firstOrNull()) {
            is Membership.Premium -> {
                if (status.isTrialUser) {
                    Avo.UpPremiumStatus.TRIAL
                } else {
                    Avo.UpPremiumStatus.PREMIUM
                }
            }

            is Membership.UnAuthenticated -> {
                Avo.UpPremiumStatus.FREE
            }

            null -> {
                Avo.UpPremiumStatus.FREE
            }

            is Membership.Free -> {
                Avo.UpPremiumStatus.FREE
            }

            Membership.Unknown -> {
                Avo.UpPremiumStatus.FREE
            }
        }
    }

    private fun Boolean.asAvoVariation(): Avo.AsVariation {
        return if (this) {
            Avo.AsVariation.TRUE
        } else {
            Avo.AsVariation.FALSE
        }
    }

    private fun DreamColorMode.toDreamAppTheme(): Avo.UpAppTheme {
        return if (DreamColorMode.DARK_MODE == this) {
            Avo.UpAppTheme.DARK_MODE
        } else {
            // Any mode other than DARK_MODE counts as light.
            Avo.UpAppTheme.LIGHT_MODE
        }
    }

    private val hapticFeedbackSetting: Avo.UpHapticSetting
        get() {
            return if (dreamPreferences.isHapticFeedbackEnabled) {
                Avo.UpHapticSetting.ON
            } else {
                Avo.UpHapticSetting.OFF
            }
        }

    private val appTheme: Avo.UpAppTheme
        get() {
            return dreamPreferences.dreamColorMode.toDreamAppTheme()
        }

    private suspend fun uniqueUserId(): String {
        val (anon, nonAnon) = fetchAnonOrNonAnonUserId()

        // A signed-in uid wins over an anonymous one. With no current user both are null, so this
        // returns the text "null".
        return nonAnon ?: anon.toString()
    }

    private val isMultiOutputEnabled: Avo.UpMultiOutputEnabled
        get() {
            // A non-premium member always reports NO, whatever the stored multi-output preference
            // says. This reads the membership's current value without suspending.
            if (!womboMembershipRepository.membershipFlow.value.isPremiumMember) {
                return Avo.UpMultiOutputEnabled.NO
            }

            return if (dreamPreferences.isMultiOutputEnabled) {
                Avo.UpMultiOutputEnabled.YES
            } else {
                Avo.UpMultiOutputEnabled.NO
            }
        }

    private suspend fun userCredits(): Int {
        // Falls back to a large placeholder count when no credits are loaded
        return observeUserCredits.flow.firstOrNull()?.available ?: 9_999_999
    }
}
