package com.selrenix.wombodream.home

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Factory for Modifier.composed that pads the content below the status bar.
internal val StatusBarPaddingModifier: @Composable Modifier.() -> Modifier = {
    padding(rememberInsetsPaddingValues(insets = LocalWindowInsets.current.statusBars, applyTop = true))
}
