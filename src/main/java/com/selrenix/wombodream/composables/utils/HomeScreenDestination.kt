/*
 * Builds the home screen destination by giving HomeScreen analytics, preferences, the logger and
 * one navigation callback per flow. Each callback is tied to this back stack entry and the shared
 * controller. The gallery callback updates the view model before it navigates, and the last
 * callback pops the back stack.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.HomeScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

class HomeScreenDestination(
    private val analytics: AppAnalytics,
    private val dreamPreferences: DreamPreferences,
    private val navController: NavHostController,
    private val contentViewModel: DreamContentViewModel,
    private val logger: Logger,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        HomeScreen(
            analytics,
            dreamPreferences,
            SignUpEmailEntryNavigation(backStackEntry, navController),
            SignInEmailEntryNavigation(backStackEntry, navController),
            ChooseUsernameNavigation(backStackEntry, navController),
            {
                // As after choosing a username: the home page is selected, then the gallery opens.
                contentViewModel.onHomePageSelected()
                // GalleryNavigation is created and invoked right away, so the object lasts only
                // for this one navigation.
                GalleryNavigation(backStackEntry, navController)()
            },
            { navController.popBackStack() },
            logger,
        )
    }
}
