/*
 * Opens the profile screen.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController

private class NavigateToProfileAction(
	private val navController: NavController
) : () -> Unit {
	override fun invoke()  {
		// Navigates to the "profile" route.
		navController.navigate("profile")
	}
}
