/*
 * Pops the controller's back stack, usable wherever a () -> Unit callback is expected.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
