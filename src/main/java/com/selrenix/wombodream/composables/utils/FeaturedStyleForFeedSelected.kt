/*
 * Handler for picking a style id that records the selection in the view model, then navigates to
 * the style_feed route with single-top options.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class FeaturedStyleForFeedSelected(
    private val contentViewModel: DreamContentViewModel,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(styleId: String) {
        // Recorded before navigating so the view model already holds the id when the feed route is
        // requested.
        contentViewModel.onFeaturedStyleForFeedSelected(styleId)

        deduplicateNavigate(backStackEntry, navController, "style_feed", StyleFeedNavOptions)
    }
}
