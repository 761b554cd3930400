/*
 * Hosts the profile image picker and routes its three outcomes. A captured camera image and the
 * second callback both set the crop mode to profile photo and open the crop screen. The third
 * callback returns to profile settings.
 */
package com.selrenix.wombodream.composables.utils

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.selrenix.wombodream.composables.screens.ProfileImagePickerScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel

class ProfileImagePickerDestination(
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        ProfileImagePickerScreen(
            contentViewModel,
            { uri ->
                contentViewModel.updateCropImageMode(DreamContentViewModel.CropImageMode.ProfilePhoto)
                // The captured URI is stored in the view model before navigating because the crop
                // route passes no argument.
                contentViewModel.onCameraImageCaptured(uri)
                navBackStackEntry.deduplicateNavigate(
                    navController,
                    "crop_input_image"
                ) { launchSingleTop = true }
            },
            {
                // Unlike the camera path, no URI is handed over here; only the crop mode is set.
                contentViewModel.updateCropImageMode(DreamContentViewModel.CropImageMode.ProfilePhoto)
                navBackStackEntry.deduplicateNavigate(
                    navController,
                    "crop_input_image"
                ) { launchSingleTop = true }
            },
            {
                // Fired once by the picker's effect, possibly before its entry is resumed again (see
                // InputImagePickerDestination), so it navigates without the resumed check.
                navController.navigate("profile_setting") {
                    launchSingleTop = true
                    // The popUpTo call keeps the existing profile_setting entry and removes the
                    // picker and anything above it.
                    popUpTo("profile_setting")
                }
            }
        )
    }
}
