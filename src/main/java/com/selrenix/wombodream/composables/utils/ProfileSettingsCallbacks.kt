package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope
import sh.avo.Avo

/**
 * The callbacks ProfileSettingsDestination hands the settings screen, in the screen's order.
 */
internal class ProfileNavigateBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

/**
 * Opens the profile photo picker once storage access is granted.
 */
internal class ProfileNavigateAction(
    private val navBackStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        deduplicateNavigate(navBackStackEntry, navController, "profile_image_picker") {
            launchSingleTop = true
        }
    }
}

/**
 * The haptic feedback switch.
 */
internal class ProfileNameChanged(private val contentViewModel: DreamContentViewModel) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        contentViewModel.onHapticFeedbackToggled(enabled)
    }
}

/**
 * The dark mode switch: saves the mode, then tells the caller so the theme follows.
 */
internal class ProfileModeToggled(
    private val contentViewModel: DreamContentViewModel,
    private val onModeToggled: (DreamColorMode) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        contentViewModel.onDarkModeToggled(enabled)
        onModeToggled(if (enabled) DreamColorMode.DARK_MODE else DreamColorMode.LIGHT_MODE)
    }
}

internal class PremiumSourceTracking(
    private val analytics: AppAnalytics,
    private val source: Avo.PremiumSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        analytics.getPremiumViewed(source)
    }
}
