package com.selrenix.wombodream.composables.utils

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/**
 * Navigates to [route] only while [backStackEntry], the entry of the screen asking, is RESUMED.
 * A second tap while a transition runs (the entry is no longer resumed) is dropped, so the same
 * screen is not pushed twice.
 */
fun deduplicateNavigate(
    backStackEntry: NavBackStackEntry,
    navController: NavController,
    route: String,
    builder: NavOptionsBuilder.() -> Unit = {}
) {
    if (backStackEntry.lifecycle.currentState == Lifecycle.State.RESUMED) {
        navController.navigate(route, builder)
    }
}

// The same call with the entry as receiver; both forms are used.
@JvmName("deduplicateNavigateFrom")
fun NavBackStackEntry.deduplicateNavigate(
    navController: NavController,
    route: String,
    builder: NavOptionsBuilder.() -> Unit = {}
) = deduplicateNavigate(this, navController, route, builder)
