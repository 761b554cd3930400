/*
 * Dismiss handler that hides the permission-not-available content by setting its shared visibility
 * flag to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class DismissPermissionNotAvailable(
    private val shouldShowPermissionNotAvailableContentState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowPermissionNotAvailableContentState.value = false
    }

}
