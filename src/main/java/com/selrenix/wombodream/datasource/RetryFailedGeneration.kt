/*
 * Reruns a failed generation through createArtwork as a retry. It reuses the failed attempt's
 * generation type, the view model's selected aspect ratio and the current prompt and image
 * selection.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification

/**
 * Precondition: failedState must be an Error and a selected aspect ratio must be set, since both
 * are read unconditionally.
 */
suspend fun retryFailedGeneration(
    dreamContentViewModel: DreamContentViewModel,
    artCreationAnalytics: AnalyticsState.ArtCreation,
    failedState: DreamContentViewModel.DreamGenerationArtState,
    isPremium: Boolean,
    artStyle: ArtStyle,
) = dreamContentViewModel.createArtwork(
    isPremiumUser = isPremium,
    prompt = dreamContentViewModel.promptText.value,
    artStyle = artStyle,
    inputImageSelection = dreamContentViewModel.inputImageSelectionState.value,
    analyticsStyle = artCreationAnalytics.style,
    analyticsPrompt = artCreationAnalytics.prompt,
    generationType = (failedState as DreamContentViewModel.DreamGenerationArtState.Error).generationType,
    aspectRatio = GenerateArtSpecification.AspectRatioType.fromString(dreamContentViewModel._selectedAspectRatioStateFlow.value!!.type),
    isRetry = true
)
