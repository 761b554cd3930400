/*
 * Requests one more artwork through createArtwork, reading the prompt and input image selection as
 * they stand in the view model at call time.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * Always passes GenerationType.Normal and isRetry = true, whatever produced earlier artwork. The
 * caller's aspect ratio is used as given, and the result is that of createArtwork.
 */
suspend fun generateMoreArtworkTaskId3(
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
