/*
 * Callable that navigates to the sign_up_with_email_entry route through deduplicateNavigate, for
 * use as a no-argument callback.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class SignUpWithEmailNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        backStackEntry.deduplicateNavigate(navController, "sign_up_with_email_entry") {
            // Single-top keeps a second copy from stacking when this screen is already on top.
            launchSingleTop = true
        }
    }
}
