/*
 * Pads the receiver by the status bar inset from LocalWindowInsets, applying only the top side,
 * and must run in composition because it reads a composition local.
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
