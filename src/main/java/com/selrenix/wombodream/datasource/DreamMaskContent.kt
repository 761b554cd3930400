/*
 * Bundles Compose paths with a bitmap size and stroke width.
 */
package com.selrenix.wombodream.datasource

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.IntSize

data class DreamMaskContent(
    val pathsToDraw: List<Path>,
    val bitmapSize: IntSize,
    val strokeWidth: Float,
)
