/*
 * Reacts to the export state of a gallery artwork: once an export has finished, it hands the
 * resulting bitmap either to the share launcher or to storage saving. The class keeps the screen's
 * states, preferences, analytics and view models so that invoke needs no arguments. Each call
 * reads the current state once. Calling it when nothing is ready does nothing. Calling it twice on
 * the same Ready state repeats the share or the save.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.saveMediaToStorage
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.UserAuthenticationState
import com.selrenix.wombodream.datasource.DreamContentViewModel.ViewGalleryArtworkSource
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState.ExportType
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.ShareImage
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything needed to act on a finished export. The download branch passes most of these
 * fields on to SaveArtworkWithPermissionAction.
 */
internal class ViewGalleryArtworkExportEffect(
    private val exportingArtState: State<ExportArtworkState?>,
    private val context: Context,
    private val shareResultLauncher: ManagedActivityResultLauncher<ShareImage, Unit>,
    private val artworkTitle: String,
    private val coroutineScope: CoroutineScope,
    private val dreamPreferences: DreamPreferences,
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val appAnalytics: AppAnalytics,
    private val selectedArt: ViewGalleryArtworkSource,
    private val contentViewModel: DreamContentViewModel,
    private val shouldDownloadAsWallpaper: MutableState<Boolean>,
    private val userAuthenticationState: State<UserAuthenticationState?>
) {
    // Once an export is ready, either shares the bitmap or saves it to storage.
    operator fun invoke() {
        // The state is read once into a local so that the type check below can smart cast it; a
        // property read through the State interface cannot be smart cast.
        val exportingArt = exportingArtState.value

        // A null state and every state other than Ready fall through with no effect.
        if (exportingArt is ExportArtworkState.Ready) {
            when (exportingArt.exportType) {
                // Sharing gives the ready bitmap and the artwork title, wrapped in ShareImage, to
                // the activity-result launcher, which starts the share flow.
                ExportType.SHARE ->
                    shareResultLauncher.launch(ShareImage(exportingArt.bitmap, artworkTitle))
                // The bitmap goes to saveMediaToStorage together with a new
                // SaveArtworkWithPermissionAction, which gets the permission and wallpaper flags.
                ExportType.DOWNLOAD ->
                    saveMediaToStorage(
                        context,
                        exportingArt.bitmap,
                        SaveArtworkWithPermissionAction(
                            coroutineScope,
                            dreamPreferences,
                            context,
                            shouldRequestPermissionAndSave,
                            appAnalytics,
                            selectedArt,
                            contentViewModel,
                            shouldDownloadAsWallpaper,
                            userAuthenticationState
                        )
                    )
                else -> {}
            }
        }
    }
}
