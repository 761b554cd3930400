/*
 * Home navigation options launch single-top and pop the back stack through the splash route, with
 * splash itself included.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        with(navOptionsBuilder) {
            launchSingleTop = true

            popUpTo(
                "splash",
                PopUpToSplashInclusive,
            )
        }
    }
}
