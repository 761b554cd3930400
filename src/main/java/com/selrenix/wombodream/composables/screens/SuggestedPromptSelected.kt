/*
 * Logs that a suggested prompt was picked, passing the text and the caller's index unchanged to
 * analytics.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AnalyticsParameter
import com.selrenix.wombodream.analytics.AppAnalytics

internal suspend fun trackSuggestedPrompt(
    analytics: AppAnalytics,
    suggestedPrompt: String,
    index: Int,
) {
    analytics.suggestedPromptSelected(AnalyticsParameter.Prompt.Suggested(suggestedPrompt, index))
}
