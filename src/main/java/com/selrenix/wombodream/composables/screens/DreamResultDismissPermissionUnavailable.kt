/*
 * A callback that clears the shared flag for the permission-unavailable content, so that content
 * stops showing.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

private class DreamResultDismissPermissionUnavailable(
    private val shouldShowPermissionNotAvailableContent: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldShowPermissionNotAvailableContent.value = false
    }
}
