package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageSelection
import sh.avo.Avo

// Piece of DreamFirebaseAnalytics (DreamFirebaseAnalytics.kt): its paint events and the two helpers
// that read the input image. They name InputImageAnalyticsState, whose selection is
// DreamContentViewModel.InputImageSelection, so they stay out of the build until
// DreamContentViewModel enters; then these members move back into DreamFirebaseAnalytics.kt (with
// the declarations of AppAnalytics.2.kt into AppAnalytics.kt) and this file goes.
class DreamFirebaseAnalytics {
    // Gathers the user, prompt, style, input image and setting values and reports the finished paint to Avo.
    override suspend fun paintCompleted(
        generationTime: String,
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        parentPaintId: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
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
        val avoVariation = asVariation.asAvoVariation()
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

    // Reports a finished painting to Avo analytics: gathers the prompt, style, input image,
    // user and credit details, then sends them.
    override suspend fun paintFinalized(
        generateAgain: Avo.GenerateAgain,
        paintId: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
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

    override suspend fun paintPublished(
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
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
        // The first value goes to upAnonId and the second to upId, so the event carries both ids;
        // swapping them would misattribute the author.
        val (userId, anonUserId) = fetchAnonOrNonAnonUserId()
        // A null style is reported as "<unknown>" and as not premium. The source is always
        // OUTPUT_SCREEN whatever the caller, and upIsOnboarding is the string "true" until the
        // user has onboarded.
        avoAnalytics.paintPublished(
            promptName = promptName,
            upId = anonUserId,
            paintName = paintName,
            style = style?.name ?: "<unknown>",
            paintId = paintId,
            influenceLevel = inputInfluence,
            inputImagePosition = inputImagePosition,
            inputImageType = inputImageType,
            paintPublishedSource = Avo.PaintPublishedSource.OUTPUT_SCREEN,
            stylePremium = if (style?.isPremium == true) Avo.StylePremium.TRUE else Avo.StylePremium.FALSE,
            asVariation = if (asVariation) Avo.AsVariation.TRUE else Avo.AsVariation.FALSE,
            upAppTheme = getAppTheme(),
            upHapticSetting = getHapticFeedbackSetting(),
            upPremiumStatus = userType(),
            upMultiOutputEnabled = isMultiOutputEnabled(),
            upAnonId = userId,
            upPrivacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            editedWithText = didEditWithText.asAvoEditWithText,
            instructPromptName = instructPromptName,
            editedWithMask = editedWithMask.asAvoEditWithMask,
            uploadImageToEdit = uploadImageToEdit.asUploadImageToEdit,
            userId_ = uniqueUserId(),
            aspectRatio = aspectRatio,
            allowOnFeed = allowedOnFeed.asAvoAllowedOnFeed,
            upIsOnboarding = (!dreamPreferences.userHasOnboarded).toString(),
            // These two counts are not known here and are always reported as -1
            upFollowers = -1,
            upFollowing = -1,
            upCredits = userCredits(),
        )
    }

    override suspend fun paintSaved(
        downloadType: Avo.DownloadType,
        paintId: String,
        paintName: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        rowNumber: String?,
        creatorId: String,
        asVariation: Boolean?,
        numberOfLikes: Long,
        style: String?,
        styleSource: Avo.StyleSource?,
        stylePremium: Boolean,
        paintSource: Avo.PaintSource,
        didEditWithText: Boolean,
        instructPromptName: String?,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio?,
    ) {
        // Either id may be null. They are later passed with toString(), which turns a null into
        // the text "null" rather than failing.
        val (sessionUserId, anonUserId) = fetchAnonOrNonAnonUserId()

        val (row, influenceLevel) = extractInputImagePositionAndInfluence(inputImageAnalyticsState)
        val inputImageType = extractInputImageType(inputImageAnalyticsState)
        val appTheme = getAppTheme()
        val hapticSetting = getHapticFeedbackSetting()
        val premiumStatus = userType()
        val multiOutputEnabled = isMultiOutputEnabled()
        // A null asVariation means the caller did not say, so it is sent as UNKNOWN instead of
        // being mapped like a true or false value.
        val variation = asVariation?.asAvoVariation() ?: Avo.AsVariation.UNKNOWN
        val privacySetting = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        // The count is sent as text, so 42 likes goes out as "42".
        val likes = numberOfLikes.toString()
        val avoStylePremium = stylePremium.asAvoStylePremium
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val avoUploadImageToEdit = uploadImageToEdit.asUploadImageToEdit
        val uniqueId = uniqueUserId()
        // The flag is inverted before sending, so a user who has onboarded sends "false" and one
        // who has not sends "true".
        val notOnboarded = dreamPreferences.userHasOnboarded.not().toString()
        val credits = userCredits()

        // Avo takes these arguments by position, so their order must match its paintSaved
        // signature. Swapping two values of the same type would still compile but would send wrong
        // data.
        avoAnalytics.paintSaved(
            uniqueId,
            downloadType,
            paintId,
            paintName,
            paintSource,
            influenceLevel,
            row,
            inputImageType,
            rowNumber,
            variation,
            likes,
            style,
            styleSource,
            avoStylePremium,
            creatorId,
            editWithText,
            instructPromptName,
            editWithMask,
            avoUploadImageToEdit,
            aspectRatio,
            sessionUserId.toString(),
            appTheme,
            hapticSetting,
            multiOutputEnabled,
            anonUserId.toString(),
            privacySetting,
            premiumStatus,
            notOnboarded,
            -1,
            -1,
            credits,
        )
    }

    override suspend fun paintShared(
        paintId: String,
        paintName: String,
        shareSource: String,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        rowNumber: String,
        creatorId: String,
        asVariation: Boolean?,
        numberOfLikes: Long,
        style: String,
        styleSource: Avo.StyleSource,
        stylePremium: Boolean,
        paintSource: Avo.PaintSource,
        didEditWithText: Boolean,
        instructPromptName: String,
        editedWithMask: Boolean,
        uploadImageToEdit: Boolean,
        aspectRatio: Avo.AspectRatio,
    ) {
        // Both ids come from a single lookup and fill two separate slots later in the call.
        val (actualUserId, otherUserId) = fetchAnonOrNonAnonUserId()
        // Position, influence and the image type below are read from the same state, so all three
        // describe one input image.
        val (inputImageNumber, inputImageInfluence) = extractInputImagePositionAndInfluence(
            inputImageAnalyticsState
        )
        val inputImageType = extractInputImageType(inputImageAnalyticsState)

        // Arguments are positional, so their order must match Avo's paintShared parameters;
        // swapping two String slots would still compile. Arguments run left to right, so the
        // suspend lookups uniqueUserId, userType and userCredits execute in that order during the
        // call. Likes are sent as text, so 12 becomes "12". The onboarding flag is inverted, so
        // "true" means not yet onboarded.
        avoAnalytics.paintShared(
            uniqueUserId(),
            paintId,
            paintName,
            shareSource,
            paintSource,
            inputImageInfluence,
            inputImageNumber,
            inputImageType,
            rowNumber,
            if (asVariation == null) {
                // A null asVariation is reported as UNKNOWN rather than folded into FALSE, which
                // keeps three distinct values.
                Avo.AsVariation.UNKNOWN
            } else {
                if (asVariation) {
                    Avo.AsVariation.TRUE
                } else {
                    Avo.AsVariation.FALSE
                }
            },
            numberOfLikes.toString(),
            style,
            styleSource,
            stylePremium.asAvoStylePremium,
            creatorId,
            didEditWithText.asAvoEditWithText,
            instructPromptName,
            editedWithMask.asAvoEditWithMask,
            uploadImageToEdit.asUploadImageToEdit,
            aspectRatio,
            actualUserId.toString(),
            getAppTheme(),
            getHapticFeedbackSetting(),
            isMultiOutputEnabled(),
            otherUserId.toString(),
            dreamPreferences.isUserProfilePublic.asAvoPrivacySetting,
            userType(),
            (!dreamPreferences.userHasOnboarded).toString(),
            -1,
            -1,
            userCredits(),
        )
    }

    override suspend fun paintStarted(
        generateAgain: Boolean,
        inputImageAnalyticsState: InputImageAnalyticsState?,
        prompt: AnalyticsParameter.Prompt?,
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
        val asVariation = asVariation.asAvoVariation()
        val privacyStatus = dreamPreferences.isUserProfilePublic.asAvoPrivacySetting
        val editWithText = didEditWithText.asAvoEditWithText
        val editWithMask = editedWithMask.asAvoEditWithMask
        val uploadImageToEdit = uploadImageToEdit.asUploadImageToEdit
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
}
