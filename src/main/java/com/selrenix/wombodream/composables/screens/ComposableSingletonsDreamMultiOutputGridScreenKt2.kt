/*
 * Holds a row-scoped composable that shows only the creation thumbnail icon.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.selrenix.wombodream.R

/**
 * With a null content description the icon has no accessibility label of its own.
 */
internal val lambda2: @Composable RowScope.() -> Unit = {
	Icon(
		painter = painterResource(R.drawable.ic_creation_thumbnail),
		contentDescription = null
	)
}
