package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences
): AppAnalytics {

    override suspend fun paintStarted(
        generateAgain: Boolean,
        inputImageAnalyticsState: InputImageAnalyticsState,
        prompt: AnalyticsParameter.Prompt,
        style: AnalyticsParameter.ArtStyle?,
        asVariation: Boolean,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio?,
        creditsUsed: Int
    ) {

        val inputImageType: Avo.InputImageType = extractInputImageType(inputImageAnalyticsState)

        val (inputImagePosition, inputImageInfluence) = extractInputImagePositionAndInfluence(inputImageAnalyticsState)

        val (userId, anonUserId) = fetchAnonOrNonAnonUserId()

        val (promptName: String, promptId: String, promptStatus: Avo.PromptStatus) = extractPromptInfo(prompt)

        var generateAgainStatus = if (generateAgain) {
            Avo.GenerateAgain.TRUE_GENERATE_ALL_AGAIN
        } else {
            Avo.GenerateAgain.FALSE
        }

        // Without a style both values are still reported, as "null-null" and "null"
        val styleD = "${style?.name}-${style?.id}"
        val stylePosition = style?.position.toString()
        // With no style the source falls back to UNKNOWN rather than being left null.
        val styleSource = style?.styleSource ?: Avo.StyleSource.UNKNOWN

        val appTheme = getAppTheme()
        val isHapticFeedBackEnabled = getHapticFeedbackSetting()
        val userType = userType()
        // With no style this reports FALSE, not an unknown value.
        val isStylePremium = if (style?.isPremium == true) {
            Avo.StylePremium.TRUE
        } else {
            Avo.StylePremium.FALSE
        }
        val isMultiOutputEnabled = isMultiOutputEnabled()
        // This shadows the Boolean parameter, so from here on asVariation is the Avo value. The
        // same holds for uploadImageToEdit below.
        val asVariation = asAvoVariation(asVariation)
        val privacyStatus = dreamPreferences.isUserProfilePublic.getAsAvoPrivacySetting()
        val editWithText = didEditWithText.getAsAvoEditWithText()
        val editWithMask = editedWithMask.getAsAvoEditWithMask()
        val uploadImageToEdit = uploadImageToEdit.getAsUploadImageToEdit()
        val userHasOnboarded = dreamPreferences.userHasOnboarded.not().toString()
        // The same value fills both output arguments of the event.
        val outPut = -1
        val userId2 = uniqueUserId()
        val userCredits = userCredits()

        // Arguments are positional and several share a type, so the order must match the parameter
        // order of AvoImpl.paintStarted; a swap between two strings would still compile.
        avoAnalytics.paintStarted(
            userId2,
            generateAgainStatus,
            promptName,
            promptId,
            promptStatus,
            styleD,
            stylePosition,
            inputImageType,
            inputImageInfluence,
            inputImagePosition,
            styleSource,
            isStylePremium,
            asVariation,
            editWithText,
            instructPromptName,
            editWithMask,
            uploadImageToEdit,
            aspectRatio,
            userId.toString(),
            appTheme,
            isHapticFeedBackEnabled,
            isMultiOutputEnabled,
            anonUserId.toString(),
            privacyStatus,
            userType,
            userHasOnboarded,
            outPut,
            outPut,
            userCredits,
            creditsUsed
        )
    }

}
