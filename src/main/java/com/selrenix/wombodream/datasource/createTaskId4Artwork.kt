/*
 * Sends a masked or unmasked text edit of the chosen input image to the view model. It always
 * requests a final image and marks the prompt as not negative.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * The media store id is forced to null, so the image comes only from baseImage. A present maskId
 * becomes InputImageSpec(maskId, null, null).
 */
internal suspend fun createTaskId4Artwork(
    editPrompt: String,
    maskId: String?,
    model: DreamContentViewModel,
    isPremium: Boolean,
    baseImage: DreamContentViewModel.InputImageSelection,
    artStyle: AnalyticsParameter.ArtStyle,
    analyticsPrompt: AnalyticsParameter.Prompt,
    aspectRatio: GenerateArtSpecification.AspectRatioType,
) = model.createArtwork(
    finalImage = true,
    isPremium = isPremium,
    prompt = editPrompt,
    baseImageMediaStoreId = null,
    inputImageSelection = baseImage,
    maskSpecification = maskId?.let { GenerateArtSpecification.InputImageSpec(it, null, null) },
    artStyle = artStyle,
    analyticsPrompt = analyticsPrompt,
    generationType = DreamContentViewModel.GenerationType.EditWithText(editPrompt),
    aspectRatio = aspectRatio,
    isNegativePrompt = false,
)
