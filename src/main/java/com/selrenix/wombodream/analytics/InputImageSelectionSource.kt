package com.selrenix.wombodream.analytics

/**
 * Where the input image of a creation was chosen.
 */
enum class InputImageSelectionSource {
    InputImage,
}
