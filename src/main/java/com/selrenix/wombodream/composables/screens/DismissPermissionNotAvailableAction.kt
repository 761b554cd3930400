/*
 * Callable that hides the permission-not-available content by writing false to the shared Compose
 * state that controls it.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class DismissPermissionNotAvailableAction(
    private val shouldShowPermissionNotAvailableContent: MutableState<Boolean>
): () -> Unit {

    override fun invoke() {
        shouldShowPermissionNotAvailableContent.value = false
    }
}
