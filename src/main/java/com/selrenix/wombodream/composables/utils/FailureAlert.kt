/*
 * Shows a Material alert dialog with the given title on a DreamBlack background, where tapping
 * outside or pressing the dark rounded button both call the caller's onDismiss.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.ui.theme.DreamBlack

/**
 * The caller controls whether the dialog is visible: it stays on screen until the caller stops
 * composing it in response to onDismiss.
 */
@Composable
fun FailureAlert(alertTitle: String, onDismiss: () -> Unit) {
    // A back press, an outside tap and the button all reach the same callback, so every dismissal
    // behaves the same way.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
        },
        dismissButton = {
            // A dark, flat button that closes the dialog
            Button(
                onClick = onDismiss,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF1A1919),
                    contentColor = Color.White,
                    disabledBackgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues(16.dp)
            ) {
            }
        },
        title = {
            Text(text = alertTitle)
        },
        text = {
        },
        backgroundColor = DreamBlack,
        contentColor = Color.White,
    )
}
