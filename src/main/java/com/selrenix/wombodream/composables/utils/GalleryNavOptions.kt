/*
 * Gallery navigation options launch single-top and pop the back stack up to and including the
 * splash route, which removes splash.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavOptionsBuilder

object GalleryNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        with(navOptionsBuilder) {
            launchSingleTop = true

            popUpTo(
                "splash",
                GalleryPopUpToSplashInclusive,
            )
        }
    }
}
