/*
 * Starts another generation for the current dream when the user taps to get more outputs. It runs
 * only while the generation state is TapToGenerate. It reuses the current prompt, selected style
 * and input image, and tags the job with the style and prompt from the last ArtCreation analytics
 * state. The new job is appended to createArtworkJobs.
 */
package com.selrenix.wombodream.datasource

import androidx.lifecycle.viewModelScope

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal fun DreamContentViewModel.tapToGenerateMoreOutputs(
    dreamArtGenerationMutableStateFlow: MutableStateFlow<DreamContentViewModel.DreamGenerationArtState>,
    isPremiumUser: Boolean,
) {
    viewModelScope.launch {
        // A tap in any other generation state does nothing.
        if (dreamArtGenerationMutableStateFlow.value is DreamContentViewModel.DreamGenerationArtState.TapToGenerate) {
            val style = selectedArtStyle.value ?: return@launch
            // If no style is selected or no ArtCreation analytics state is recorded, the coroutine
            // ends without starting a job.
            val lastArtCreation = appAnalytics
                .intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
                ?: return@launch
            createArtworkJobs += createArtwork(
                dreamArtGenerationMutableStateFlow = dreamArtGenerationMutableStateFlow,
                isPremiumUser = isPremiumUser,
                prompt = promptText.value,
                style = style,
                inputImage = inputImageSelectionState.value,
                analyticsArtStyle = lastArtCreation.style,
                analyticsPrompt = lastArtCreation.prompt,
                generateMoreOutputs = true,
            )
        }
    }
}
