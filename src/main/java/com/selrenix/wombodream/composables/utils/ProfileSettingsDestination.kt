/*
 * Builds the profile settings screen for one navigation destination and connects each of its
 * callbacks to view-model calls or navigation. Callback objects cover back, navigation, renaming,
 * mode toggles and privacy. Inline lambdas cover premium, multi-output and sign-out. The inline
 * navigation passes the entry being shown to deduplicateNavigate, and premium tracking runs in a
 * coroutine scope tied to this composition.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.ProfileSettingScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ProfileContentViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ProfileSettingsDestination(
    private val analytics: AppAnalytics,
    private val contentViewModel: DreamContentViewModel,
    private val profileContentViewModel: ProfileContentViewModel,
    private val userProfileStateFlow: StateFlow<LocalUserProfile?>,
    private val navController: NavHostController,
    private val onModeToggled: (DreamColorMode) -> Unit
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Remembered so the scope survives recomposition and is cancelled when this destination
        // leaves the composition, which also cancels any pending tracking launches.
        val scope = rememberCoroutineScope()

        ProfileSettingScreen(
            analytics,
            contentViewModel,
            userProfileStateFlow,
            ProfileNavigateBack(navController),
            ProfileNavigateAction(navBackStackEntry, navController),
            ProfileNameChanged(contentViewModel),
            ProfileModeToggled(contentViewModel, onModeToggled),
            { source ->
                scope.launch(block = PremiumSourceTracking(analytics, source))

                deduplicateNavigate(
                    navBackStackEntry,
                    navController,
                    "dream_premium",
                    PremiumSourceNavOptions
                )
            },
            { enabled ->
                contentViewModel.onMultiOutputToggled(enabled)
            },
            ProfilePrivacyToggleHandler(profileContentViewModel),
            {
                // Signs out first, then resets the stack to home with the same options
                // HomeNavigationAction uses.
                contentViewModel.signOut()

                deduplicateNavigate(navBackStackEntry, navController, "home") {
                    launchSingleTop = true
                    popUpTo("home")
                }
            }
        )
    }
}
