package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A plain coloured layer; callers size it (usually matchParentSize) and pick a translucent colour
 * to dim what lies under it.
 */
@Composable
fun DreamScrim(
    color: Color,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.background(color))
}
