/*
 * Shows the sign-up bottom sheet content by setting the shared state flag to true, which
 * recomposes its readers.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class ShowSignUpSheet(
    private val showSignUpBottomSheetContent: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showSignUpBottomSheetContent.value = true
    }
}
