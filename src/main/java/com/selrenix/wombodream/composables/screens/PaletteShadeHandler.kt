/*
 * Palette callback that stores the vibrant swatch colour as the initial shade, or null when the
 * palette or the swatch is missing.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.palette.graphics.Palette

class PaletteShadeHandler(
    private val initialShadeState: MutableState<Int?>
) : (Palette?) -> Unit {
    override fun invoke(palette: Palette?) {
        initialShadeState.value = palette?.vibrantSwatch?.rgb
    }

}
