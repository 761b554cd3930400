/*
 * Switches the create-dream bottom sheet to its sign-up content by writing SignUpSheet into the
 * shared content-type state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class SignUpSheetSelectedClick(
    private val currentBottomSheetContentType: MutableState<CreateDreamBottomSheetContentType>
) : () -> Unit {
    override fun invoke() {
        currentBottomSheetContentType.value = CreateDreamBottomSheetContentType.SignUpSheet
    }
}
