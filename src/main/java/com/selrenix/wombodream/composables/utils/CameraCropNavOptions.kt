package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

/**
 * Single top: a second capture while the crop screen is on top reuses it.
 */
internal object CameraCropNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
