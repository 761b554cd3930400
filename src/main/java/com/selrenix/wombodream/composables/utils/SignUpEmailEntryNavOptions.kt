/*
 * Single-top options used when navigating to the sign_up_with_email_entry route.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

internal object SignUpEmailEntryNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
