/*
 * Gives composables the current Dream palette, read from LocalDreamColors.
 */
package com.selrenix.wombodream.ui.theme

import androidx.compose.runtime.Composable

object WomboDreamTheme {

    val colors: DreamColors
        @Composable
        get() = LocalDreamColors.current
}
