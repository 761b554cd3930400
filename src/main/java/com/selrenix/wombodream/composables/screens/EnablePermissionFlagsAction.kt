/*
 * Callable handler that sets three shared permission state flags to true at once, so any
 * composables reading them recompose with the new values.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class EnablePermissionFlagsAction(
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val shouldShowPermissionAlert: MutableState<Boolean>,
    private val shouldShowPermissionNotAvailableContent: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        shouldRequestPermissionAndSave.value = true
        shouldShowPermissionAlert.value = true
        shouldShowPermissionNotAvailableContent.value = true
    }

}
