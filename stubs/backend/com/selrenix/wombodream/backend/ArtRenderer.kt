// Back-end stand-in (stubs/backend): the stand-in art renderer. Draws PNGs headless with java.awt from a
// generation request (colours and shapes seeded by a hash of the prompt and style, input image and mask blended
// in), plus the derived images the server serves: progress preview, trading card, banner, logo, style photo,
// aspect-ratio icon and default avatar. No text is drawn, so no font is needed.
package com.selrenix.wombodream.backend

import java.awt.AlphaComposite
import java.awt.BasicStroke
import java.awt.Color
import java.awt.GradientPaint
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.imageio.ImageIO
import kotlin.random.Random

object ArtRenderer {

    init {
        System.setProperty("java.awt.headless", "true")
    }

    /** Longest side of a rendered artwork, in pixels. */
    private const val MAX_SIDE = 512

    fun seed(vararg parts: String?): Long {
        val digest = MessageDigest.getInstance("SHA-256").digest(parts.joinToString("\u0000") { it.orEmpty() }.toByteArray())
        return ByteBuffer.wrap(digest).long
    }

    fun sizeFor(width: Int, height: Int): Pair<Int, Int> =
        if (width >= height) MAX_SIDE to (MAX_SIDE * height / width) else (MAX_SIDE * width / height) to MAX_SIDE

    /**
     * The artwork: a pattern in the manner of [modelType], its colours seeded by [seed] and its shapes by
     * [layoutSeed] (one per generation, so two generations of one prompt differ); an input image drawn over it with
     * [inputAlpha]; where a [mask] is given, the pattern of [editSeed] replaces the masked (bright) pixels.
     */
    fun renderArt(
        seed: Long,
        layoutSeed: Long,
        modelType: String,
        width: Int,
        height: Int,
        input: BufferedImage? = null,
        inputAlpha: Float = 0.5f,
        mask: BufferedImage? = null,
        editSeed: Long? = null,
    ): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        drawPattern(g, width, height, seed, layoutSeed, modelType)
        if (input != null) {
            g.composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, if (editSeed != null) 1f else inputAlpha)
            g.drawImage(input, 0, 0, width, height, null)
            g.composite = AlphaComposite.SrcOver
        }
        g.dispose()
        if (editSeed != null) {
            val edit = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            val eg = edit.createGraphics()
            drawPattern(eg, width, height, editSeed, layoutSeed, modelType)
            eg.dispose()
            val scaledMask = mask?.let { scale(it, width, height) }
            for (y in 0 until height) for (x in 0 until width) {
                // Without a mask the edit covers the centre third of the picture.
                val masked = scaledMask?.let { luminance(it.getRGB(x, y)) > 127 }
                    ?: (x in width / 3 until 2 * width / 3 && y in height / 3 until 2 * height / 3)
                if (masked) image.setRGB(x, y, edit.getRGB(x, y))
            }
        }
        return image
    }

    private fun drawPattern(g: Graphics2D, w: Int, h: Int, seed: Long, layoutSeed: Long, modelType: String) {
        val colours = Random(seed)
        val palette = List(4) { Color.getHSBColor(colours.nextFloat(), 0.45f + colours.nextFloat() * 0.5f, 0.5f + colours.nextFloat() * 0.5f) }
        val random = Random(layoutSeed)
        g.paint = GradientPaint(0f, 0f, palette[0], w.toFloat(), h.toFloat(), palette[1])
        g.fillRect(0, 0, w, h)
        when (modelType) {
            "vqgan" -> {
                val tile = 16 + random.nextInt(24)
                for (y in 0 until h step tile) for (x in 0 until w step tile) {
                    if (random.nextInt(3) == 0) {
                        g.color = palette[random.nextInt(palette.size)]
                        g.fillRect(x, y, tile, tile)
                    }
                }
            }
            "meme" -> {
                var y = 0
                while (y < h) {
                    val band = 10 + random.nextInt(h / 6 + 1)
                    g.color = palette[random.nextInt(palette.size)]
                    g.fillRect(0, y, w, band)
                    y += band + random.nextInt(20)
                }
            }
            "diffusion" -> repeat(10 + random.nextInt(8)) {
                val c = palette[random.nextInt(palette.size)]
                g.color = Color(c.red, c.green, c.blue, 90 + random.nextInt(110))
                val size = (minOf(w, h) * (0.15f + random.nextFloat() * 0.5f)).toInt()
                g.fillOval(random.nextInt(w) - size / 2, random.nextInt(h) - size / 2, size, size)
            }
            else -> {
                g.stroke = BasicStroke(6f)
                var r = maxOf(w, h)
                while (r > 8) {
                    g.color = palette[random.nextInt(palette.size)]
                    g.drawOval(w / 2 - r / 2, h / 2 - r / 2, r, r)
                    r -= 12 + random.nextInt(24)
                }
            }
        }
    }

    /** The coarse preview shown while a task is generating: the artwork at 1/16 resolution, scaled back up. */
    fun pixelate(source: BufferedImage, factor: Int = 16): BufferedImage {
        val small = scale(source, maxOf(1, source.width / factor), maxOf(1, source.height / factor))
        val image = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
        g.drawImage(small, 0, 0, source.width, source.height, null)
        g.dispose()
        return image
    }

    /** The trading card: the artwork inside a frame coloured from [seed], with a panel under it. */
    fun tradingCard(art: BufferedImage, seed: Long): BufferedImage {
        val random = Random(seed)
        val frame = Color.getHSBColor(random.nextFloat(), 0.6f, 0.8f)
        val border = 24
        val panel = art.height / 5
        val card = BufferedImage(art.width + 2 * border, art.height + 3 * border + panel, BufferedImage.TYPE_INT_RGB)
        val g = card.createGraphics()
        g.color = frame
        g.fillRect(0, 0, card.width, card.height)
        g.drawImage(art, border, border, null)
        g.color = frame.darker()
        g.fillRoundRect(border, art.height + 2 * border, art.width, panel, 16, 16)
        g.dispose()
        return card
    }

    /** A wide crop of the artwork's middle band. */
    fun banner(art: BufferedImage): BufferedImage {
        val h = maxOf(1, art.width * 9 / 32)
        val top = maxOf(0, (art.height - h) / 2)
        return copy(art.getSubimage(0, top, art.width, minOf(h, art.height - top)))
    }

    /** A small round-cornered square taken from the artwork's centre. */
    fun logo(art: BufferedImage): BufferedImage {
        val side = minOf(art.width, art.height)
        val square = art.getSubimage((art.width - side) / 2, (art.height - side) / 2, side, side)
        val logo = BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB)
        val g = logo.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.fillRoundRect(0, 0, 128, 128, 32, 32)
        g.composite = AlphaComposite.SrcIn
        g.drawImage(square, 0, 0, 128, 128, null)
        g.dispose()
        return logo
    }

    /** An aspect-ratio icon: a rounded rectangle of that ratio. */
    fun aspectRatioIcon(width: Int, height: Int): BufferedImage {
        val icon = BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB)
        val (w, h) = if (width >= height) 80 to 80 * height / width else 80 * width / height to 80
        val g = icon.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.stroke = BasicStroke(4f)
        g.drawRoundRect((96 - w) / 2, (96 - h) / 2, w, h, 10, 10)
        g.dispose()
        return icon
    }

    /** The avatar of a user who uploaded no photo: a disc coloured from [seed]. */
    fun avatar(seed: Long): BufferedImage {
        val random = Random(seed)
        val avatar = BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB)
        val g = avatar.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color.getHSBColor(random.nextFloat(), 0.5f, 0.85f)
        g.fillOval(0, 0, 128, 128)
        g.color = Color(255, 255, 255, 200)
        g.fillOval(40, 22, 48, 48)
        g.fillOval(22, 78, 84, 70)
        g.dispose()
        return avatar
    }

    fun png(image: BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    /** Decodes uploaded bytes (JPEG or PNG); null when they are no image. */
    fun decode(bytes: ByteArray?): BufferedImage? =
        bytes?.let { runCatching { ImageIO.read(ByteArrayInputStream(it)) }.getOrNull() }

    private fun scale(source: BufferedImage, width: Int, height: Int): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.drawImage(source, 0, 0, width, height, null)
        g.dispose()
        return image
    }

    private fun copy(source: BufferedImage): BufferedImage = scale(source, source.width, source.height)

    private fun luminance(rgb: Int): Int = (((rgb shr 16) and 0xff) * 299 + ((rgb shr 8) and 0xff) * 587 + (rgb and 0xff) * 114) / 1000
}
