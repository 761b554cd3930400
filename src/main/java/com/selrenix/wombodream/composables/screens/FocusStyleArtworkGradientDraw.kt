/*
 * Draws the node's own content, then multiplies a gradient rectangle over it. Transparent stops
 * leave the image unchanged, and black stops darken it.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class FocusStyleArtworkGradientDraw(
    private val gradient: Brush,
) : kotlin.jvm.functions.Function1<ContentDrawScope, kotlin.Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        // Content must be drawn first, or the rectangle would sit beneath the image.
        drawScope.drawContent()
        drawScope.drawRect(
            gradient,
            blendMode = BlendMode.Multiply,
        )
    }
}
