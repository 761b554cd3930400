/*
 * Defines small Inter text styles as composables that pass fixed type settings to Material Text,
 * so callers supply only the text, color and modifier, plus line, overflow and alignment controls
 * in the body variant. All three use 12sp type and differ in weight, line height and letter
 * spacing.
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
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * Always one line with an ellipsis, so long text never wraps.
 */
@Composable
fun LabelSmallTitle(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = interFonts,
        lineHeight = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Defaults match the title's single ellipsized line, but callers may raise maxLines or change
 * overflow; a null textAlign leaves alignment to Text's default.
 */
@Composable
fun LabelSmallBody(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null
) {
    // The 14sp line height is tighter than the title's 16sp, and letters sit 0.4sp closer, so
    // multi-line body text packs densely.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = interFonts,
        letterSpacing = (-0.4).sp,
        textAlign = textAlign,
        lineHeight = 14.sp,
        overflow = overflow,
        maxLines = maxLines
    )
}

/**
 * LabelSmallTitle's size and line height in semibold: a one-line tag over artwork.
 */
@Composable
fun LabelSmallSemibold(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFonts,
        lineHeight = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
