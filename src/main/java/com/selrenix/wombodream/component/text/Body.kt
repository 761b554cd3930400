/*
 * Wraps Material Text in fixed Inter-font body styles, so callers supply only the content, the
 * color and, optionally, a modifier, a line limit and an alignment.
 */
package com.selrenix.wombodream.component.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.interFonts

@Composable
fun BodyOne(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    // The unnamed arguments follow Text's parameter order: 14sp size, no font style, weight W400,
    // Inter family and -0.4sp letter spacing. The default maxLines of 1 keeps the text to a single
    // line unless the caller raises it.
    Text(text, modifier, color, 14.sp, null, FontWeight.W400, interFonts, (-0.4).sp, textAlign = textAlign, lineHeight = 20.sp, maxLines = maxLines)
}

@Composable
fun BodyOne(
    annotatedString: AnnotatedString,
    color: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    // FontWeight.Normal is W400, so styled strings look the same as the plain-string overload.
    Text(annotatedString, modifier, color, 14.sp, null, FontWeight.Normal, interFonts, (-0.4).sp, textAlign = textAlign, lineHeight = 20.sp, maxLines = maxLines)
}

@Composable
fun BodyTwo(
    text: String,
    textColor: Color,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    textAlign: TextAlign? = null
) {
    // Uses the same argument order as above, but at 16sp, Medium (W500) weight and a 21sp line
    // height.
    Text(text, modifier, textColor, 16.sp, null, FontWeight.Medium, interFonts, (-0.4).sp, textAlign = textAlign, lineHeight = 21.sp, maxLines = maxLines)
}
