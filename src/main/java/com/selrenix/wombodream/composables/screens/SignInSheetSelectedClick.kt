/*
 * Switches the create-dream bottom sheet to its sign-in content by writing SignInSheet into the
 * shared content-type state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class SignInSheetSelectedClick(
    private val currentBottomSheetContentType: MutableState<CreateDreamBottomSheetContentType>
) : () -> Unit {
    override fun invoke() {
        currentBottomSheetContentType.value = CreateDreamBottomSheetContentType.SignInSheet
    }
}
