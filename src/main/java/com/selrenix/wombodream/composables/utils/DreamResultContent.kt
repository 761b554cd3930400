/*
 * Connects the dream result screen to navigation by passing the analytics, logger, view model and
 * preferences through and supplying callbacks for up, home, gallery, edit prompt, close and
 * premium. Up and edit prompt pop only while this entry is resumed, and home and gallery go
 * through deduplicateNavigate.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.DreamResultScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

class DreamResultContent(
    private val analytics: AppAnalytics,
    private val logger: Logger,
    private val model: DreamContentViewModel,
    private val preferences: DreamPreferences,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The scope is remembered across recompositions and cancelled when this content leaves the
        // composition, together with any premium-view analytics coroutine still running in it.
        val coroutineScope = rememberCoroutineScope()

        DreamResultScreen(
            analytics,
            logger,
            model,
            preferences,
            onNavigateUp = {
                if (backStackEntry.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // An entry that has begun leaving is no longer resumed, so a second tap during
                    // the transition does not pop another screen.
                    navController.navigateUp()
                }
            },
            onNavigateHome = {
                backStackEntry.deduplicateNavigate(navController, "home") {
                    // These options are single-top with no popUpTo, so this result entry stays on
                    // the stack below home, and the gallery call below behaves the same way.
                    launchSingleTop = true
                }
            },
            onNavigateGallery = {
                backStackEntry.deduplicateNavigate(navController, "gallery") {
                    launchSingleTop = true
                }
            },
            onEditPrompt = {
                if (backStackEntry.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    navController.popBackStack()
                }
            },
            onClose = {
                navController.popBackStack()
            },
            onOpenPremium = OpenDreamPremiumAction(
                coroutineScope,
                backStackEntry,
                navController,
                analytics,
            ),
        )
    }
}
