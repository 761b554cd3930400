/*
 * Holds the inputs for one artwork creation request and hands them to the view model's
 * createArtwork when invoked. The constructor values pass through unchanged, and invoke adds the
 * fixed generation settings, so each instance always produces the same request.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import kotlinx.coroutines.CoroutineScope

internal class CreateDreamArtworkTask1(
    private val model: DreamContentViewModel,
    private val isPremiumUser: Boolean,
    private val forPrompt: String,
    private val artStyle: ArtStyle,
    private val inputImageSelection: DreamContentViewModel.InputImageSelection,
    private val artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
    private val analyticsPromptParam: AnalyticsParameter.Prompt,
    private val currentAspectRatio: GenerateArtSpecification.AspectRatioType
) {
    /**
     * GenerationType.Normal and isRetry = false are fixed here, so this path never marks a request
     * as a retry. The result is whatever createArtwork returns.
     */
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = model.createArtwork(
        isPremiumUser = isPremiumUser,
        forPrompt = forPrompt,
        artStyle = artStyle,
        inputImageSelection = inputImageSelection,
        artStyleAnalyticsParam = artStyleAnalyticsParam,
        analyticsPromptParam = analyticsPromptParam,
        type = DreamContentViewModel.GenerationType.Normal,
        currentAspectRatio = currentAspectRatio,
        isRetry = false
    )
}
