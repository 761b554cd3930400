package com.selrenix.wombodream.composables.screens

/**
 * The header has only these two states.
 */
internal enum class StyleFeedHeaderState {
    EXPANDED,
    HALF_EXPANDED,
}
