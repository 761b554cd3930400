/*
 * Draws a full-width top bar below the status bar. It has an optional clickable start icon, a
 * centered title and up to two trailing action buttons. All three parts sit in one Box and are
 * placed by alignment, not laid out in sequence. The title spans the full width, so it shares
 * space with the icons.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.statusBarsPadding

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.component.text.SubheaderOne
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * The default adds only 16dp of bottom padding, and a caller-supplied value replaces it entirely.
 */
@Composable
fun DetailTopAppBar(
    title: String,
    padding: PaddingValues = PaddingValues(
        bottom = 16.dp
    ),
    endIcon1: AppBarActionIcon? = null,
    endIcon2: AppBarActionIcon? = null,
    startIcon: AppBarActionIcon? = null,
    endContent: @Composable (() -> Unit)? = null,
) {
    // statusBarsPadding comes before the caller's padding, so that padding is added inside the
    // status bar inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .statusBarsPadding()
            .padding(padding),
        contentAlignment = Alignment.TopStart
    ) {
        startIcon?.let {
            // This is a bare Icon with clickable rather than an IconButton like the end icons, so
            // its touch area is just the icon's own size.
            Icon(
                painter = painterResource(it.iconResourceId),
                contentDescription = "Back",
                modifier = Modifier.clickable { it.onClick() },
                tint = WomboDreamTheme.colors.topBarIcon
            )
        }

        // The title is drawn after the start icon, so it is layered above it.
        SubheaderOne(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            endIcon1?.let {
                IconButton(onClick = it.onClick) {
                    Icon(
                        painter = painterResource(it.iconResourceId),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                    // endContent is composed inside the first button, beside its icon, and is
                    // never shown when endIcon1 is null.
                    endContent?.invoke()
                }
            }

            // Row order places this button to the right of endIcon1 when both are present.
            endIcon2?.let {
                IconButton(onClick = it.onClick) {
                    Icon(
                        painter = painterResource(it.iconResourceId),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }
            }
        }
    }
}
