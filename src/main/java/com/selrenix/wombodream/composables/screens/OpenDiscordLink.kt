/*
 * Click handler that logs a Discord social click to analytics and opens the Discord invite link.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.ui.platform.UriHandler
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

internal class OpenDiscordLink(
    private val coroutineScope: CoroutineScope,
    private val uriHandler: UriHandler,
    private val appAnalytics: AppAnalytics,
) : () -> Unit {
    override fun invoke() {
        // The analytics call runs in a launched coroutine, so the link opens at once without
        // waiting for it to finish.
        coroutineScope.launch {
            appAnalytics.socialsClicked(Avo.SocialPlatform.DISCORD)
        }
        uriHandler.openUri("https://discord.gg/EXAMPLE")
    }
}
