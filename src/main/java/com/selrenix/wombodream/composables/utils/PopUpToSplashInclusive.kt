/*
 * Makes a popUpTo inclusive, so the destination named in popUpTo is popped as well.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.PopUpToBuilder

object PopUpToSplashInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
