/*
 * Makes a navigation reuse the destination when it is already on top of the back stack.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

internal object CreateDreamNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
