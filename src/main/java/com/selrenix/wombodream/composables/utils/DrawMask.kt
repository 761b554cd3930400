package com.selrenix.wombodream.composables.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.unit.IntSize

/**
 * Renders the strokes drawn over an artwork as an edit mask of the artwork's size: white where the
 * user painted, black elsewhere.
 */
fun drawMask(strokeWidth: Float, paths: List<Path>, bitmapSize: IntSize): Bitmap {
    val bitmap = Bitmap.createBitmap(bitmapSize.width, bitmapSize.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.BLACK)
    val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }
    paths.forEach { canvas.drawPath(it, paint) }
    return bitmap
}
