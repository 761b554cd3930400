/*
 * Holds one shared composable lambda that draws a centred, bold, 32 sp "Enter username" heading;
 * as a single JvmField value, every use gets the same lambda instance.
 */
package com.selrenix.wombodream.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCreateUsernameScreen {
    @JvmField
    val lambda1: @Composable (() -> Unit) = { ->
        Text(text = "Enter username",
             fontSize = 32.sp,
             fontWeight = FontWeight.Bold,
             textAlign = TextAlign.Center)
    }
}
