/*
 * Turns the membership, the possibly null published art, the deletion state and the video feature
 * status into one state for the artwork listing screen. The constructor captures the inputs, and
 * invoke returns the first matching case.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.composables.screens.ArtworkListingScreenState

internal class ArtworkListingScreenStateLambda(
    private val membership: Membership,
    private val art: LocalPublishedArt?,
    private val state: DreamContentViewModel.DeletingArtState,
    private val status: GenerationVideoFeatureStatus
) {
    suspend operator fun invoke(): ArtworkListingScreenState =
        when {
            // Deletion is checked before art, so Deleting or Deleted wins even when art is
            // non-null.
            state is DreamContentViewModel.DeletingArtState.Deleting -> ArtworkListingScreenState.Deleting
            state is DreamContentViewModel.DeletingArtState.Deleted -> ArtworkListingScreenState.Deleted
            // Owner flag: the art's artistId equals the member's. Second flag: membership is not
            // UnAuthenticated.
            art != null -> ArtworkListingScreenState.ArtworkListing(
                art,
                art.artistId == membership.artistId,
                membership !is Membership.UnAuthenticated,
                membership.isPremiumMember,
                status
            )
            else -> ArtworkListingScreenState.Initial
        }
}
