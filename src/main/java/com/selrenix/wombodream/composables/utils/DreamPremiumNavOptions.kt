/*
 * Opens the premium route single-top, so navigating while it is already on top adds no second
 * copy.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

object DreamPremiumNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
    }
}
