/*
 * Modifier that pads content by the navigation bar insets, only on the sides whose flags are on.
 * composed lets it read the current window insets and remember the padding for each element.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.insets.LocalWindowInsets

fun Modifier.insetsPadding(
    start: Boolean,
    end: Boolean,
    bottom: Boolean,
): Modifier = composed {
    padding(
        rememberInsetsPaddingValues(
            insets = LocalWindowInsets.current.navigationBars,
            applyStart = start,
            applyEnd = end,
            applyBottom = bottom,
        )
    )
}
