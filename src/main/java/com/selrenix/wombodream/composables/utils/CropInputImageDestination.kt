/*
 * Supplies the crop screen as a navigation destination and shows the image that the shared view
 * model holds as selected for cropping. Both the crop and back paths update view-model state
 * before popping back.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.composables.screens.CropInputImageScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

internal class CropInputImageDestination(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        CropInputImageScreen(contentViewModel,
            contentViewModel.selectedImageForCroppingUri,
            onImageCropped = { croppedImageUri ->
                contentViewModel.onImageCropped(croppedImageUri)
                navController.popBackStack()
            },
            onBackPressed = {
                contentViewModel.clearSelectedDeviceGalleryImage()
                navController.popBackStack()
            })
    }
}
