/*
 * Checked-change handler that copies each new checked value into the shared prompt-checked state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class PromptCheckedChange(
    private val promptCheckedState: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        promptCheckedState.value = isChecked
    }

}
