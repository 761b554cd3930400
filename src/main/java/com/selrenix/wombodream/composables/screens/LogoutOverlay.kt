/*
 * Draws a translucent scrim over its parent with a log-out button on top, and only while a profile
 * is loaded. The button is padded clear of the navigation bar on the start, end and bottom edges.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.component.element.LargeButton
import com.selrenix.wombodream.composables.views.DreamScrim
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

// Shown only while a user is signed in.
@Composable
fun LogoutOverlay(userProfile: State<LocalUserProfile?>, onLogoutClicked: () -> Unit) {
    // Reading the State value here makes the overlay recompose, so it appears or disappears when
    // the profile changes.
    if (userProfile.value != null) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // matchParentSize sizes the scrim to the Box without changing the Box's measured size,
            // so the padded button alone sets that size.
            DreamScrim(
                color = WomboDreamTheme.colors.surfaceColor.copy(alpha = 0.3f),
                modifier = Modifier.matchParentSize()
            )

            LargeButton(
                text = stringResource(R.string.action_log_out),
                isEnabled = true,
                modifier = Modifier
                    .padding(16.dp)
                    .navigationBarInsetsPadding(start = true, end = true, bottom = true),
                onClick = onLogoutClicked
            )
        }
    }
}
