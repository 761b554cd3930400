package com.selrenix.wombodream

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.insets.ProvideWindowInsets
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.utils.NavigationSplashContent
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger

/**
 * The app's root: the theme for the chosen colour mode around the navigation graph. The content
 * view model is taken here, from the activity, so every destination shares one instance.
 */
@Composable
fun MainScreenContent(
    analytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    logger: Logger,
) {
    val navController = rememberNavController()
    val contentViewModel: DreamContentViewModel = hiltViewModel()

    // The mode the user chose last; the settings and gallery toggles write it, and the theme
    // follows at once.
    var currentMode by remember { mutableStateOf(dreamPreferences.dreamColorMode) }
    val onModeToggled: (DreamColorMode) -> Unit = { currentMode = it }

    val isDarkModeEnabled = when (currentMode) {
        DreamColorMode.DARK_MODE -> true
        DreamColorMode.LIGHT_MODE -> false
        DreamColorMode.SYSTEM -> isSystemInDarkTheme()
    }

    WomboDreamTheme(isDarkModeEnabled) {
        // Screens read LocalWindowInsets for their system bar padding.
        ProvideWindowInsets {
            NavHost(navController = navController, startDestination = "splash") {
                composable("splash") {
                    NavigationSplashContent(contentViewModel, navController, analytics)(it)
                }
            }
        }
    }
}
