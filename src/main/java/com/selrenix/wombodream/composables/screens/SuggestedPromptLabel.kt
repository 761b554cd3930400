/*
 * Shows one suggested prompt as centered white text at 16sp, kept to a single line. Its RowScope
 * receiver means it can only be called inside a Row.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.SuggestedPromptLabel(suggestedPrompt: String) {
    Text(
        text = suggestedPrompt,
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
