/*
 * Draws a heading from the enter_email string resource, centered, bold and 32sp; the string is
 * resolved during composition, so it follows the current locale and configuration.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.R

@Suppress("UnusedReceiverParameter")
@Composable
internal fun ComposableSingletonsEnterEmailScreenKt1() {
    Text(
        stringResource(R.string.enter_email),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
    )
}
