package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

/**
 * Single top: reopening cropping while the crop screen is on top reuses it.
 */
internal object CropNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
