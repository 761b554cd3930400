/*
 * Opens the premium screen when a premium source is chosen, and records the view with analytics
 * along the way.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

internal class DreamPremiumSelectedAction(
    private val coroutineScope: CoroutineScope,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val analytics: AppAnalytics,
) : (Avo.PremiumSource) -> Unit {
    override fun invoke(premiumSource: Avo.PremiumSource) {
        // The analytics call is launched and not awaited, so the navigation below goes ahead
        // without waiting for it to finish.
        coroutineScope.launch {
            analytics.getPremiumViewed(premiumSource)
        }
        deduplicateNavigate(backStackEntry, navController, "dream_premium") {
            launchSingleTop = true
        }
    }
}
