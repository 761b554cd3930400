/*
 * Copies the input's ARGB pixels into an array, blurs them with alternating row and column passes,
 * and writes them into a new ARGB_8888 bitmap of the input's size; the requested size is not used.
 */
package com.selrenix.wombodream.composables.utils

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Blurs the loaded image by [radius] pixels, as coil 1's BlurTransformation did; coil 2 has no
 * blur of its own. Three box-blur passes each way come close to a Gaussian blur.
 */
class CoilBlurTransformation(private val radius: Int) : Transformation {

    /**
     * The radius is part of the key, so blurs of different strength are cached apart.
     */
    override val cacheKey: String = "${CoilBlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = input.width
        val height = input.height
        val pixels = IntArray(width * height)
        input.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        // Rows go from pixels into buffer, then columns go back into pixels, so the finished
        // result always ends in pixels.
        repeat(3) {
            boxBlur(pixels, buffer, width, height, radius, horizontal = true)
            boxBlur(buffer, pixels, width, height, radius, horizontal = false)
        }
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /**
     * One pass of a running-sum box blur along rows or columns; edge pixels repeat past the border.
     */
    private fun boxBlur(source: IntArray, target: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lineCount = if (horizontal) height else width
        val lineLength = if (horizontal) width else height
        // Each channel sum is divided by the window: radius 2 averages 5 pixels, and radius 0
        // copies.
        val window = radius * 2 + 1
        for (line in 0 until lineCount) {
            fun index(position: Int): Int {
                val clamped = position.coerceIn(0, lineLength - 1)
                return if (horizontal) line * width + clamped else clamped * width + line
            }
            var a = 0; var r = 0; var g = 0; var b = 0
            for (position in -radius..radius) {
                val pixel = source[index(position)]
                // ushr keeps alpha in 0..255; shr would sign-extend it for alpha above 127.
                a += pixel ushr 24; r += (pixel shr 16) and 0xFF; g += (pixel shr 8) and 0xFF; b += pixel and 0xFF
            }
            for (position in 0 until lineLength) {
                target[index(position)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                // Slides the window one step by removing the pixel leaving and adding the one
                // entering, both clamped to the line, so the cost per pixel does not grow with the
                // radius.
                val outgoing = source[index(position - radius)]
                val incoming = source[index(position + radius + 1)]
                a += (incoming ushr 24) - (outgoing ushr 24)
                r += ((incoming shr 16) and 0xFF) - ((outgoing shr 16) and 0xFF)
                g += ((incoming shr 8) and 0xFF) - ((outgoing shr 8) and 0xFF)
                b += (incoming and 0xFF) - (outgoing and 0xFF)
            }
        }
    }
}
