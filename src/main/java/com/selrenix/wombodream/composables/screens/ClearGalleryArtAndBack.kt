/*
 * A no-argument callback that clears the view model's selected gallery art first and then runs the
 * supplied back handler.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel

class ClearGalleryArtAndBack(
    private val contentViewModel: DreamContentViewModel,
    private val onBackPressed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        contentViewModel.clearSelectedGalleryArt()
        onBackPressed()
    }
}
