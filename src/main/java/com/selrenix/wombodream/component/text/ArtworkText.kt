/*
 * Two card text styles: each forwards to Material Text with a fixed size, weight, font family and
 * line height, and cuts text past maxLines with an ellipsis.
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
 * A null textAlign is passed straight through, so Text keeps its default alignment.
 */
@Composable
fun CardTitle(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 24.sp,
        fontWeight = FontWeight.W400,
        fontFamily = condorFonts,
        textAlign = textAlign,
        lineHeight = 28.80.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * maxLines defaults to Int.MAX_VALUE, so prompts wrap freely and show an ellipsis only when the
 * caller sets a limit.
 */
@Composable
fun CardPrompt(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = interFonts,
        textAlign = textAlign,
        lineHeight = 16.94.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}
