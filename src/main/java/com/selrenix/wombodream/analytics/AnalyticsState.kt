package com.selrenix.wombodream.analytics

/**
 * Values kept between analytics events under an AnalyticsStateKey.
 */
sealed interface AnalyticsState {

    /**
     * The style, prompt and input image of the creation in progress (stored under
     * AnalyticsStateKey.ArtCreationState), read again by the events that follow it.
     */
    data class ArtCreation(
        val style: AnalyticsParameter.ArtStyle?,
        val prompt: AnalyticsParameter.Prompt?,
        val inputImageAnalyticsState: InputImageAnalyticsState?,
    ) : AnalyticsState
}
