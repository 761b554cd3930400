/*
 * Callable that navigates to the gallery route through deduplicateNavigate, for use as a
 * no-argument callback.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class GalleryNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        backStackEntry.deduplicateNavigate(navController, "gallery") {
            launchSingleTop = true
            // Pops the entries above an existing gallery entry.
            popUpTo("gallery")
        }
    }
}
