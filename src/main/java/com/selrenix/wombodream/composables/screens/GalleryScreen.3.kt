package com.selrenix.wombodream.composables.screens

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.interFonts

// Full-width clickable row holding a label on the left and an icon on the right.

@Composable
private fun ContextAction(text: String, @DrawableRes iconResId: Int, tintColor: Color, onClick: () -> Unit) {
    // Modifier order matters: background comes before padding, so the fill covers the 16dp inset,
    // while clickable comes after padding, so taps only register inside the inset and not on the
    // padded edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DreamBlack)
            .padding(16.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the icon share tintColor, so both change colour together.
        Text(
            text = text,
            color = tintColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            fontFamily = interFonts,
            letterSpacing = (-0.25).sp,
            lineHeight = 16.94.sp
        )

        // Accessibility services read the same fixed description for every icon passed in.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "button icon",
            tint = tintColor
        )
    }
}
