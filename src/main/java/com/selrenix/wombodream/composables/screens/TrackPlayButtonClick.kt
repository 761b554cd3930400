/*
 * Sends the play-button-clicked analytics event for the generated art's id; because it suspends,
 * callers run it inside a coroutine.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt

internal class TrackPlayButtonClick(
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
) {
    suspend operator fun invoke() = appAnalytics.playButtonClicked(generatedArt.id)
}
