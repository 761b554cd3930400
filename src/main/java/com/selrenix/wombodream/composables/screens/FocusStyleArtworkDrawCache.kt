/*
 * Supplies the drawWithCache block for artwork images. It builds a transparent-to-black vertical
 * gradient once per size and returns a step that draws the content with the gradient over it.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object FocusStyleArtworkDrawCache : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        // For a 180 px image, the gradient runs from y=60 to y=180, leaving the top third
        // unshaded.
        val gradient = Brush.verticalGradient(
            listOf(
                Color.Transparent,
                Color.Black
            ),
            startY = scope.size.height / 3,
            endY = scope.size.height
        )

        return scope.onDrawWithContent { FocusStyleArtworkGradientDraw(gradient)(this) }
    }
}
