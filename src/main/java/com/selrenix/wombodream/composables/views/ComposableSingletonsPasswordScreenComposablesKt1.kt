/*
 * Displays the enter_password string resource as a centered, bold 32sp heading; textAlign centers
 * lines only within the Text's own width, since no fillMaxWidth modifier is applied.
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
internal fun ComposableSingletonsPasswordScreenComposablesKt1() {
    Text(
        stringResource(R.string.enter_password),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
    )
}
