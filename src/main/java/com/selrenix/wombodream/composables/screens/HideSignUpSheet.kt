/*
 * Hides the sign-up bottom sheet content by setting the shared Compose state flag to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class HideSignUpSheet(
    private val showSignUpBottomSheetContent: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSignUpBottomSheetContent.value = false
    }
}
