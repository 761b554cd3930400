/*
 * Renders the enter_password string resource as a bold, centered heading at 32sp; sp units scale
 * with the user's font size setting, so long text can wrap onto several lines.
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
internal fun ComposableSingletonsPasswordScreenComposablesKt3() {
    Text(
        stringResource(R.string.enter_password),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
    )
}
