/*
 * A Palette callback that stores the vibrant swatch's RGB in the given state, or null when the
 * palette or its vibrant swatch is missing.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.palette.graphics.Palette

internal class InitialShadeFromPalette(private val initialShade: MutableState<Int?>) : (Palette?) -> Unit {
    override fun invoke(palette: Palette?) {
        initialShade.value = palette?.vibrantSwatch?.rgb
    }
}
