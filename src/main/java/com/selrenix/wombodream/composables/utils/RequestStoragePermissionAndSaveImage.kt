package com.selrenix.wombodream.composables.utils

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Asks for the storage permission, then saves [bitmap] to the device's pictures. A refused
 * permission, or a save that writes nothing, ends in [onImageSavedFailure].
 */
@Composable
fun RequestStoragePermissionAndSaveImage(
    bitmap: Bitmap,
    onImageSavedSuccess: () -> Unit,
    onImageSavedFailure: () -> Unit
) {
    val context = LocalContext.current
    RequestStoragePermission { isGranted ->
        var isSaved = false
        if (isGranted) {
            saveMediaToStorage(context, bitmap) { isSaved = true }
        }
        if (isSaved) onImageSavedSuccess() else onImageSavedFailure()
    }
}
