/*
 * Connects the splash screen to navigation, and the screen decides whether to open home or the
 * gallery. Both paths use launchSingleTop and pop splash inclusively, so the splash entry itself
 * leaves the back stack and back from the next screen cannot reach it.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selrenix.wombodream.composables.screens.SplashScreen

internal class SplashRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        SplashScreen(
            openHome = {
                deduplicateNavigate(backStackEntry, navController, "home") {
                    launchSingleTop = true

                    popUpTo("splash") {
                        inclusive = true
                    }
                }
            },
            openGallery = {
                deduplicateNavigate(backStackEntry, navController, "gallery") {
                    launchSingleTop = true

                    popUpTo("splash") {
                        inclusive = true
                    }
                }
            }
        )
    }
}
