/*
 * Handles a camera capture result: once an aspect ratio is chosen, it sets the crop mode, passes
 * the possibly null uri to the view model and opens the crop screen.
 */
package com.selrenix.wombodream.composables.utils

import android.net.Uri
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.datasource.DreamContentViewModel

class CameraImageCapturedHandler(
    private val contentViewModel: DreamContentViewModel,
    private val navBackStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // Cropping needs a selected aspect ratio; without one nothing happens.
        val aspectRatio = contentViewModel.selectedAspectRatio.value ?: return
        // The crop mode is set before the image is stored and before navigating, so the crop
        // screen opens with the chosen width and height.
        contentViewModel.updateCropImageMode(DreamContentViewModel.CropImageMode.InputImage(aspectRatio.width, aspectRatio.height))
        contentViewModel.onCameraImageCaptured(uri)
        deduplicateNavigate(navBackStackEntry, navController, "crop_input_image", CameraCropNavOptions)
    }
}
