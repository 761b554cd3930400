/*
 * Callable handler that shares a dream result: invoking it wraps the stored publish request as a
 * dream-result art source and passes it, with the context, to the export view model using the
 * SHARE export type.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel

class ExportDreamResultAction(
    private val exportContentViewModel: ExportContentViewModel,
    private val publishArtRequest: PublishArtRequest,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The export type is passed positionally as the third argument.
        exportContentViewModel.exportArtwork(
            artSource = ArtSource.DreamResult(
                publishArtRequest = publishArtRequest,
            ),
            context = context,
            ExportContentViewModel.ExportArtworkState.ExportType.SHARE,
        )
    }
}
