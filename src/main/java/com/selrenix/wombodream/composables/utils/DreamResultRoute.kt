/*
 * Connects the dream result screen to the navigation graph. Each callback the screen raises
 * becomes a navigation to a route string, passed to deduplicateNavigate along with the back stack
 * entry that is showing this destination. The view models, preferences, analytics and logger given
 * to the constructor are passed straight to the screen, and the class holds no other state.
 * Closing is the one action that pops the back stack directly instead of navigating to a named
 * route.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.DreamResultScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

import kotlinx.coroutines.launch

internal class DreamResultRoute(
    private val analytics: AppAnalytics,
    private val premiumMembershipViewModel: PremiumMembershipViewModel,
    private val contentViewModel: DreamContentViewModel,
    private val dreamPreferences: DreamPreferences,
    private val logger: Logger,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The scope is remembered across recompositions and tied to this composition, so work
        // launched from onNavigate is cancelled if this destination leaves the composition first.
        val coroutineScope = rememberCoroutineScope()

        DreamResultScreen(
            analytics = analytics,
            premiumMembershipViewModel = premiumMembershipViewModel,
            contentViewModel = contentViewModel,
            dreamPreferences = dreamPreferences,
            logger = logger,
            onNavigateToProfileSettings = {
                deduplicateNavigate(backStackEntry, navController, "profile_setting")
            },
            onNavigateToGallery = {
                deduplicateNavigate(backStackEntry, navController, "gallery") {
                    launchSingleTop = true
                    // When create_dream is on the back stack, this pops it and everything above
                    // it, so pressing back from the gallery cannot return to the creation or
                    // result screens.
                    popUpTo("create_dream") { inclusive = true }
                }
            },
            onNavigateToMembership = {
                deduplicateNavigate(backStackEntry, navController, "dream_premium")
            },
            onNavigateBack = {
                deduplicateNavigate(backStackEntry, navController, "create_dream") {
                    // If create_dream is already at the top of the stack, launchSingleTop reuses
                    // that entry instead of pushing a second copy.
                    launchSingleTop = true
                }
            },
            onClose = {
                navController.popBackStack()
            },
            onNavigateToHome = {
                deduplicateNavigate(backStackEntry, navController, "home") {
                    launchSingleTop = true
                }
            },
            onNavigate = { route: String ->
                coroutineScope.launch {
                    // The screen supplies this route, unlike the other callbacks' fixed routes,
                    // and the navigation runs inside a coroutine on the remembered scope rather
                    // than directly in the callback.
                    deduplicateNavigate(backStackEntry, navController, route) {
                        launchSingleTop = true
                    }
                }
            },
        )
    }
}
