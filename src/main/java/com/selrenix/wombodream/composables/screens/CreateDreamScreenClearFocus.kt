/*
 * Keyboard action handler that removes focus from the focused field; the action scope it receives
 * is not used.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class CreateDreamScreenClearFocus(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
