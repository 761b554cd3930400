package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The result screen's "view generation video" button: play icon and label in the accent colour.
 */
@Composable
internal fun GenerationVideoButton(onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
        content = DreamResultScreenSlots.viewGenerationVideoLabel,
    )
}
