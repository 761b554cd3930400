/*
 * Dismiss callback that sets the shared contextual-actions visibility state to false, hiding those
 * actions.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class HideContextualActionsOnDismiss(
    private val isContextualActionsVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isContextualActionsVisible.value = false
    }
}
