/*
 * A callback that hides the permission alert by setting its shared visibility flag to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

private class DreamResultDismissPermissionAlert(
    private val shouldShowPermissionAlert: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowPermissionAlert.value = false
    }
}
