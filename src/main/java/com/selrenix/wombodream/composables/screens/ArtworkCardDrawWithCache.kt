package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import com.selrenix.wombodream.composables.utils.artworkCardVerticalGradient

// The gradient is built once per cache and multiplied over the drawn content
private fun CacheDrawScope.artworkCardDrawWithCache(initialShade: MutableState<Int?>): DrawResult {
    // Reading the shade here makes a change to it rebuild the cached gradient.
    val gradient = artworkCardVerticalGradient(initialShade.value)
    return onDrawWithContent {
        drawContent()

        // Drawn after the content so the multiply tints the image.
        drawRect(gradient, blendMode = BlendMode.Multiply)
    }
}
