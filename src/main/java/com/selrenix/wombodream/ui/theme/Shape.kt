package com.selrenix.wombodream.ui.theme

import androidx.compose.material.Shapes

// MaterialTheme's shapes; only medium is read (with copy), so the Material defaults stand.
val shapes = Shapes()
