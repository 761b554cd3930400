package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {

    // Gathers the user, prompt, style, input image and setting values and reports the finished paint to Avo.
    override suspend fun paintCompleted(
        generationTime: String,
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        parentPaintId: String,
        inputImageAnalyticsState: InputImageAnalyticsState,
        prompt: AnalyticsParameter.Prompt,
        style: AnalyticsParameter.ArtStyle?,
        adShown: Avo.AdShown,
        asVariation: Boolean,
        didEditWithText: Boolean,
        adType: Avo.AdType?,
        instructPromptName: String,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio,
        creditsUsed: Int,
    ) {
        val (anonUserId, userId) = fetchAnonOrNonAnonUserId()
        val (instructPrompt, promptText, promptStatus) = extractPromptInfo(prompt)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val (inputCenterPercent, inputInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )

        // With no style, Kotlin renders each null as "null", giving "null-null". A style named
        // "Anime" with id 12 gives "Anime-12".
        val styleName = "${style?.name}-${style?.id}"
        // A null style or position becomes the string "null", not an empty value.
        val stylesCarouselPosition = style?.position.toString()
        // With no style, UNKNOWN is reported instead of null.
        val styleSource = style?.styleSource ?: Avo.StyleSource.UNKNOWN
        val appTheme = getAppTheme()
        val hapticFeedbackSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        // A missing style is reported as FALSE, the same as a non-premium style.
        val stylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE
        val multiOutputEnabled = isMultiOutputEnabled()
        val avoVariation = asAvoVariation(asVariation)
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val editWithUploadedImage = uploadImageToEdit.asUploadImageToEdit
        val uniqueId = uniqueUserId()
        // Sent as the string "true" until the user has onboarded, then "false".
        val isNewUser = (!dreamPreferences.userHasOnboarded).toString()
        val credits = userCredits()

        // Arguments are passed by position, so their order must match Avo's paintCompleted
        // parameter list. Swapping two String arguments would still compile but would report each
        // value under the wrong property.
        avoAnalytics.paintCompleted(
            uniqueId,
            generationTime,
            generateAgain,
            paintId,
            instructPrompt,
            promptText,
            promptStatus,
            styleName,
            stylesCarouselPosition,
            inputImageType,
            inputCenterPercent,
            inputInfluence,
            styleSource,
            stylePremium,
            adShown,
            parentPaintId,
            avoVariation,
            editWithText,
            instructPromptName,
            adType,
            editWithMask,
            editWithUploadedImage,
            aspectRatio,
            anonUserId.toString(),
            appTheme,
            hapticFeedbackSetting,
            multiOutputEnabled,
            userId.toString(),
            privacySetting,
            premiumStatus,
            isNewUser,
            -1,
            -1,
            credits,
            creditsUsed
        )
    }
}
