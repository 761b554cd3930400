/*
 * A no-argument callback that navigates from its back stack entry to the gallery through
 * deduplicateNavigate, using GalleryNavOptions to clear splash.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class NavigateGalleryAction(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        backStackEntry.deduplicateNavigate(
            navController,
            "gallery",
            GalleryNavOptions,
        )
    }
}
