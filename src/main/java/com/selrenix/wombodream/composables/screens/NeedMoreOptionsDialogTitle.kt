/*
 * Provides the title "Need more options?" for a dialog, drawn with InfoDialogHeader in the theme's
 * primary text colour.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.Composable
import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

@Suppress("unused", "NAME_SHADOWING")
object NeedMoreOptionsDialogTitle {
        val content: @Composable () -> Unit = {
            InfoDialogHeader(
                text = "Need more options?",
                color = WomboDreamTheme.colors.textPrimary,
            )
    }
}
