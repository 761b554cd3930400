/*
 * Wraps DreamContentViewModel.createArtwork for a text edit. Most arguments are copied through,
 * and finalImage, baseImageMediaStoreId, generationType and isNegativePrompt are pinned here.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * Suspends until createArtwork finishes. The prompt also labels the generation type. Example:
 * maskId "x" gives InputImageSpec("x", null, null), and null omits the mask.
 */
internal suspend fun createTaskId3Artwork(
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
