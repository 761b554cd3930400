/*
 * Closes the delete confirmation dialog and, when the viewed artwork belongs to the current user,
 * asks the content view model to delete it. Because it is a Function0<Unit>, it can be passed
 * wherever a () -> Unit callback is expected.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

import com.selrenix.wombodream.api.model.UserArtwork
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class ConfirmDeleteGalleryArtworkAction(
    private val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    private val shouldShowDeleteConfirmDialog: MutableState<Boolean>,
    private val contentViewModel: DreamContentViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        // The dialog is hidden first and in every case, so confirming never leaves it open even
        // when nothing gets deleted.
        this.shouldShowDeleteConfirmDialog.value = false
        val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource = this.selectedArt
        val userArtwork: DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser?
        val userArtwork1: UserArtwork?
        val contentViewModel: DreamContentViewModel
        // Only a CurrentUser source carries a UserArtwork. Any other source, or a CurrentUser
        // whose userArtwork is null, ends without a delete call.
        if (selectedArt is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser) {
            userArtwork = selectedArt
        } else {
            userArtwork = null
        }
        if (userArtwork != null) {
            userArtwork1 = userArtwork.userArtwork
        } else {
            userArtwork1 = null
        }
        if (userArtwork1 != null) {
            contentViewModel = this.contentViewModel
            contentViewModel.deleteArt(userArtwork1)
        }
    }
}
