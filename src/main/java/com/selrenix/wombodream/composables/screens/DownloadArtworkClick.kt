/*
 * Download handler that first clears the request-permission-and-save flag and then picks a path by
 * the wallpaper flag. When the wallpaper flag is set, the in-memory bitmap goes to
 * saveMediaToStorage, with a SaveArtworkClick as the follow-up that logs the paint-saved event and
 * clears the wallpaper flag. When it is not set, the export view model exports the dream result as
 * a download.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.composables.utils.saveMediaToStorage
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import kotlinx.coroutines.CoroutineScope

class DownloadArtworkClick(
    private val imageBitmap: ImageBitmap?,
    private val exportContentViewModel: ExportContentViewModel,
    private val publishArtRequest: PublishArtRequest,
    private val context: Context,
    private val shouldRequestPermissionAndSaveState: MutableState<Boolean>,
    private val shouldDownloadAsWallpaperState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val artworkNameState: MutableState<String>,
    private val userAuthenticationStateState: State<DreamContentViewModel.UserAuthenticationState?>

) : () -> Unit {

    override fun invoke() {
        // Cleared first, on both paths, so the request flag is reset whichever branch runs.
        shouldRequestPermissionAndSaveState.value = false
        if (shouldDownloadAsWallpaperState.value) {
            // A null bitmap makes this branch do nothing, and the wallpaper flag then stays set.
            imageBitmap?.apply {
                saveMediaToStorage(
                    context,
                    this.asAndroidBitmap(),
                    SaveArtworkClick(
                        coroutineScope,
                        appAnalytics,
                        generatedArt,
                        shouldDownloadAsWallpaperState,
                        artworkNameState,
                        userAuthenticationStateState
                    )
                )
            }
        } else {
            // This path exports from publishArtRequest and never reads imageBitmap, so it works
            // even when the bitmap is null.
            exportContentViewModel.exportArtwork(
                ArtSource.DreamResult(publishArtRequest),
                context,
                ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD
            )
        }
    }

}
