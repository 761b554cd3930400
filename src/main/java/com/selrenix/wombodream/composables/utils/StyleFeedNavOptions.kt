/*
 * Single-top options used when FeaturedStyleForFeedSelected navigates to the style_feed route.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

internal object StyleFeedNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
