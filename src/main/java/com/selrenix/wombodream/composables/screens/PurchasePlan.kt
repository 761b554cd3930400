/*
 * Starts a premium plan purchase through the membership view model, passing the context as an
 * Activity.
 */
package com.selrenix.wombodream.composables.screens

import android.app.Activity
import android.content.Context

import com.selrenix.wombodream.api.PremiumPlanOffering
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel

class PurchasePlan(
    private val premiumMembershipViewModel: PremiumMembershipViewModel,
    private val context: Context
) : (PremiumPlanOffering) -> Unit {
    override fun invoke(plan: PremiumPlanOffering) {
        // A context that isn't an Activity becomes null through the safe cast rather than
        // throwing.
        premiumMembershipViewModel.purchasePremiumPlan(context as? Activity, plan)
    }
}
