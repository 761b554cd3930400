package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Factory for a composed modifier that pads by the navigation bar insets on the chosen sides.
internal fun NavigationBarPaddingModifier(
    start: Boolean,
    end: Boolean,
    bottom: Boolean,
): @Composable Modifier.() -> Modifier = {
    padding(LocalWindowInsets.current.navigationBars.run {
        // Top is always false, so the status-bar side never gets padding; start, end and bottom
        // follow the flags.
        rememberInsetsPaddingValues(this, start, false, end, bottom)
    })
}
