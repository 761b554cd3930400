/*
 * Renders the push-notification permission prompt's dismiss action as a rounded dark button
 * labelled with the try_later string. Tapping it only invokes the caller's callback, so any state
 * change on dismissal belongs to the caller.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R

@Composable
fun PushNotificationPermissionPromptDismissButton(onPermissionNotAvailableDismissed: () -> Unit) {
    // The callback is passed directly as onClick, so it runs on every tap with no wrapping or
    // debouncing.
    Button(
        onClick = onPermissionNotAvailableDismissed,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF1A1919),
            contentColor = Color.White,
            disabledBackgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(16.dp)
    ) {
        // The copy keeps the theme's button text style and overrides only the weight, to 700.
        Text(
            text = LocalContext.current.getString(R.string.try_later),
            style = MaterialTheme.typography.button.copy(
                fontWeight = FontWeight(700)
            )
        )
    }
}
