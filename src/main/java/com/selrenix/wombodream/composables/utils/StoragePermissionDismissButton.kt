/*
 * Renders a rounded Material button with a dark background, labelled "Dismiss", whose taps go
 * straight to the onPermissionNotGrantedDismissed callback given at construction.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class StoragePermissionDismissButton(private val onPermissionNotGrantedDismissed: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The callback is passed positionally as onClick and the class keeps no other state, so
        // every recomposition hands Button the same function reference.
        Button(
            onPermissionNotGrantedDismissed,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF1A1919),
                contentColor = Color.White,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text("Dismiss")
        }
    }
}
