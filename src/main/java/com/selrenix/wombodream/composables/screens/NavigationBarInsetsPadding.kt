/*
 * Modifier that pads content by the navigation-bar insets on the chosen edges. Each edge defaults
 * to false, so a call with no arguments adds no padding.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

fun Modifier.navigationBarInsetsPadding(
    start: Boolean = false,
    end: Boolean = false,
    bottom: Boolean = false
) =
    composed {
        // composed lets the remembered insets and the CompositionLocal be read separately at each
        // place the modifier is used.
        padding(
            rememberInsetsPaddingValues(
                insets = LocalWindowInsets.current.navigationBars,
                applyStart = start,
                applyEnd = end,
                applyBottom = bottom
            )
        )
    }
