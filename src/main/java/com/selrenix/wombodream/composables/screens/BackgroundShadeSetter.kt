/*
 * Function object that writes each Int it receives into the shared MutableState; this is needed
 * because the parameter shadows the field.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class BackgroundShadeSetter(
    private val backgroundInitialShade: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(backgroundInitialShade: Int) {
        this.backgroundInitialShade.value = backgroundInitialShade
    }
}
