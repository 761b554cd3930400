/*
 * Notifies the membership view model that the user authenticated, then closes the bottom sheet,
 * with the view model call running first.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.PremiumMembershipViewModel

class UserAuthenticatedAndClose(
    private val premiumMembershipViewModel: PremiumMembershipViewModel,
    private val closeBottomSheet: () -> Unit
) : () -> Unit {
    override fun invoke() {
        premiumMembershipViewModel.onUserAuthenticated()
        closeBottomSheet()
    }
}
