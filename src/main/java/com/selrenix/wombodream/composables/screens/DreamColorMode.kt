package com.selrenix.wombodream.composables.screens

/** The app's colour mode setting; SYSTEM follows the device. */
enum class DreamColorMode {
    LIGHT_MODE,
    DARK_MODE,
    SYSTEM,
}
