/*
 * A no-argument callback that hides contextual actions by writing false into the shared visibility
 * state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class HideContextualActionsAction(
    private val isContextualActionsVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isContextualActionsVisible.value = false
    }
}
