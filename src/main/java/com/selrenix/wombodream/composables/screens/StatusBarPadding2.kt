/*
 * Adds top-only padding equal to the status bar inset from LocalWindowInsets, and is composable
 * because it reads that composition local and remembers the padding.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

@Composable
private fun Modifier.invoke(): Modifier =
    this.padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
