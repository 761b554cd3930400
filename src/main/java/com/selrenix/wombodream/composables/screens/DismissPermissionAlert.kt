/*
 * Dismiss handler that hides the permission alert by setting its shared visibility state to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class DismissPermissionAlert(
    private val shouldShowPermissionAlertState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowPermissionAlertState.value = false
    }

}
