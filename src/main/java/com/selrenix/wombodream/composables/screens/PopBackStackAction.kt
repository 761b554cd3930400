/*
 * A callback that pops the NavController's back stack on each call and ignores the Boolean result.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController

private class PopBackStackAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
