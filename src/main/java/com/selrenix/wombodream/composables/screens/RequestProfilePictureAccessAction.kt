/*
 * Function object that launches a storage-access request to read images created by any app. The
 * Boolean result goes to the callback registered with the launcher.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.ManagedActivityResultLauncher

import com.google.modernstorage.permissions.RequestAccess
import com.google.modernstorage.permissions.StoragePermissions

class RequestProfilePictureAccessAction(private val requestAccessForProfilePicture: ManagedActivityResultLauncher<RequestAccess.Args, Boolean>) :
    () -> Unit {
    override fun invoke() =
        requestAccessForProfilePicture.launch(
            RequestAccess.Args(
                StoragePermissions.Action.READ,
                listOf(StoragePermissions.FileType.Image),
                StoragePermissions.CreatedBy.AllApps
            )
        )
}
