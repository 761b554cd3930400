/*
 * Text-field change handler that writes each new prompt string, untrimmed, into the shared prompt
 * state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class CreateDreamScreenPromptChanged(
    private val promptText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        promptText.value = it
    }
}
