/*
 * A callback that starts a download-type export of a dream result. It first raises the shared save
 * flag. The export result is handled later by handleExportState, which reads an ExportArtworkState
 * and clears the flag when the save completes.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel

internal class DreamResultDownloadAction(
    private val exportContentViewModel: ExportContentViewModel,
    private val publishArtRequest: PublishArtRequest,
    private val context: Context,
    private val shouldRequestPermissionAndSave: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        // The flag is set before exporting. handleExportState saves only after the export
        // state reaches Ready.
        shouldRequestPermissionAndSave.value = true
        // The DOWNLOAD export type sends a Ready state to saveMediaToStorage in handleExportState,
        // not to sharing.
        exportContentViewModel.exportArtwork(
            ArtSource.DreamResult(publishArtRequest),
            context,
            ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD
        )
    }
}
