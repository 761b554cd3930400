/*
 * Pads content by the navigation-bar insets only on the chosen sides. The top edge is never
 * padded.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

private fun Modifier.galleryNavigationBarsPadding(
	start: Boolean,
	end: Boolean,
	bottom: Boolean
) = composed {
	padding(
		rememberInsetsPaddingValues(
			LocalWindowInsets.current.navigationBars,
			applyStart = start,
			applyEnd = end,
			applyBottom = bottom
		)
	)
}
