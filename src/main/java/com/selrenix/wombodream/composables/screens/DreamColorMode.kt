package com.selrenix.wombodream.composables.screens

// The colour mode chosen in the settings and kept in DreamPreferences; the feed header toggles
// between the two.
enum class DreamColorMode {
    LIGHT_MODE,
    DARK_MODE
}
