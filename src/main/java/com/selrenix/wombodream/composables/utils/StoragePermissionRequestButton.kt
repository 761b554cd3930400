/*
 * Renders a rounded Material button with a dark background, labelled "Grant permission", that
 * launches the system request for the given Accompanist PermissionState. The click handler is a
 * LaunchStoragePermissionRequest that wraps that state.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
internal class StoragePermissionRequestButton(private val state: PermissionState) {
    @Composable
    operator fun invoke() {
        // remember(state) keeps one handler instance across recompositions and builds a new one
        // only when a different PermissionState object is passed in, so Button gets a stable
        // onClick.
        Button(
            remember(state) { LaunchStoragePermissionRequest(state) },
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF1A1919),
                contentColor = Color.White,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text("Grant permission")
        }
    }
}
