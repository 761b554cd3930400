/*
 * Wraps Material Text in fixed black bold styling, and adds a centred 40 sp header preset built on
 * top of it.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Colour and weight are fixed here, so callers only choose size, alignment and modifier.
 */
@Composable
fun DreamText(text: String, fontSize: TextUnit, textAlign: TextAlign, modifier: Modifier) = Text(
    modifier = modifier,
    text = text,
    color = Color.Black,
    fontSize = fontSize,
    fontWeight = FontWeight.Bold,
    textAlign = textAlign,
)

/**
 * Delegates to DreamText, so headers are also black and bold.
 */
@Composable
fun HeaderText(text: String, modifier: Modifier) = DreamText(
    modifier = modifier,
    text = text,
    fontSize = 40.sp,
    textAlign = TextAlign.Center,
)
