/*
 * Connects the style feed screen to navigation and the shared content view model. Each feed action
 * first passes the selection to the view model and only then navigates, so the selection is
 * recorded before create_dream or view_gallery_art opens. Leaving the feed through the trailing
 * callback clears the featured style selection before popping.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selrenix.wombodream.composables.screens.StyleFeedScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class StyleFeedRoute(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // onStyleFeedArtClicked gives (index, artwork), but onStyleFeedArtworkClicked takes (artwork,
        // index).
        StyleFeedScreen(
            contentViewModel = contentViewModel,
            onTryThisStyleClicked = { selectedFeedStyle ->
                contentViewModel.onTryThisStyleClicked(selectedFeedStyle)

                deduplicateNavigate(
                    navBackStackEntry,
                    navController,
                    "create_dream",
                ) {
                    // launchSingleTop reuses create_dream if it already sits at the top of the
                    // stack.
                    launchSingleTop = true
                }
            },
            onStyleFeedArtClicked = { index, artwork ->
                contentViewModel.onStyleFeedArtworkClicked(artwork, index)
                deduplicateNavigate(
                    navBackStackEntry,
                    navController,
                    "view_gallery_art"
                ) {
                    launchSingleTop = true
                }
            }
        ) {
            // The selection is cleared before popBackStack, so no featured style chosen here stays
            // in the view model after the feed closes.
            contentViewModel.clearFeaturedStyleSelection()
            navController.popBackStack()
        }
    }
}
