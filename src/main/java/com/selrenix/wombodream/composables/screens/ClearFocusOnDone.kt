/*
 * Handles keyboard actions by clearing focus from whichever field holds it, and ignores the action
 * scope it receives.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnDone(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardScope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
