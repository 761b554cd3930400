/*
 * Asks the view model to generate a final edited artwork from a base image and text prompt, with
 * an optional mask and analytics labels passed through unchanged.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * The result is whatever createArtwork returns. A non-null maskId wraps into InputImageSpec with
 * both other fields null; null leaves maskSpecification null.
 */
internal suspend fun createTaskId2Artwork(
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
