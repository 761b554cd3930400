package com.selrenix.wombodream.composables.screens

// The colour mode chosen in the settings and kept in DreamPreferences; SYSTEM, the mode before any
// choice, counts as light. The feed header toggles between the two others.
enum class DreamColorMode {
    LIGHT_MODE,
    DARK_MODE,
    SYSTEM
}
