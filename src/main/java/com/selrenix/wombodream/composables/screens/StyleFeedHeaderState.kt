package com.selrenix.wombodream.composables.screens

/**
 * Private to this file; the header has only these two states.
 */
private enum class StyleFeedHeaderState {
    EXPANDED,
    HALF_EXPANDED,
}
