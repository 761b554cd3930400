/*
 * Callback that delegates to the membership view model's restorePurchases, taking no arguments and
 * returning nothing.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.PremiumMembershipViewModel

class RestorePurchases(
    private val premiumMembershipViewModel: PremiumMembershipViewModel
) : () -> Unit {
    override fun invoke() {
        premiumMembershipViewModel.restorePurchases()
    }
}
