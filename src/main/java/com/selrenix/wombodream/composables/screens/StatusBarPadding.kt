/*
 * A modifier that pads content by the status bar inset from Accompanist window insets, so it sits
 * below the status bar. Only the top edge is padded.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

@Composable
internal fun Modifier.statusBarPadding() = this.padding(
    rememberInsetsPaddingValues(
        insets = LocalWindowInsets.current.statusBars,
        applyTop = true,
    )
)
