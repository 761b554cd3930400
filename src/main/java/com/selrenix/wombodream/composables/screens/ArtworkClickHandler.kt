/*
 * Reacts to a tap on an artwork by recording the selection and its list position in the view
 * model, then navigating.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.UserArtwork
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class ArtworkClickHandler(private val contentViewModel: DreamContentViewModel, private val index: Int, private val openViewGalleryArt: (String) -> Unit) : (UserArtwork) -> Unit {
    override fun invoke(artwork: UserArtwork) {
        contentViewModel.onUserArtworkSelected(
            artwork = artwork,
            artworkPosition = index
        )

        // Runs only after the selection is recorded, and receives the artwork's userId.
        openViewGalleryArt(artwork.userId)
    }
}
