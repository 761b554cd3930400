/*
 * Holds a composable that draws each SnackbarData it gets as a Material snackbar with rounded
 * corners and a purple2 background. The host lambda in ComposableSingletonsGalleryScreenKt2 uses
 * it as its snackbar slot.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.ui.theme.purple2

/**
 * The message text is solid white and the action label is white at half alpha, so the action reads
 * dimmer than the message.
 */
internal val ComposableSingletonsGalleryScreenKt1: @Composable (SnackbarData) -> Unit =
    { snackBarData ->
      Snackbar(
        snackBarData,
        Modifier.padding(horizontal=16.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = purple2,
        contentColor = Color.White,
        actionColor = Color.White.copy(alpha=0.5f)
      )
    }
