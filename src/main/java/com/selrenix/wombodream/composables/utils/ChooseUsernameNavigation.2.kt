package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Opens choose_a_username; its options pop the back stack to gallery first.
 */
internal class ChooseUsernameNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        deduplicateNavigate(
            backStackEntry,
            navController,
            "choose_a_username",
            ChooseUsernameNavOptions
        )
    }
}
