/*
 * Function object that writes each Boolean it receives into the shared MutableState; this is
 * needed because the parameter shadows the field.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class BottomBarVisibilitySetter(
    private val isBottomBarVisible: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isBottomBarVisible: Boolean) {
        this.isBottomBarVisible.value = isBottomBarVisible
    }
}
