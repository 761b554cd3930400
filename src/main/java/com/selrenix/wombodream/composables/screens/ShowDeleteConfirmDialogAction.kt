/*
 * A no-argument callback that sets the delete-confirmation flag state to true; this class never
 * sets it back to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class ShowDeleteConfirmDialogAction(
    private val shouldShowDeleteConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowDeleteConfirmDialog.value = true
    }
}
