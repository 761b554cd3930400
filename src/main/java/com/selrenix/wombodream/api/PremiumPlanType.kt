package com.selrenix.wombodream.api

/**
 * The plans of the current offering. Monthly and annual are always present; lifetime and weekly
 * only when the offering has them.
 */
data class PremiumPlanType(
    val monthly: PremiumPlanOffering,
    val annual: PremiumPlanOffering,
    val lifetime: PremiumPlanOffering?,
    val weekly: PremiumPlanOffering? = null,
)
