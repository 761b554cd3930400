/*
 * Takes a generation video URL and saves that video to the device. The completion callback
 * launches the analytics report on the given scope and closes the sheet without waiting for that
 * report. The artwork name and user state are read from Compose state at report time, not when the
 * action was built.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.composables.utils.saveVideo
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

internal class SaveVideoAction(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val closeSheet: () -> Unit,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val artworkName: MutableState<String>,
    private val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) : ((String) -> Unit) {
    override fun invoke(generationVideoUrl: String) {
        saveVideo(context, generationVideoUrl) {
            // Once the video is saved, report the download and dismiss the sheet
            coroutineScope.launch {
                // The safe cast yields null when the stored state is missing or of another type,
                // and the input image field is then sent as null.
                val state = appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation
                // Logs the download as a generation video from the output screen, keyed by the
                // generated art's id.
                appAnalytics.paintSaved(
                    Avo.DownloadType.GENERATION_VIDEO,
                    generatedArt.id,
                    artworkName.value,
                    state?.inputImageAnalyticsState,
                    "<none>",
                    userAuthenticationState.value?.id ?: "null",
                    paintSource = Avo.PaintSource.OUTPUT_SCREEN,
                )
            }
            // Runs right after the launch returns, so the sheet can close before the analytics
            // call completes.
            closeSheet()
        }
    }
}
