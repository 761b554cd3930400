/*
 * Opens the input image crop screen for the selected aspect ratio. Unlike
 * CameraImageCapturedHandler, it stores no new image and uses CropNavOptions.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.datasource.DreamContentViewModel

class CropInputImageAction(
    private val contentViewModel: DreamContentViewModel,
    private val navBackStackEntry: NavBackStackEntry,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Without a selected ratio no crop mode can be built, so the action returns before
        // changing state or navigating.
        val aspectRatio = contentViewModel.selectedAspectRatio.value ?: return
        contentViewModel.updateCropImageMode(DreamContentViewModel.CropImageMode.InputImage(aspectRatio.width, aspectRatio.height))
        deduplicateNavigate(navBackStackEntry, navController, "crop_input_image", CropNavOptions)
    }
}
