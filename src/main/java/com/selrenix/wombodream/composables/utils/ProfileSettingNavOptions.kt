/*
 * Single-top options used when navigating to the profile_setting route.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

internal object ProfileSettingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
