/*
 * Wraps an Accompanist PermissionState as a plain no-argument function, so calling it launches
 * that permission request.
 */
package com.selrenix.wombodream.composables.utils

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
internal class LaunchNotificationPermissionRequest(private val state: PermissionState) : () -> Unit {
    override fun invoke() = state.launchPermissionRequest()
}
