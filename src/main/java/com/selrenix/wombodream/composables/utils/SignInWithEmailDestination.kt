/*
 * Shows the email sign-in screen for a destination and maps its outcomes to navigation. Back pops
 * the stack. A completed sign-in records analytics and opens the gallery, and a finished
 * verification opens the password reset confirmation page.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.SignInWithEmailEmailEntry
import kotlinx.coroutines.launch
import sh.avo.Avo

internal class SignInWithEmailDestination(
    private val navController: NavHostController,
    private val analytics: AppAnalytics
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        val scope = rememberCoroutineScope()

        SignInWithEmailEmailEntry(
            onBack = navController::popBackStack,
            onSignedInWithEmail = {
                scope.launch { analytics.signInComplete(Avo.SignInMethod.EMAIL) }

                deduplicateNavigate(navBackStackEntry, navController, "gallery") {
                    // Single-top plus popUpTo gallery leaves gallery on top without stacking a
                    // second copy.
                    launchSingleTop = true
                    popUpTo("gallery")
                }
            },
            onVerificationComplete = {
                deduplicateNavigate(
                    navBackStackEntry,
                    navController,
                    "password_reset_confirmation_page"
                ) {
                    // Unlike the sign-in path, this options block sets no popUpTo, so it asks for
                    // nothing to be popped.
                    launchSingleTop = true
                }
            }
        )
    }
}
