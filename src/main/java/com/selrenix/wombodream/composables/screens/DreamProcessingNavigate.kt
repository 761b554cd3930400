/*
 * Opens the result screen, popping the back stack down to the create screen.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController

internal suspend fun navigateToDreamResult(navController: NavController) {
    navController.navigate("dream_result", DreamProcessingPopUpToCreateDream)
}
