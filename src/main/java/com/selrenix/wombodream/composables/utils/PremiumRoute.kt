/*
 * Binds the premium membership screen into navigation. Purchase, restore and authentication
 * callbacks go straight to PremiumMembershipViewModel. Email sign up, sign in and username choice
 * go through navigation objects built on the given back stack entry, and the purchase confirmation
 * page opens through deduplicateNavigate. Going back first tells DreamContentViewModel that the
 * premium benefits were shown after app open, then pops the stack.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.premium.DreamPremiumScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.util.Logger

class PremiumRoute(
    private val premiumMembershipViewModel: PremiumMembershipViewModel,
    private val analytics: AppAnalytics,
    private val logger: Logger,
    private val navController: NavHostController,
    private val contentViewModel: DreamContentViewModel
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Reading through the delegated state makes DreamPremiumScreen recompose on each new
        // premium state.
        val screenState by premiumMembershipViewModel.premiumScreenState.collectAsState()
        DreamPremiumScreen(
            premiumScreenState = screenState,
            appAnalytics = analytics,
            logger = logger,
            purchasePremiumPlan = premiumMembershipViewModel::purchasePremiumPlan,
            restorePurchases = premiumMembershipViewModel::restorePurchases,
            onUserAuthenticated = premiumMembershipViewModel::onUserAuthenticated,
            onUserDismissedAuthentication = premiumMembershipViewModel::onUserDismissedAuthentication,
            onCreateAnAccountWithEmailClicked = SignUpEmailEntryNavigation(backStackEntry, navController),
            onSignInWithEmailClicked = SignInEmailEntryNavigation(backStackEntry, navController),
            onExistingUserNotFound = ChooseUsernameNavigation(backStackEntry, navController),
            openPremiumPurchaseConfirmationPage = {
                deduplicateNavigate(backStackEntry, navController, "dream_premium_purchase_confirmation") {
                    // launchSingleTop keeps a second confirmation page from being stacked when one
                    // is already on top.
                    launchSingleTop = true
                }
            },
            onBackPressed = {
                contentViewModel.onPremiumBenefitsShownAfterAppOpen()
                navController.popBackStack()
            },
        )
    }
}
