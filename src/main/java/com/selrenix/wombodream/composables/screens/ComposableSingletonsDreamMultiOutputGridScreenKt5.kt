/*
 * Holds a composable info dialog header reading "Need more options?" in the theme's primary text
 * colour.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.Composable

import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

internal val lambda5: @Composable () -> Unit = {
	InfoDialogHeader("Need more options?", WomboDreamTheme.colors.textPrimary)
}
