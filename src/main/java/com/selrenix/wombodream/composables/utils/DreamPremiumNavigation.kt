/*
 * Callable that takes an Avo.PremiumSource, records a premium-viewed analytics event for it, and
 * then navigates to the dream_premium route.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

class DreamPremiumNavigation(
    private val coroutineScope: CoroutineScope,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val analytics: AppAnalytics
) : (Avo.PremiumSource) -> Unit {
    override fun invoke(premiumSource: Avo.PremiumSource) {
        // The event is logged in a separate coroutine, so the navigation below runs without
        // waiting for it to finish.
        coroutineScope.launch { analytics.getPremiumViewed(premiumSource) }
        backStackEntry.deduplicateNavigate(navController, "dream_premium") {
            launchSingleTop = true
        }
    }
}
