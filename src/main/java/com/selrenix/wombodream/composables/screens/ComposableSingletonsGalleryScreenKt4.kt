/*
 * Supplies RowScope content showing the open_settings string as bold, centred, 16sp text, for a
 * Row-scoped slot such as a button's content.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.R

/**
 * No colour or modifier is set, so the text takes its colour from the surrounding content colour
 * and its size from the slot's layout.
 */
internal val ComposableSingletonsGalleryScreenKt4: @Composable RowScope.() -> Unit =
    {
      Text(
        stringResource(R.string.open_settings),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
      )
    }
