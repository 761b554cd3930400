/*
 * Builds a cached draw result that dims the drawn content across the full drawing area.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color

private fun CacheDrawScope.invoke(): DrawResult =
    onDrawWithContent {
        // The content must be drawn first so that the multiply rectangle blends over it and is not
        // covered by it.
        drawContent()

        // Darkens the image with a half-transparent black overlay
        drawRect(Color.Black.copy(alpha = 0.5f), blendMode = BlendMode.Multiply)
    }
