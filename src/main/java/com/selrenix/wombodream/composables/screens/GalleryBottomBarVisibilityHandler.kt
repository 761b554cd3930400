/*
 * Wraps a Boolean MutableState as a (Boolean) -> Unit callback that writes each given value into
 * it.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class GalleryBottomBarVisibilityHandler(
    private val isBottomBarVisible: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        isBottomBarVisible.value = visible
    }
}
