/*
 * Reports that the home page loaded, on the IO dispatcher, each time it is invoked.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class HomeScreenLoadedEffect(
	private val coroutineScope: CoroutineScope,
	private val analytics: AppAnalytics
) {
	operator fun invoke() {
		// Fire-and-forget: invoking it twice logs twice, and the caller does not wait.
		coroutineScope.launch(Dispatchers.IO) {
			analytics.homePageLoaded()
		}
	}
}
