/*
 * A no-argument callback that asks PrintViewModel to generate a print link for the selected
 * gallery artwork, tagged with the Gallery button placement.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.BuyPrintButtonPlacement
import com.selrenix.wombodream.datasource.DreamContentViewModel.ViewGalleryArtworkSource
import com.selrenix.wombodream.datasource.PrintViewModel

class BuyPrintAction(
    private val selectedArt: ViewGalleryArtworkSource,
    private val printViewModel: PrintViewModel
) : () -> Unit {
    override fun invoke() {
        // A null artwork name becomes an empty string; the two empty strings and false after the
        // placement are always passed as fixed values.
        printViewModel.generatePrintLink(
            selectedArt.artworkName ?: "",
            selectedArt.taskId,
            BuyPrintButtonPlacement.Gallery,
            "",
            "",
            false
        )
    }
}
