package com.selrenix.wombodream.composables.screens

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

// Checkpoint circles drawn under the influence slider: circles up to the selected index
// use the active color, and only the selected label is drawn fully opaque.
@Composable
fun SliderCheckpointCircles(
    influenceValues: List<String>,
    selectedIndex: Int,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(10.dp)) {
        // Sizes are converted here because LocalDensity cannot be read inside the non-composable
        // draw lambda.
        val drawPadding = with(LocalDensity.current) { 10.dp.toPx() }
        val circleRadius = with(LocalDensity.current) { 6.dp.toPx() }
        val textFontSize = with(LocalDensity.current) { 12.sp.toPx() }
        val textPadding = with(LocalDensity.current) { 20.dp.toPx() }
        val textColor = WomboDreamTheme.colors.textPrimary
        Canvas(modifier = Modifier.fillMaxSize()) {
            influenceValues.forEachIndexed { index, _ ->
                val util = (size.width - (drawPadding * 2))/(influenceValues.size-1)
                val posY = size.height / 2
                val color = if (index <= selectedIndex) Color(0xFF6630FF) else Color(0xFFF0EAFF)
                val posX = index * util + drawPadding
                drawCircle(
                    color = color,
                    radius = circleRadius,
                    center = Offset(posX, posY),
                )
                val textPaint = Paint().apply {
                    textAlign = Paint.Align.CENTER
                    textSize = textFontSize
                    this.color = textColor.toArgb()
                    // Alpha is set after color because setting the color replaces the whole ARGB
                    // value, alpha included; 127 draws unselected labels at about half opacity.
                    alpha = if (index == selectedIndex) 255 else 127
                }
                // Labels sit textPadding below the 10dp box, outside the canvas bounds, which
                // shows only because Canvas does not clip its drawing.
                drawContext.canvas.nativeCanvas.drawText(
                    influenceValues[index], posX, size.height + textPadding, textPaint
                )
            }
        }
    }
}
