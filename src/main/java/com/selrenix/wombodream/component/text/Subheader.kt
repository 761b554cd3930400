/*
 * Wraps Material Text in three fixed heading styles that share the Inter font, negative letter
 * spacing and one-line ellipsis truncation by default. Callers must supply text and color and may
 * override the modifier, line count, overflow and alignment, while size, weight and line height
 * stay set per style.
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
 * Largest style at 16sp bold with a 19sp line height; a textAlign of null passes through, so
 * Text's own default alignment applies.
 */
@Composable
fun SubheaderOne(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null
) = Text(
    modifier = modifier,
    text = text,
    color = color,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = interFonts,
    letterSpacing = (-0.5).sp,
    textAlign = textAlign,
    lineHeight = 19.sp,
    overflow = overflow,
    maxLines = maxLines
)

/**
 * Same bold weight as SubheaderOne, scaled down to 14sp with a 17sp line height and -0.4sp
 * spacing; color comes after modifier here, so positional calls differ from SubheaderThree.
 */
@Composable
fun SubheaderTwo(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null
) = Text(
    modifier = modifier,
    text = text,
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = interFonts,
    letterSpacing = (-0.4).sp,
    textAlign = textAlign,
    lineHeight = 17.sp,
    overflow = overflow,
    maxLines = maxLines
)

/**
 * Medium weight and a taller 20sp line height set this apart from SubheaderTwo.
 */
@Composable
fun SubheaderThree(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null
) = Text(
    modifier = modifier,
    text = text,
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = interFonts,
    letterSpacing = (-0.4).sp,
    textAlign = textAlign,
    lineHeight = 20.sp,
    overflow = overflow,
    maxLines = maxLines
)
