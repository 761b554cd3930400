/*
 * Does the same as ClearGalleryArtAndBack: it clears the selected gallery art on the view model,
 * then calls the back handler.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class ClearGalleryArtAndBackAfterDelete(
    private val contentViewModel: DreamContentViewModel,
    private val onBackPressed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        contentViewModel.clearSelectedGalleryArt()
        onBackPressed()
    }
}
