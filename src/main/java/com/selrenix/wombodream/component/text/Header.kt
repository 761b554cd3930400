/*
 * Defines a set of header text composables, each wrapping Material `Text` with a fixed size,
 * weight, font family and spacing so headings look the same across screens. Every one cuts
 * overflowing text with an ellipsis, and the `maxLines` default of 1 keeps a header to a single
 * line unless the caller asks for more. A null `textAlign` leaves alignment to `Text`'s own
 * default.
 */
package com.selrenix.wombodream.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.condorFonts
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Takes no color or modifier, so its color comes from the surrounding `Text` defaults and it is
 * always one line. Its 55sp line height is below the 60sp font size, so lines sit tighter than the
 * glyph height.
 */
@Composable
fun HeaderOne(
    text: String
) {
    Text(
        text = text,
        fontSize = 60.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFonts,
        letterSpacing = (-1).sp,
        lineHeight = 55.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Font size and line height are both 32sp, so raising `maxLines` stacks lines with no extra gap
 * between them.
 */
@Composable
fun HeaderTwo(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        letterSpacing = (-1).sp,
        textAlign = textAlign,
        lineHeight = 32.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Same as `HeaderTwo` but at 24sp, while the line height stays 32sp, which leaves 8sp of room per
 * line.
 */
@Composable
fun HeaderThree(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        letterSpacing = (-1).sp,
        textAlign = textAlign,
        lineHeight = 32.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Has no `maxLines` parameter: it always clips to one line. Its letter spacing is -0.4sp, looser
 * than the -1sp of the larger headers.
 */
@Composable
fun HeaderFour(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        letterSpacing = (-.4).sp,
        textAlign = textAlign,
        lineHeight = 24.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * The color parameter is named `textColor`, unlike the `color` of its siblings, so callers using
 * named arguments must use that name. It uses `condorFonts` with no letter-spacing change.
 */
@Composable
fun HeaderFive(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = textColor,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = condorFonts,
        textAlign = textAlign,
        lineHeight = 24.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Sets no line height, so `Text`'s default line height applies.
 */
@Composable
fun HeaderSix(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = condorFonts,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Same settings as `HeaderSeven`, but with `interFonts`. At 16sp it is smaller than `HeaderSix`'s
 * 20sp.
 */
@Composable
fun HeaderSixInter(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * Condor counterpart of `HeaderSixInter` at 16sp, with no line height set.
 */
@Composable
fun HeaderSeven(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = condorFonts,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}
