/*
 * A Modifier extension that turns the current navigation-bar window insets into padding on the
 * selected sides.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads by the navigation bar insets on the chosen sides, never on top
private fun Modifier.navigationBarsPadding(
    start: Boolean,
    end: Boolean,
    bottom: Boolean
): Modifier = composed {
    // Using composed lets these composable reads run in each element's own composition, so the
    // remembered padding follows inset changes.
    padding(
        rememberInsetsPaddingValues(
            LocalWindowInsets.current.navigationBars,
            applyStart = start,
            applyTop = false,
            applyEnd = end,
            applyBottom = bottom
        )
    )
}
