/*
 * Single-top options for the premium route, so a repeated navigation reuses the entry already on
 * top.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

object SingleTopDreamPremiumNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
    }
}
