package com.selrenix.wombodream.composables.screens

/**
 * Target of the grid's zoom transition: an output focused in the preview popup, or the preview dismissed.
 */
enum class ImagePreviewState {
    Focused,
    Dismissed,
}
