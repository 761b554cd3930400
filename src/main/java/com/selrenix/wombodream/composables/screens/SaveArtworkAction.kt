/*
 * Logs a save of the selected artwork on a background coroutine and closes the sheet right away.
 * The event combines any input-image state from the art-creation intermediary state with the
 * artwork's task, name, gallery index, user id and feed source.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sh.avo.Avo

class SaveArtworkAction(
    private val coroutineScope: CoroutineScope,
    private val closeSheet: () -> Unit,
    private val appAnalytics: AppAnalytics,
    private val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    private val contentViewModel: DreamContentViewModel,
    private val userAuthenticationStateDelegate: State<DreamContentViewModel.UserAuthenticationState?>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(Dispatchers.IO) {
            // The safe cast yields null when the stored state is missing or of another type, so
            // the input-image value becomes null instead of throwing.
            val artCreationAnalyticsState =
                appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
            val inputImageAnalyticsState = artCreationAnalyticsState?.inputImageAnalyticsState

            // A missing artwork name is sent as an empty string, and a missing user id as the
            // literal text null.
            appAnalytics.paintSaved(
                Avo.DownloadType.GENERATION_VIDEO,
                selectedArt.taskId,
                selectedArt.artworkName ?: "",
                inputImageAnalyticsState,
                contentViewModel.selectedViewGalleryArtworkIndex.toString(),
                userAuthenticationStateDelegate.value?.id ?: "null",
                paintSource = if (selectedArt is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser) {
                    Avo.PaintSource.PROFILE_CREATED_FEED
                } else {
                    Avo.PaintSource.DISCOVER_FEED
                },
            )
        }

        // Runs without waiting for the coroutine, so the sheet closes before the analytics event
        // is sent.
        closeSheet()
    }
}
