package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

/**
 * Single top: if "dream_premium" is already on top, no second copy is pushed.
 */
internal object PremiumSourceNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
