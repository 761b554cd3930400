/*
 * Reports a style pick to analytics, pairing the style with its position in the given list, found
 * again with indexOf.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.ArtStyle

internal suspend fun trackArtStyle(
    analytics: AppAnalytics,
    style: ArtStyle,
    artStyles: List<ArtStyle>,
) {
    analytics.styleSelected(AnalyticsParameter.ArtStyle(style, artStyles.indexOf(style)))
}
