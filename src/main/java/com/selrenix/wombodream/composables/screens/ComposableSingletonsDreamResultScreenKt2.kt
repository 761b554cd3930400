/*
 * Builds the dialog heading "Try Premium ★ for free" from three InfoDialogHeader texts and a star
 * icon. "Premium" and the star use purpleShade, and the other words use textPrimary.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

@Suppress("unused", "NAME_SHADOWING")
object ComposableSingletonsDreamResultScreenKt2 {
        /**
         * The lambda emits four children and has no container of its own, so the layout that calls
         * it decides where they go. The spaces at the ends of the texts keep the words apart.
         */
        val lambda1: @Composable () -> Unit = {
            InfoDialogHeader(
                text = "Try ",
                color = WomboDreamTheme.colors.textPrimary,
            )
            InfoDialogHeader(
                text = "Premium ",
                color = WomboDreamTheme.colors.purpleShade,
            )

            Icon(
                painterResource(R.drawable.ic_premium_star),
                "premium content",
                tint = WomboDreamTheme.colors.purpleShade,
            )

            InfoDialogHeader(
                text = " for free",
                color = WomboDreamTheme.colors.textPrimary,
            )
    }
}
