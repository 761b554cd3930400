/*
 * A callable that dismisses the delete confirmation dialog by clearing the shared boolean state
 * flag.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class HideDeleteConfirmAction(
    private val shouldShowDeleteConfirmDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        shouldShowDeleteConfirmDialogDelegate.value = false
    }
}
