package com.selrenix.wombodream.api

import com.revenuecat.purchases.Package

/**
 * One purchasable plan as shown to the user: its store title and formatted price, and the package
 * to buy.
 */
data class PremiumPlanOffering(
    val title: String,
    val price: String,
    val purchasePackage: Package,
)
