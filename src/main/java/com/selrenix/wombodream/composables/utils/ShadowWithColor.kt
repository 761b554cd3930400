/*
 * Draws a coloured, blurred shadow behind a composable. The modifier turns the colour into two
 * ARGB ints: a shadow colour at the given alpha and a fully transparent fill. The helper then
 * paints an invisible rounded rectangle over the bounds, so only its shadow layer shows, and this
 * happens before the content is drawn.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.shadowWithColor(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
) = composed {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparentColor = color.copy(alpha = 0f).toArgb()

    this.drawBehind {
        this.drawShadow(
            transparentColor,
            shadowRadius,
            offsetX,
            offsetY,
            shadowColor,
            borderRadius
        )
    }
}

/**
 * Draws the bounds as a rounded rectangle in [transparentColor] whose shadow layer, in
 * [shadowColor], is the only visible part.
 */
private fun DrawScope.drawShadow(
    transparentColor: Int,
    shadowRadius: Dp,
    offsetX: Dp,
    offsetY: Dp,
    shadowColor: Int,
    borderRadius: Dp
) = drawIntoCanvas { canvas ->
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = transparentColor
    // The blur radius and both offsets are converted from dp to pixels using this scope's density.
    frameworkPaint.setShadowLayer(shadowRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
    // The corner radius is passed for both x and y, so corners are circular; 0.dp gives square
    // corners.
    canvas.drawRoundRect(0f, 0f, size.width, size.height, borderRadius.toPx(), borderRadius.toPx(), paint)
}
