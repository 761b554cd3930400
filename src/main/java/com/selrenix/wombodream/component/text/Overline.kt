/*
 * Bold Inter caption styles in three sizes, 14sp, 12sp and 10sp, each forwarding text, color,
 * modifier and optional alignment to Material Text. OverlineCaption and OverlineCaptionTitle set
 * no line limit, so their text wraps freely.
 */
package com.selrenix.wombodream.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.interFonts

/**
 * The color parameter is named texColor here, so named-argument callers must use that spelling;
 * only this style adds 0.04sp letter spacing.
 */
@Composable
fun OverlineCaption(
    text: String,
    texColor: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = texColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        letterSpacing = 0.04.sp,
        textAlign = textAlign,
        lineHeight = 17.sp,
    )
}

/**
 * Without an overflow setting, text past maxLines is clipped by Text's default, with no ellipsis.
 */
@Composable
fun OverlineMiniCaption(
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
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        textAlign = textAlign,
        lineHeight = 12.sp,
        maxLines = maxLines
    )
}

/**
 * Line heights stay near 1.2 times font size: 17/14, 12/10 and here 15/12.
 */
@Composable
fun OverlineCaptionTitle(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    textAlign: TextAlign? = null
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFonts,
        textAlign = textAlign,
        lineHeight = 15.sp,
    )
}
