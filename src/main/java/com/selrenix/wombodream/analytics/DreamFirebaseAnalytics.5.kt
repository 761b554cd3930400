package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences
) : AppAnalytics {

    // Reports a finished painting to Avo analytics: gathers the prompt, style, input image,
    // user and credit details, then sends them.
    override suspend fun paintFinalized(
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        inputImageAnalyticsState: InputImageAnalyticsState,
        prompt: AnalyticsParameter.Prompt,
        style: AnalyticsParameter.ArtStyle?,
        numberOfOutputsAvailable: Int,
        numberOfOutputsLoaded: Int,
        asVariation: Boolean,
        variationSource: Avo.VariationsSource?,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio?,
        layoutChoice: Avo.LayoutChoice
    ) {
        val (userEmail, userId) = fetchAnonOrNonAnonUserId()
        val (prompts, promptID, promptStatus) = extractPromptInfo(prompt)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val (inputImagePositionPublic, inputImageInfluencePercent) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )
        val userEmailText = userEmail.toString()
        val userIdText = userId.toString()
        // A null style yields the text "null-null", because Kotlin string templates print null as
        // "null".
        val styleNameAndId = "${style?.name}-${style?.id}"
        // Calling toString() on a null position gives "null", not an empty string.
        val stylePosition = style?.position.toString()
        // Falls back to UNKNOWN when there is no style or it has no source.
        val artStyleSource = style?.styleSource ?: Avo.StyleSource.UNKNOWN
        val theme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        // Only an explicit true counts as premium, so a missing style is reported as FALSE.
        val artStylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE
        val multiOutputEnabled = isMultiOutputEnabled()
        val outputsAvailable = numberOfOutputsAvailable.toString()
        val outputsLoaded = numberOfOutputsLoaded.toString()
        val variation = asVariation.asAvoVariation()
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val uploadImageToEditStatus = uploadImageToEdit.asUploadImageToEdit
        val uniqueId = uniqueUserId()
        // Sent as "true" while the user has not finished onboarding, the inverse of the stored
        // flag.
        val isOnboarding = (!dreamPreferences.userHasOnboarded).toString()
        val numberOfCredits = userCredits()

        // Arguments are positional, so their order must match the parameter list of
        // paintFinalized.
        avoAnalytics.paintFinalized(
            uniqueId, generateAgain, paintId, prompts, promptStatus, promptID, styleNameAndId, stylePosition,
            inputImageType, inputImagePositionPublic, inputImageInfluencePercent, artStyleSource, artStylePremium,
            outputsAvailable, outputsLoaded, variation, variationSource, editWithText, instructPromptName,
            editWithMask, uploadImageToEditStatus, aspectRatio, userEmailText, theme, hapticSetting,
            multiOutputEnabled, userIdText, privacySetting, premiumStatus, layoutChoice, isOnboarding,
            -1, -1, numberOfCredits
        )
    }
}
