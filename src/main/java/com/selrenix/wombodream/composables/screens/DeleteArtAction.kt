/*
 * Wraps deleting one gallery artwork as a no-argument callback that hands it to the content view
 * model.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class DeleteArtAction(
    private val contentViewModel: DreamContentViewModel,
    private val selectedArt: GalleryArt,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.deleteArt(selectedArt)
    }
}
