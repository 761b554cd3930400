/*
 * Handler with no arguments that navigates to the profile_setting route through
 * deduplicateNavigate, with the current back stack entry and single-top options.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ProfileSettingNavigation(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        deduplicateNavigate(
            backStackEntry,
            navController,
            "profile_setting",
            ProfileSettingNavOptions
        )
    }
}
