/*
 * Renders the prompt's settings action with the same shape, colors and padding as the dismiss
 * button, labelled with the go_to_settings string. Tapping it only calls navigateToSettingsScreen,
 * so the caller performs the navigation itself.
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
fun PushNotificationPermissionPromptSettingsButton(navigateToSettingsScreen: () -> Unit) {
    // These style values mirror PushNotificationPermissionPromptDismissButton, so change both
    // together if the two buttons should keep matching.
    Button(
        onClick = navigateToSettingsScreen,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF1A1919),
            contentColor = Color.White,
            disabledBackgroundColor = Color.Transparent,
        ),
        contentPadding = PaddingValues(16.dp)
    ) {
        // The label is read through the composition's Context, so it follows that Context's locale
        // and resources.
        Text(
            LocalContext.current.getString(R.string.go_to_settings),
            style = MaterialTheme.typography.button.copy(
                fontWeight = FontWeight(700)
            )
        )
    }
}
