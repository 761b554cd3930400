/*
 * Holds a composable that attaches a snackbar host to the given SnackbarHostState.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal val lambda8: @Composable (SnackbarHostState) -> Unit = { it: SnackbarHostState ->
	SnackbarHost(
		hostState = it,
		snackbar = lambda7
	)
}
