/*
 * Pads content by the status-bar insets on the top edge only.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * composed is used because the insets are read from a composition local and remembered per
 * element.
 */
private fun Modifier.galleryStatusBarsPadding() = composed {
	padding(
		rememberInsetsPaddingValues(
			LocalWindowInsets.current.statusBars,
			applyTop = true
		)
	)
}
