/*
 * Suspending wrapper that passes a premium source to the analytics premium-viewed event.
 */
package com.selrenix.wombodream.composables.utils

import com.selrenix.wombodream.analytics.AppAnalytics

import sh.avo.Avo

internal suspend fun premiumViewedAnalytics(
    analytics: AppAnalytics,
    premiumSource: Avo.PremiumSource
) {
    analytics.getPremiumViewed(premiumSource)
}
