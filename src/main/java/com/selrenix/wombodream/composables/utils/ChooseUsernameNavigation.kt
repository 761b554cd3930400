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
            // Pops the entries above gallery but keeps gallery, so back from username returns
            // there.
            popUpTo("gallery")
        }
    }
}
