/*
 * Hides the new-style info dialog by writing false to the shared flag. Its body is the same as
 * HideNewStyleInfoDialogClick.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class HideNewStyleInfoDialogOnlyClick(
    private val showNewStyleInfoDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showNewStyleInfoDialog.value = false
    }
}
