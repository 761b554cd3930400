/*
 * Makes a navigation reuse the destination already on top and pop back to the gallery route.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

internal object ChooseUsernameNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        // Gallery itself stays on the stack because inclusive is left false.
        options.popUpTo("gallery")
    }
}
