/*
 * Handles text-field edits by copying the new name into shared state, but drops any edit that
 * would make the name too long.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class ArtworkNameLimit(
    private val artworkName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(name: String) {
        // Input longer than 20 characters is ignored
        if (name.length <= 20) {
            artworkName.value = name
        }
    }
}
