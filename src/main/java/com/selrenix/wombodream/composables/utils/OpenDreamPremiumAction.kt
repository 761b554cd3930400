/*
 * A callback that takes the premium source from its caller, logs the premium view with it and
 * opens the premium route through deduplicateNavigate with single-top options.
 * NavigateDreamPremiumAction does the same with the source fixed to app open.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

class OpenDreamPremiumAction(
    private val scope: CoroutineScope,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val analytics: AppAnalytics,
) : (Avo.PremiumSource) -> Unit {
    override fun invoke(premiumSource: Avo.PremiumSource) {
        scope.launch {
            analytics.getPremiumViewed(premiumSource)
        }

        backStackEntry.deduplicateNavigate(
            navController,
            "dream_premium",
            DreamPremiumNavOptions
        )
    }
}
