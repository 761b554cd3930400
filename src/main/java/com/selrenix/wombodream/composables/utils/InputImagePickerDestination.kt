package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.composables.screens.InputImagePickerScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * Implements the composable function type so an instance can be passed directly as a route's
 * content.
 */
internal class InputImagePickerDestination(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        InputImagePickerScreen(
            contentViewModel,
            onSuggestedImageSelected = SuggestedImageHandler(
                contentViewModel,
                navController,
                navBackStackEntry,
            ),
            onCameraImageCaptured = CameraImageCapturedHandler(
                contentViewModel,
                navBackStackEntry,
                navController,
            ),
            onGalleryImageSelected = CropInputImageAction(
                contentViewModel,
                navBackStackEntry,
                navController,
            ),
            onBackPressed = { navController.popBackStack() },
            onInputImageCroppingCompleted = {
                // Fired once by the picker's effect, which may run while the picker is still entering
                // after the cropper pops (a fast upload); deduplicateNavigate would drop it then, as the
                // entry is not resumed yet, and leave the user on the picker.
                navController.navigate("create_dream") {
                    launchSingleTop = true
                    // Pops the entries above the existing create_dream entry, which stays on the
                    // stack, so navigation returns to it.
                    popUpTo("create_dream")
                }
            }
        )
    }
}
