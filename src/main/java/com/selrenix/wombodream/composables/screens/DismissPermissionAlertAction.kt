/*
 * Callable that hides the permission alert by writing false to its shared Compose state.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class DismissPermissionAlertAction(
    private val shouldShowPermissionAlert: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        shouldShowPermissionAlert.value = false
    }
}
