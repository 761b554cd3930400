/*
 * Handles a request to open the premium screen. It records the source in analytics, then navigates
 * to the premium destination.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

class PremiumSourceHandler(
    private val coroutineScope: CoroutineScope,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val analytics: AppAnalytics,
) {
    operator fun invoke(premiumSource: Avo.PremiumSource) {
        // The analytics call runs in a launched coroutine, so the navigation on the next line goes
        // ahead without waiting for it to finish.
        coroutineScope.launch { analytics.getPremiumViewed(premiumSource) }
        backStackEntry.deduplicateNavigate(navController, "dream_premium") { launchSingleTop = true }
    }
}
