/*
 * Models the artwork listing screen as one of four states: initial, deleting, deleted, or a
 * listing that carries the selected artwork plus the viewer's login, premium and video-feature
 * flags.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.datasource.GenerationVideoFeatureStatus

sealed interface ArtworkListingScreenState {
    object Initial : ArtworkListingScreenState
    object Deleting : ArtworkListingScreenState
    object Deleted : ArtworkListingScreenState
    data class ArtworkListing(
        val selectedArt: LocalPublishedArt,
        val isViewingCurrentUserArtwork: Boolean,
        val isLoggedIn: Boolean,
        val isPremiumUser: Boolean,
        val generationVideoFeatureStatus: GenerationVideoFeatureStatus
    ) : ArtworkListingScreenState
}
