/*
 * Packages a return-to-home navigation as a plain no-argument callback object.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class HomeNavigationAction(
    private val navBackStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        deduplicateNavigate(navBackStackEntry, navController, "home") {
            launchSingleTop = true
            // Pops entries above home but keeps home itself, so home ends up on top.
            popUpTo("home")
        }
    }
}
