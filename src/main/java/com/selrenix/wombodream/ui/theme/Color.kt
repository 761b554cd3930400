package com.selrenix.wombodream.ui.theme

import androidx.compose.ui.graphics.Color

// The brand colours read outside the palettes; DreamColors picks among them per mode.
val DreamBlack = Color(0xFF1A1919)
val purple2 = Color(0xFF6630FF)
val lightPurple = Color(0xFFF0EAFF)
val darkPurple = Color(0xFF3E189E)
val darkPurpleContrast = Color(0xFF9A6CD7)
