/*
 * Shows the username creation screen as a navigation destination. When the screen reports
 * completion, the home page is selected in the view model and navigation moves to the gallery.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.composables.views.CreateUsernameScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

class CreateDreamUsernameDestination(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        CreateUsernameScreen(contentViewModel) {
            contentViewModel.onHomePageSelected()
            // The popUpTo call keeps the existing gallery entry and drops everything above it,
            // including this screen, so Back from the gallery does not come here.
            backStackEntry.deduplicateNavigate(navController, "gallery") {
                launchSingleTop = true
                popUpTo("gallery")
            }
        }
    }
}
