package com.selrenix.wombodream.analytics

import sh.avo.Avo

// Piece of AppAnalytics (AppAnalytics.kt): the paint events, implemented in
// DreamFirebaseAnalytics.2.kt. They name InputImageAnalyticsState, whose selection is
// DreamContentViewModel.InputImageSelection, so they stay out of the build until
// DreamContentViewModel enters; then they move into AppAnalytics.kt and this file goes.
interface AppAnalytics {

    suspend fun paintCompleted(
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
    )

    suspend fun paintFinalized(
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
    )

    suspend fun paintPublished(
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
    )

    suspend fun paintSaved(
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
    )

    suspend fun paintShared(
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
    )

    suspend fun paintStarted(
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
    )
}
