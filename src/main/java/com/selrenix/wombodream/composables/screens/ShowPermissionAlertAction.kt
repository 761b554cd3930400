/*
 * Callback that sets three shared flags to true together: the permission-and-save request, the
 * permission alert, and the permission-not-available content.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class ShowPermissionAlertAction(
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val shouldShowPermissionAlert: MutableState<Boolean>,
    private val shouldShowPermissionNotAvailableContent: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        shouldRequestPermissionAndSave.value = true
        shouldShowPermissionAlert.value = true
        shouldShowPermissionNotAvailableContent.value = true
    }
}
