/*
 * Launches a coroutine in the given scope that acts only when the selected artwork belongs to the
 * current user; artwork from any other source leaves everything unchanged.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.ViewGalleryArtworkSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import sh.avo.Avo

class DeleteArtworkAction(
    private val coroutineScope: CoroutineScope,
    private val selectedArt: ViewGalleryArtworkSource,
    private val appAnalytics: AppAnalytics,
    private val contentViewModel: DreamContentViewModel,
    private val onDreamDeleted: () -> Unit
) {

    fun invoke() {
        coroutineScope.launch {
            if (selectedArt is ViewGalleryArtworkSource.CurrentUser) {
                // A user artwork carries no like count.
                appAnalytics.paintDelete(Avo.DeleteType.SINGLE, 0L)
                // The selection is cleared before onDreamDeleted runs, since both steps run in
                // order inside the same coroutine, so the callback never runs ahead of the
                // clearing.
                contentViewModel.clearSelectedGalleryArt()
                onDreamDeleted()
            }
        }
    }
}
