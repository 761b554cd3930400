/*
 * Callable that navigates to the choose_a_username route through deduplicateNavigate, so it can be
 * passed wherever a no-argument callback is expected.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ChooseUsernameNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        backStackEntry.deduplicateNavigate(navController, "choose_a_username") {
            launchSingleTop = true
            // Pops the entries above gallery, so gallery stays beneath this screen.
            popUpTo("gallery")
        }
    }
}
