/*
 * Holds a row-scoped composable that draws a "redo" label followed by a redo icon, meant as the
 * content of a button or other row slot.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * In RowScope the Text, the 8 dp Spacer and the Icon are laid out left to right; the null content
 * description means accessibility services read only the label.
 */
internal val lambda11: @Composable RowScope.() -> Unit = {
	Text(
		text = stringResource(R.string.redo),
		fontSize = 14.sp,
		fontWeight = FontWeight.Bold,
		fontFamily = interFonts,
		letterSpacing = -0.25.sp,
		lineHeight = 16.94.sp
	)
	Spacer(Modifier.width(8.dp))
	Icon(
		painter = painterResource(R.drawable.ic_redo),
		contentDescription = null
	)
}
