/*
 * Composable modifier transform that pads the outer modifier by the navigation-bar insets on the
 * sides chosen in the constructor.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

class NavigationBarPaddingModifier(
    private val start: Boolean,
    private val end: Boolean,
    private val bottom: Boolean
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(outer: Modifier): Modifier {
        // Top padding is always off, and start, end and bottom follow the flags; with only bottom
        // set, just the bar height at the bottom is added. It must run inside composition because
        // it reads LocalWindowInsets.
        return outer.padding(
            rememberInsetsPaddingValues(
                LocalWindowInsets.current.navigationBars,
                start,
                false,
                end,
                bottom
            )
        )
    }
}
