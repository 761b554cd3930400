/*
 * Logs a paint-saved analytics event for the generated artwork. It reads the wallpaper flag, the
 * artwork name and the user state at the moment paint runs. paint is a suspend function, and
 * SaveArtworkClick calls it from the coroutine it launches.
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

class PaintSavedAnalyticsAction(
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val shouldDownloadAsWallpaperState: MutableState<Boolean>,
    private val artworkNameState: MutableState<String>,
    private val userAuthenticationStateState: State<DreamContentViewModel.UserAuthenticationState?>
) {

    suspend fun paint() {
        val artCreation =
            appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation

        // A true wallpaper flag reports PHONE_BACKGROUND; a false one reports ORIGINAL.
        val downloadType =
            if (shouldDownloadAsWallpaperState.value) Avo.DownloadType.PHONE_BACKGROUND else Avo.DownloadType.ORIGINAL
        appAnalytics.paintSaved(
            downloadType,
            generatedArt.id,
            artworkNameState.value,
            artCreation?.inputImageAnalyticsState,
            "<none>",
            userAuthenticationStateState.value?.id ?: "null",
            paintSource = Avo.PaintSource.OUTPUT_SCREEN,
        )
    }
}
