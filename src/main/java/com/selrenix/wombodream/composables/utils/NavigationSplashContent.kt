/*
 * Composes the splash screen for one back stack entry and feeds it the view model's splash state
 * together with three exit callbacks, to home, gallery and premium. Which state is shown depends
 * on the entry's lifecycle, and each exit holds the entry so that its navigation goes through
 * deduplicateNavigate.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.SplashScreen
import com.selrenix.wombodream.composables.screens.SplashScreenState
import com.selrenix.wombodream.datasource.DreamContentViewModel

class NavigationSplashContent(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
    private val analytics: AppAnalytics,
    ) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The scope is tied to this composition, and leaving it cancels any premium-view analytics
        // coroutine still running.
        val coroutineScope = rememberCoroutineScope()

        // The exits navigate only from a resumed entry (deduplicateNavigate), so until this entry is
        // resumed again, e.g. while the paywall above it is popped, the splash waits as Loading.
        val resumed = backStackEntry.lifecycle.currentStateAsState().value == Lifecycle.State.RESUMED

        // takeIf yields null whenever the entry is not resumed, and the elvis then shows Loading.
        // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least
        // STARTED.
        SplashScreen(
            contentViewModel.splashScreenState.collectAsStateWithLifecycle().value.takeIf { resumed } ?: SplashScreenState.Loading,
            onNavigateHome = NavigateHomeAction(backStackEntry, navController),
            onNavigateGallery = NavigateGalleryAction(backStackEntry, navController),
            onNavigateDreamPremium = NavigateDreamPremiumAction(
                coroutineScope,
                backStackEntry,
                navController,
                analytics,
            ),
        )
    }
}
