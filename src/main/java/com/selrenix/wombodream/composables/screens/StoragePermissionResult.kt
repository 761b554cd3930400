/*
 * Handles the answer to the storage permission request. When permission is granted, it builds a
 * DownloadArtworkClick from the same arguments a direct download click would use and invokes it at
 * once, so both paths share one download route. When it is refused, only the request flag is
 * cleared and nothing is saved.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * With the permission held the result is downloaded (as wallpaper or original); without it the
 * request is dropped so it can be asked again.
 */
internal fun onStoragePermissionResult(
    permissionResult: Boolean,
    imageBitmap: ImageBitmap?,
    exportContentViewModel: ExportContentViewModel,
    publishArtRequest: PublishArtRequest,
    context: Context,
    shouldRequestPermissionAndSave: MutableState<Boolean>,
    shouldDownloadAsWallpaper: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    appAnalytics: AppAnalytics,
    generatedArt: GenerateArt,
    artworkName: MutableState<String>,
    userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) {
    if (permissionResult) {
        // The action is built and invoked in one step, so the permission path runs the same code
        // as a direct tap.
        DownloadArtworkClick(
            imageBitmap,
            exportContentViewModel,
            publishArtRequest,
            context,
            shouldRequestPermissionAndSave,
            shouldDownloadAsWallpaper,
            coroutineScope,
            appAnalytics,
            generatedArt,
            artworkName,
            userAuthenticationState,
        ).invoke()
    } else {
        // Clearing this flag drops the pending save. shouldDownloadAsWallpaper and artworkName are
        // left as they were.
        shouldRequestPermissionAndSave.value = false
    }
}
