/*
 * Handles clicks on the generation-video download. For premium members it launches a play-button
 * analytics event and immediately fetches the video into the app cache directory; everyone else
 * gets the generation-video benefits sheet. Apart from that analytics event, it behaves the same
 * as FetchVideoOrOpenSheet.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DownloadGenerationVideoClick(
    private val coroutineScope: CoroutineScope,
    private val exportContentViewModel: ExportContentViewModel,
    private val context: Context,
    private val publishArtRequest: PublishArtRequest,
    private val openSheet: (BottomSheetUiType) -> Unit,
    private val membershipState: State<Membership>,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Membership is read from state at click time, so a change made while the screen is open
        // applies on the next click.
        if (membershipState.value.isPremiumMember) {
            // Tracking is launched rather than awaited, so the reset and fetch below start without
            // waiting for it.
            coroutineScope.launch {
                TrackPlayButtonClick(
                    appAnalytics = appAnalytics,
                    generatedArt = generatedArt,
                ).invoke()
            }
            shouldDownloadGenerationVideoDirectly.value = false
            exportContentViewModel.fetchGenerationVideo(
                context.cacheDir.toString(),
                ArtSource.DreamResult(publishArtRequest),
            )
        } else {
            // Non-premium users are shown the benefits sheet instead
            openSheet(BottomSheetUiType.GenerationVideoBenefitSheet)
        }
    }
}
