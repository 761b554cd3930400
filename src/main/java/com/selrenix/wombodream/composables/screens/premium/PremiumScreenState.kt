/*
 * Models the premium screen as a closed set of states: an initial state, a purchase offer with
 * plan and ownership data, and restore, purchase, confirmation and member states.
 */
package com.selrenix.wombodream.composables.screens.premium

import com.selrenix.wombodream.api.PremiumPlanType

sealed interface PremiumScreenState {
    object Initial : PremiumScreenState
    /**
     * Only this state carries data; every other state is a singleton object.
     */
    data class BuyPremium(
        val premiumPlanType: PremiumPlanType?,
        val hasUserPurchasedAnnualSub: Boolean,
        val hasUserPurchasedMonthlySub: Boolean,
        val showSignUpForUnregisteredUsers: Boolean,
        val errorMessage: String?
    ) : PremiumScreenState
    object RestoreProcessing : PremiumScreenState
    object PurchaseProcessing : PremiumScreenState
    object ShowConfirmation : PremiumScreenState
    object PremiumMember : PremiumScreenState
}
