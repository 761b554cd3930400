/*
 * Holds a composable that builds an info dialog title from several pieces, with the premium part
 * highlighted.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * The pieces are emitted in order: "Try ", then "Premium " and the star icon in purple shade, then
 * " for free". The spaces inside the strings keep the words apart. How the pieces are arranged
 * depends on the caller's layout, since this lambda has no RowScope receiver.
 */
internal val lambda6: @Composable () -> Unit = {
	InfoDialogHeader("Try ", WomboDreamTheme.colors.textPrimary)
	InfoDialogHeader("Premium ", WomboDreamTheme.colors.purpleShade)
	Icon(
		painter = painterResource(R.drawable.ic_premium_star),
		contentDescription = "premium content",
		tint = WomboDreamTheme.colors.purpleShade
	)
	InfoDialogHeader(" for free", WomboDreamTheme.colors.textPrimary)
}
