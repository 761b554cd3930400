/*
 * A no-argument callback that logs a premium view with the app-open source and then opens the
 * premium route through deduplicateNavigate with single-top options.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

class NavigateDreamPremiumAction(
    private val scope: CoroutineScope,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val analytics: AppAnalytics,
) : () -> Unit {
    override fun invoke() {
        // The analytics call runs in a coroutine launched on scope, so the navigation below goes
        // ahead without awaiting it.
        scope.launch {
            analytics.getPremiumViewed(Avo.PremiumSource.APP_OPEN)
        }

        backStackEntry.deduplicateNavigate(
            navController,
            "dream_premium",
            SingleTopDreamPremiumNavOptions,
        )
    }
}
