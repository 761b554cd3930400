/*
 * Starts a text-guided edit of an input image by forwarding to DreamContentViewModel.createArtwork
 * with fixed settings: a final image, no media store id, no negative prompt and an EditWithText
 * generation type.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * The edit prompt goes in twice, as the prompt and inside EditWithText. A mask id "m" becomes
 * InputImageSpec("m", null, null), and a null id sends no mask.
 */
internal suspend fun createTaskId1Artwork(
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
