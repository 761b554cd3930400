/*
 * Shows the premium congratulations screen as a navigation destination and tells the membership
 * view model the congrats were dismissed before leaving it.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.composables.screens.DreamPremiumCongratsScreen
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel

internal class DreamPremiumCongratsDestination(
    private val premiumMembershipViewModel: PremiumMembershipViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Both exits behave the same: mark the congrats dismissed first, then pop this screen, so
        // leaving either way updates the view model identically.
        DreamPremiumCongratsScreen(
            onBackPressed = {
                premiumMembershipViewModel.onCongratsDismissed()
                navController.popBackStack()
            },
            onViewYourBenefits = {
                premiumMembershipViewModel.onCongratsDismissed()
                navController.popBackStack()
            },
        )
    }
}
