/*
 * Handles a download in one of two modes, chosen by shouldDownloadAsWallpaper. When the flag is
 * true, it saves the in-memory bitmap straight to device storage. Inside the save callback it
 * resets both request flags, logs the save on the IO dispatcher and may prompt for an app review.
 * When the flag is false, it hands the gallery artwork to the export view model as a plain
 * download. The wallpaper flag therefore works both as the mode switch and as a one-shot request
 * that is cleared once a save completes.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.saveMediaToStorage
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.UserAuthenticationState
import com.selrenix.wombodream.datasource.DreamContentViewModel.ViewGalleryArtworkSource
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.util.DreamPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sh.avo.Avo

internal class DownloadArtworkAction(
    private val imageBitmap: ImageBitmap?,
    private val exportContentViewModel: ExportContentViewModel,
    private val selectedArt: ViewGalleryArtworkSource,
    private val context: Context,
    private val shouldDownloadAsWallpaper: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val dreamPreferences: DreamPreferences,
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val appAnalytics: AppAnalytics,
    private val contentViewModel: DreamContentViewModel,
    private val userAuthenticationState: State<UserAuthenticationState?>,
): () -> Unit {

    override fun invoke() {
        if (shouldDownloadAsWallpaper.value) {
            // With a null bitmap the wallpaper branch does nothing, and both flags stay set.
            imageBitmap?.let { imageBitmap ->
                saveMediaToStorage(context, imageBitmap.asAndroidBitmap()) {
                    shouldRequestPermissionAndSave.value = false
                    // The flag is read here because the IO coroutine may run after the flag is
                    // reset below. Reading it later would then always report ORIGINAL.
                    val downloadedAsWallpaper = shouldDownloadAsWallpaper.value

                    // Paint downloaded analytics
                    coroutineScope.launch(Dispatchers.IO) {
                        // This is null when no art-creation state is stored or when it has another
                        // type; the input-image field is then sent as null.
                        val artCreationState = appAnalytics
                            .intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation

                        // A missing artwork name is sent as an empty string, and a missing user id
                        // is sent as the text "null".
                        appAnalytics.paintSaved(
                            if (downloadedAsWallpaper)
                                Avo.DownloadType.PHONE_BACKGROUND
                            else
                                Avo.DownloadType.ORIGINAL,
                            selectedArt.taskId,
                            selectedArt.artworkName ?: "",
                            artCreationState?.inputImageAnalyticsState,
                            contentViewModel.selectedViewGalleryArtworkIndex.toString(),
                            userAuthenticationState.value?.id ?: "null",
                            paintSource = if (selectedArt is ViewGalleryArtworkSource.CurrentUser) Avo.PaintSource.PROFILE_CREATED_FEED else Avo.PaintSource.DISCOVER_FEED,
                        )
                    }
                    // The review prompt appears on each wallpaper save until the preferences
                    // record that the user has reviewed.
                    if (!dreamPreferences.userHasReviewed) {
                        showAppReview(context, dreamPreferences)
                    }
                    shouldDownloadAsWallpaper.value = false
                }
            }
        } else {
            // Non-wallpaper downloads ignore the bitmap and leave both flags untouched; the export
            // view model works from the gallery source instead.
            exportContentViewModel.exportArtwork(
                ArtSource.Gallery(selectedArt),
                context,
                ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD
            )
        }
    }
}
