/*
 * Wraps a caller-owned SnackbarHostState in a SnackbarHost that draws its snackbars with
 * ComposableSingletonsGalleryScreenKt1.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * Messages shown through this state appear here with that styling.
 */
internal val ComposableSingletonsGalleryScreenKt2: @Composable (SnackbarHostState) -> Unit =
    {
      SnackbarHost(
        it,
        snackbar = ComposableSingletonsGalleryScreenKt1
      )
    }
