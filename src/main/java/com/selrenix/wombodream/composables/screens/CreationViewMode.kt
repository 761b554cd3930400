package com.selrenix.wombodream.composables.screens

/** How the outputs of a creation are laid out. */
enum class CreationViewMode {
    THUMBNAIL,
    GRID,
    CREATE,
}
