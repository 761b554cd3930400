/*
 * Captures the style, aspect ratio, premium flag and analytics creation state at construction, and
 * starts an artwork request through the view model when invoked. The prompt and input image
 * selection are read from the model only when invoke runs, not when the task is built.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArtSpecification

class DeferredArtworkTask(
    private val model: DreamContentViewModel,
    private val creationState: AnalyticsState.ArtCreation,
    private val isPremiumUser: Boolean,
    private val artStyle: ArtStyle,
    private val currentAspectRatio: GenerateArtSpecification.AspectRatioType,
) {
    /**
     * Always asks for video and the Normal generation type, and returns whatever createArtwork
     * returns.
     */
    suspend operator fun invoke() = model.createArtwork(
        isPremium = isPremiumUser,
        prompt = model.promptText.value,
        style = artStyle,
        promptInfluence = model.inputImageSelectionState.value,
        analyticsArtStyle = creationState.style,
        analyticsPrompt = creationState.prompt,
        generationType = DreamContentViewModel.GenerationType.Normal,
        aspectRatioType = currentAspectRatio,
        shouldGenerateVideo = true,
    )
}
