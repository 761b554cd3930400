package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavHostController

/**
 * Lets one back-navigation step be passed around as a plain function value.
 */
class PopBackStackAction(private val navController: NavHostController) {
    operator fun invoke() {
        navController.popBackStack()
    }
}
