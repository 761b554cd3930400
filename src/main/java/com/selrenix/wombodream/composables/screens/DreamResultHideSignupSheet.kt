/*
 * A callback that hides the signup bottom sheet by setting its shared visibility state to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class DreamResultHideSignupSheet(
    private val showSignupBottomSheet: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        showSignupBottomSheet.value = false
    }
}
