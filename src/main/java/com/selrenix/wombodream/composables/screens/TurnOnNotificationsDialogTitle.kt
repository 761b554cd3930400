/*
 * Provides a dialog title slot that draws InfoDialogHeader with the turn_on_notifications string
 * in the theme's textPrimary colour. The string and colour are read each time it composes.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.InfoDialogHeader
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

internal val TurnOnNotificationsDialogTitle: @Composable () -> Unit =
    {
      InfoDialogHeader(stringResource(R.string.turn_on_notifications),
          WomboDreamTheme.colors.textPrimary)
    }
