/*
 * Starts another artwork creation from the view model's current prompt and input image selection.
 * The caller supplies the style, premium status and aspect ratio, and the analytics style and
 * prompt come from the analytics state.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * Returns whatever createArtwork returns, with the generation type fixed to Normal and isRetry
 * set.
 */
suspend fun generateMoreArtworkTaskId2(
    dreamContentViewModel: DreamContentViewModel,
    artCreationAnalytics: AnalyticsState.ArtCreation,
    isPremium: Boolean,
    artStyle: ArtStyle,
    currentAspectRatio: GenerateArtSpecification.AspectRatioType
) = dreamContentViewModel.createArtwork(
    isPremiumUser = isPremium,
    prompt = dreamContentViewModel.promptText.value,
    artStyle = artStyle,
    inputImageSelection = dreamContentViewModel.inputImageSelectionState.value,
    analyticsStyle = artCreationAnalytics.style,
    analyticsPrompt = artCreationAnalytics.prompt,
    generationType = DreamContentViewModel.GenerationType.Normal,
    aspectRatio = currentAspectRatio,
    isRetry = true
)
