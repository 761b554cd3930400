package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.util.DreamPreferences
import sh.avo.Avo
import sh.avo.AvoImpl

class DreamFirebaseAnalytics(
    private val avoAnalytics: AvoImpl,
    private val dreamPreferences: DreamPreferences,
) : AppAnalytics {
    override suspend fun paintPublished(
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState,
        prompt: AnalyticsParameter.Prompt,
        style: AnalyticsParameter.ArtStyle?,
        asVariation: Boolean,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio,
        allowedOnFeed: Boolean,
    ) {
        // Only the prompt name is sent; the other two parts of the prompt info are dropped.
        val (promptName, _, _) = extractPromptInfo(prompt)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val (inputImagePosition, inputInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState,
        )
        // The first value goes to upRemoteAuthorId and the second to authorId, so the event
        // carries both ids; swapping them would misattribute the author.
        val (userId, anonUserId) = fetchAnonOrNonAnonUserId()
        // A null style is reported as "<unknown>" and as not premium. The source is always
        // OUTPUT_SCREEN whatever the caller, and upIsFirstSession is the string "true" until the
        // user has onboarded.
        avoAnalytics.paintPublished(
            promptName = promptName,
            authorId = anonUserId,
            paintName = paintName,
            styleName = style?.name ?: "<unknown>",
            paintId = paintId,
            inputImage = inputInfluence,
            inputImagePosition = inputImagePosition,
            inputImageType = inputImageType,
            paintPublishedSource = Avo.PaintPublishedSource.OUTPUT_SCREEN,
            stylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE,
            asVariation = if (asVariation) Avo.AsVariation.TRUE else Avo.AsVariation.FALSE,
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upPremiumStatus = userType(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upRemoteAuthorId = userId,
            upPrivacySetting = getAsAvoPrivacySetting(dreamPreferences.isUserProfilePublic),
            withTextEdit = getAsAvoEditWithText(didEditWithText),
            instructPromptName = instructPromptName,
            withMaskEdit = getAsAvoEditWithMask(editedWithMask),
            uploadImageToEdit = getAsUploadImageToEdit(uploadImageToEdit),
            uniqueUserId = uniqueUserId(),
            aspectRatio = aspectRatio,
            allowedOnGlobalFeed = getAsAvoAllowedOnFeed(allowedOnFeed),
            upIsFirstSession = (!dreamPreferences.userHasOnboarded).toString(),
            // These two counts are not known here and are always reported as -1
            upFollowerCount = -1,
            upFollowingCount = -1,
            upLifetimeCredits = userCredits(),
        )
    }
}
