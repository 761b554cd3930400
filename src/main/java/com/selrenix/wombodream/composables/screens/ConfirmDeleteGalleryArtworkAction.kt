package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * Confirm handler for deleting artwork from the gallery view.
 */
internal class ConfirmDeleteGalleryArtworkAction(
    private val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    private val shouldShowDeleteConfirmDialog: MutableState<Boolean>,
    private val contentViewModel: DreamContentViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        // The dialog closes first, even when nothing ends up being deleted.
        shouldShowDeleteConfirmDialog.value = false
        // Only CurrentUser sources have deletable artwork, so any other source makes this a no-op.
        (selectedArt as? DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser)?.userArtwork?.let {
            contentViewModel.deleteArt(it)
        }
    }
}
