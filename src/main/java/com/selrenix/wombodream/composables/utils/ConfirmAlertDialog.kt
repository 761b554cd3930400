/*
 * Shows a yes/no confirmation dialog with a title and message from the caller, and passes each
 * answer to a callback. Both buttons share the same rounded dark style, and the dialog is drawn
 * black with white content. The dialog keeps no state of its own. It stays on screen for as long
 * as the caller keeps composing it, so the caller must stop composing it from inside the
 * callbacks.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selrenix.wombodream.R

@Composable
fun ConfirmAlertDialog(
    alertTitle: String,
    alertText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onDismiss, the same callback as the No
    // button, so the caller cannot tell these two apart.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = { onConfirm() },
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF1A1919),
                    contentColor = Color.White,
                    disabledBackgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues(16.dp)
            ) {
                Row {
                    // The button labels come from string resources and follow the device locale,
                    // while the title and text arrive already resolved.
                    Text(text = stringResource(id = R.string.alert_yes))
                }
            }
        },
        dismissButton = {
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
                Row {
                    Text(text = stringResource(id = R.string.alert_no))
                }
            }
        },
        title = {
            Text(
                text = alertTitle
            )
        },
        text = {
            Text(
                text = alertText
            )
        },
        backgroundColor = Color.Black,
        contentColor = Color.White
    )
}
