/*
 * Makes the third variation request for the art, which matches slot 4 in the caller's ordered
 * pairing. It passes the caller's premium flag, style, aspect ratio and analytics parameters
 * unchanged. It also passes a Variation type built from the art's id.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.api.model.ArtStyle
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.GenerateArtSpecification
import kotlinx.coroutines.CoroutineScope

internal class DreamContentViewModelCreateDreamVariations1TaskId4Deferred1(
    private val generatedArt: GenerateArt,
    private val viewModel: DreamContentViewModel,
    private val isPremiumUser: Boolean,
    private val artStyle: ArtStyle,
    private val artStyleAnalyticsParam: AnalyticsParameter.ArtStyle,
    private val promptParam: AnalyticsParameter.Prompt,
    private val currentAspectRatio: GenerateArtSpecification.AspectRatioType
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): String? {
        // Returns whatever createArtwork gives back, and the caller treats null as failure. The
        // image selection is read from shared view-model state right now. A missing prompt uses
        // the fixed fallback.
        return viewModel.createArtwork(
            isPremiumUser = isPremiumUser,
            prompt = generatedArt.inputSpec?.prompt ?: "",
            artStyle = artStyle,
            inputImageSelection = viewModel.inputImageSelectionState.value,
            artStyleAnalyticsParam = artStyleAnalyticsParam,
            promptParam = promptParam,
            generationType = DreamContentViewModel.GenerationType.Variation(generatedArt.id),
            aspectRatio = currentAspectRatio
        )
    }
}
