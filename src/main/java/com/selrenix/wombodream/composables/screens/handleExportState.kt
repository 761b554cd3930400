/*
 * Reacts to the current artwork export state. When an export is Ready, it saves the bitmap to
 * storage for DOWNLOAD or shares it for SHARE. It pairs with DreamResultDownloadAction, which
 * raises shouldRequestPermissionAndSave before exporting. Any state other than Ready does nothing.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.utils.saveMediaToStorage
import com.selrenix.wombodream.composables.utils.shareArtwork
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState.ExportType
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState.Ready

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun handleExportState(
    exportingArtState: State<ExportArtworkState>,
    context: Context,
    appAnalytics: AppAnalytics,
    coroutineScope: CoroutineScope,
    shouldRequestPermissionAndSave: MutableState<Boolean>,
    artworkName: MutableState<String>
) {

    val exportState = exportingArtState.value

    if (exportState is Ready) {
        when (exportState.exportType) {
            ExportType.DOWNLOAD -> {
                saveMediaToStorage(context, exportState.bitmap) {
                    // The flag is cleared inside the callback given to saveMediaToStorage, not
                    // right after that call returns.
                    shouldRequestPermissionAndSave.value = false
                    // Analytics runs on Dispatchers.IO so the callback does not wait on it.
                    coroutineScope.launch(Dispatchers.IO) {
                        appAnalytics.paintSaved()
                    }
                }
            }
            ExportType.SHARE -> {
                shareArtwork(
                    context,
                    exportState.bitmap,
                    artName = artworkName.value.ifBlank{ "Untitled" },
                    appAnalytics,
                    coroutineScope
                )
            }
            else -> {}
        }
    }
}
