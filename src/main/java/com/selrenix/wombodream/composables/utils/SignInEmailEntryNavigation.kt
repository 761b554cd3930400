/*
 * Handler with no arguments that navigates to the sign_with_email_entry route through
 * deduplicateNavigate, with the current back stack entry and single-top options.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class SignInEmailEntryNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        deduplicateNavigate(
            backStackEntry,
            navController,
            "sign_with_email_entry",
            SignInEmailEntryNavOptions
        )
    }
}
