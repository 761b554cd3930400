/*
 * Shows a screen for picking a profile image from a paged device gallery or by taking a photo with
 * the camera. Gallery pages and the cropping state both come from DreamContentViewModel. While
 * cropping is processing, a dialog is shown over the picker. Once cropping completes, the
 * completion callback fires and the picker is not drawn.
 */
package com.selrenix.wombodream.composables.screens

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.insets.statusBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.text.OverlineCaptionTitle
import com.selrenix.wombodream.composables.utils.obtainUri
import com.selrenix.wombodream.composables.views.ProcessingDialog
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageCroppingState
import kotlinx.coroutines.launch

@Composable
fun ProfileImagePickerScreen(
    contentViewModel: DreamContentViewModel,
    onCameraImageCaptured: (Uri) -> Unit,
    onGalleryImageSelected: () -> Unit,
    onProfileImageCroppingCompleted: () -> Unit
) {
    // Paged gallery items are collected here so that GalleryImages can load them lazily as the
    // list scrolls.
    val images = contentViewModel.deviceGalleryImageFlow.collectAsLazyPagingItems()

    val imageCroppingState by contentViewModel.inputImageCroppingStateFlow.collectAsState()

    val coroutineScope = rememberCoroutineScope()

    // Processing shows the dialog and then falls through, so the picker is still composed
    // underneath it. Any other state adds nothing.
    when(imageCroppingState) {
        InputImageCroppingState.Processing -> {
            ProcessingDialog()
        }
        InputImageCroppingState.Completed -> {
            // Keying on Unit runs the callback once while Completed stays in composition, not
            // again on every recomposition.
            LaunchedEffect(Unit) {
                onProfileImageCroppingCompleted()
            }
            // Nothing else is shown once cropping has finished
            return
        }
        else -> {}
    }

    val context = LocalContext.current

    // Remembering the URI keeps it the same across recompositions, so the result callback reads
    // the same file the camera wrote to. If obtainUri gives null, neither launching nor forwarding
    // happens.
    val cameraImageUri = remember {
        obtainUri(context, "camera-image")
    }

    // TakePicture reports only a success flag, so the captured image is reached through the
    // remembered URI.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            coroutineScope.launch {
                cameraImageUri?.let { onCameraImageCaptured(it) }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF222222))
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two spacers add 40 dp of space below the status bar padding.
        Spacer(modifier = Modifier.height(16.dp))

        Spacer(modifier = Modifier.height(24.dp))

        OverlineCaptionTitle(
            text = stringResource(R.string.camera_roll),
            color = Color.White,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
        )

        // For a gallery pick, the view model is told first, so the selection is recorded before
        // the caller's callback runs.
        GalleryImages(
            images,
            onOpenCameraClicked = {
                coroutineScope.launch {
                    cameraImageUri?.let { cameraLauncher.launch(it) }
                }
            },
            onGalleryImageSelected = {
                contentViewModel.onDeviceGalleryImageSelected(it)
                onGalleryImageSelected()
            }
        )
    }
}
