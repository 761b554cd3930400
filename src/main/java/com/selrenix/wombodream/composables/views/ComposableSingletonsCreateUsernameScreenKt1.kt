/*
 * Shows a single heading: the enter_username string resource as centered, bold text at 32sp, with
 * no modifier, so its size and placement come from the caller's layout.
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
internal fun ComposableSingletonsCreateUsernameScreenKt1() {
    Text(
        stringResource(R.string.enter_username),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp,
    )
}
