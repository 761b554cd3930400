/*
 * Logs an artwork deletion with the art's prompt, clears the view model's selected gallery art and
 * pops the navigation back stack, in that order.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal suspend fun deleteArtwork(
    analytics: AppAnalytics,
    selectedArt: GalleryArt,
    contentViewModel: DreamContentViewModel,
    navController: NavController
) {
    analytics.artworkDeleted(selectedArt.prompt)

    contentViewModel.clearSelectedGalleryArt()
    navController.popBackStack()
}
