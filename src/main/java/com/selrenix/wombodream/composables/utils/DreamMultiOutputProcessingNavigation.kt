/*
 * Callable that navigates to the dream_multi_output_processing route through deduplicateNavigate,
 * for use as a no-argument callback.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class DreamMultiOutputProcessingNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        backStackEntry.deduplicateNavigate(navController, "dream_multi_output_processing") {
            launchSingleTop = true
            // Pops the entries above create_dream, leaving create_dream beneath the processing
            // screen.
            popUpTo("create_dream")
        }
    }
}
