package com.selrenix.wombodream.api

import android.app.Activity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package

/**
 * The billing side of the membership: the store's plans, the user's purchases and the billing
 * account the purchases belong to.
 */
interface WomboMembershipClient {
    suspend fun fetchPlanInfo(): Result<Membership>

    suspend fun fetchOfferings(): Result<Offerings>

    suspend fun customerInfo(): Result<CustomerInfo>

    suspend fun restoreSubscription(): Result<CustomerInfo>

    suspend fun purchasePremiumPlan(purchasePackage: Package, activity: Activity): Result<CustomerInfo>

    suspend fun setAppUserId(userId: String)

    suspend fun logout()
}
