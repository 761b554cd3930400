/*
 * Back handler that pops the current destination off the navigation back stack.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController

class CreateDreamScreenNavigateBack(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
