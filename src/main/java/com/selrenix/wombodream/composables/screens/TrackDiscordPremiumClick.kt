/*
 * Records a Discord premium click through the app's analytics; it suspends, so call it from a
 * coroutine.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.analytics.AppAnalytics

suspend fun trackDiscordPremiumClick(appAnalytics: AppAnalytics) {
    appAnalytics.discordPremiumClicked()
}
