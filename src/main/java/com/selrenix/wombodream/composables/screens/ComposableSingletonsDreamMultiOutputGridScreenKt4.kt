/*
 * Holds a composable info dialog header reading "Unlimited edit with text" in the theme's primary
 * text colour.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.Composable

import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

internal val lambda4: @Composable () -> Unit = {
	InfoDialogHeader("Unlimited edit with text", WomboDreamTheme.colors.textPrimary)
}
