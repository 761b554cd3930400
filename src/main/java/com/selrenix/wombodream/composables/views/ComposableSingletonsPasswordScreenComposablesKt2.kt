/*
 * Emits the enter_email string resource as a bold, centered 32sp Text, with the same styling as
 * the sibling headings, so changing one style alone makes them look inconsistent.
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
internal fun ComposableSingletonsPasswordScreenComposablesKt2() {
    Text(
        stringResource(R.string.enter_email),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
    )
}
