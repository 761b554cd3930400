/*
 * Reports a paint-saved analytics event for a generation-video download from the output screen,
 * using the art id and the current artwork name.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

import sh.avo.Avo

internal class TrackPaintSaved(
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val artworkName: MutableState<String>,
    private val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) {
    suspend operator fun invoke() = appAnalytics.paintSaved(
        downloadType = Avo.DownloadType.GENERATION_VIDEO,
        paintId = generatedArt.id,
        paintName = artworkName.value,
        paintSource = Avo.PaintSource.OUTPUT_SCREEN,
        inputImageAnalyticsState = (appAnalytics.intermediaryState(
            AnalyticsStateKey.ArtCreationState,
        ) as? AnalyticsState.ArtCreation)?.inputImageAnalyticsState,
        rowNumber = "<none>",
        creatorId = userAuthenticationState.value?.id ?: "null",
    )
}
