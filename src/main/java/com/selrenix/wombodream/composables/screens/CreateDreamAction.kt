/*
 * Opens the create-dream screen when called as a plain function, and reports the selection to
 * analytics on the IO dispatcher.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavController
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class CreateDreamAction(
	private val coroutineScope: CoroutineScope,
	private val navController: NavController,
	private val appAnalytics: AppAnalytics
) : () -> Unit {
	override fun invoke()  {
		// The analytics call is fire-and-forget, so navigation below runs at once without waiting
		// for it.
		coroutineScope.launch(Dispatchers.IO) {
			appAnalytics.createPlusSelected()
		}
		// Navigates to the "create_dream" route.
		navController.navigate("create_dream")
	}
}
