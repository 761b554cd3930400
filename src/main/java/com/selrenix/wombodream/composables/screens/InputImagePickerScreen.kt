/*
 * Renders the screen where the user picks a starting image: an optional row of suggested images,
 * then a three-column grid of device gallery entries in which a camera entry appears as its own
 * tile. InputImagePickerScreen collects suggested images, paged gallery items and the cropping
 * state from DreamContentViewModel and passes them down to SuggestedImageCarousel and
 * GalleryImages. While cropping runs, a processing dialog is shown over the picker. Once cropping
 * completes, the screen calls onInputImageCroppingCompleted and draws nothing else. A gallery pick
 * is stored in the view model before the caller is told, and a camera capture reports its Uri only
 * after the camera confirms success.
 */
package com.selrenix.wombodream.composables.screens

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.component.text.OverlineCaptionTitle
import com.selrenix.wombodream.composables.utils.obtainUri
import com.selrenix.wombodream.composables.views.ProcessingDialog
import com.selrenix.wombodream.datasource.DeviceImageSource
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.SuggestedImage
import kotlinx.coroutines.launch

@Composable
fun InputImagePickerScreen(
    contentViewModel: DreamContentViewModel,
    onSuggestedImageSelected: (SuggestedImage) -> Unit,
    onCameraImageCaptured: (Uri?) -> Unit,
    onGalleryImageSelected: () -> Unit,
    onInputImageCroppingCompleted: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val suggestedImages by contentViewModel.suggestedImagesStateFlow.collectAsState()

    val images = contentViewModel.deviceGalleryImageFlow.collectAsLazyPagingItems()

    val croppingState by contentViewModel.inputImageCroppingStateFlow.collectAsState()

    val coroutineScope = rememberCoroutineScope()

    // Processing does not return, so the picker below still composes under the dialog; any other
    // state simply falls through to the normal screen.
    when (croppingState) {
        DreamContentViewModel.InputImageCroppingState.Processing -> {
            ProcessingDialog()
        }
        DreamContentViewModel.InputImageCroppingState.Completed -> {
            // Keying on Unit runs the callback once while this branch stays in composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                onInputImageCroppingCompleted()
            }

            // Returning here also skips registering BackHandler and the camera launcher, so
            // neither is active in the completed state.
            return
        }
        else -> Unit
    }

    val context = LocalContext.current

    BackHandler { onBackPressed() }

    // remember keeps the object read in the first composition; a later replacement of
    // contentViewModel.creationMode itself is not picked up, only reads of its value.
    val creationMode = remember { contentViewModel.creationMode }

    // One Uri is created per screen instance and used both as the camera's output target and as
    // the value passed to onCameraImageCaptured, so the reported Uri is the one the camera wrote
    // to.
    val uri = remember { obtainUri(context, "camera-image") }

    // TakePicture delivers true only when the camera saved an image to the given Uri; on false
    // (for example a cancelled capture) the callback is skipped.
    val activityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { cameraImageCaptured ->
        if (!cameraImageCaptured) {
            return@rememberLauncherForActivityResult
        }

        coroutineScope.launch {
            onCameraImageCaptured(uri)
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
        Spacer(modifier = Modifier.height(16.dp))

        // The suggested section, with its title and trailing spacing, appears only in Standard
        // mode with at least one suggestion; otherwise the screen starts directly with the camera
        // roll title.
        if (creationMode.value == CreationMode.Standard && suggestedImages.isNotEmpty()) {
            OverlineCaptionTitle(
                text = stringResource(id = R.string.suggested_images_title),
                color = Color.White,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
            )

            SuggestedImageCarousel(suggestedImages, onSuggestedImageSelected)

            Spacer(modifier = Modifier.height(24.dp))
        }

        OverlineCaptionTitle(
            text = stringResource(id = R.string.camera_roll),
            color = Color.White,
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
        )

        GalleryImages(
            images = images,
            onOpenCameraClicked = {
                coroutineScope.launch {
                    // The non-null assertion requires obtainUri to have produced a Uri; a null
                    // would throw when the camera tile is tapped.
                    activityResultLauncher.launch(uri!!)
                }
            }
        ) {
            // The view model records the chosen image before onGalleryImageSelected runs, so the
            // selection is already stored when the caller reacts.
            contentViewModel.onDeviceGalleryImageSelected(it)

            onGalleryImageSelected()
        }
    }
}

/**
 * Lays suggestions out as a horizontally scrolling row of 104dp cropped, rounded tiles, each
 * reporting its own SuggestedImage on tap.
 */
@Composable
fun SuggestedImageCarousel(suggestedImages: List<SuggestedImage>, onSuggestedImageSelected: (SuggestedImage) -> Unit) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Spacing is added around tiles rather than through the row's arrangement: three images
        // give 24, image, 8, image, 8, image, 24. A single image is both first and last, so it
        // gets 24dp on each side.
        suggestedImages.forEachIndexed { i, suggestedImage ->
            if (i == 0) {
                Spacer(modifier = Modifier.width(24.dp))
            }

            // Coil loads each image from its path and draws the black colour resource as a
            // placeholder until the load finishes.
            val elevation = rememberAsyncImagePainter(
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(suggestedImage.path)
                    .placeholder(R.color.black)
                    .build()
            )

            Image(
                painter = elevation,
                contentDescription = "input image",
                modifier = Modifier
                    .size(104.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onSuggestedImageSelected(suggestedImage) },
                contentScale = ContentScale.Crop
            )

            if (i == suggestedImages.lastIndex) {
                Spacer(modifier = Modifier.width(24.dp))
            } else {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Shows the paged device sources as a fixed three-column grid with 8dp gaps, drawing the Camera
 * entry as an action tile and each gallery image as a tappable thumbnail.
 */
@Composable
fun GalleryImages(
    images: LazyPagingItems<DeviceImageSource>,
    onOpenCameraClicked: () -> Unit,
    onGalleryImageSelected: (DeviceImageSource.DeviceGalleryImage) -> Unit
) {
    // Only bottom navigation-bar padding is applied, and the content padding leaves the top at
    // zero so the grid sits directly under the camera roll title.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.navigationBarsPadding(bottom = true, start = false, end = false),
        contentPadding = PaddingValues(start = 24.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Indexing LazyPagingItems also tells Paging which position is being shown, which lets it
        // load further pages; an item not yet loaded comes back null and falls into the else
        // branch, leaving an empty cell.
        items(images.itemCount) { i ->
            when (val deviceImageSource = images[i]) {
                DeviceImageSource.Camera -> {
                    // The border is drawn before the clip, giving the camera tile a visible
                    // rounded outline that the gallery thumbnails do not have.
                    Column(modifier = Modifier
                        .size(104.dp)
                        .border(2.dp, Color(0xFF333333), RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onOpenCameraClicked() },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(painter = painterResource(id = R.drawable.ic_camera), contentDescription = "open camera")

                        ButtonText(
                            text = stringResource(id = R.string.action_open_camera),
                            color = Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                is DeviceImageSource.DeviceGalleryImage -> {
                    // The uri is read from the smart-cast DeviceGalleryImage, and the same object
                    // is passed to onGalleryImageSelected on tap.
                    val uri = deviceImageSource.uri

                    val elevation = rememberAsyncImagePainter(
                        ImageRequest
                            .Builder(LocalContext.current)
                            .data(uri)
                            .placeholder(R.color.black)
                            .build()
                    )

                    Image(
                        painter = elevation,
                        contentDescription = null,
                        modifier = Modifier
                            .size(104.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onGalleryImageSelected(deviceImageSource) },
                        contentScale = ContentScale.Crop
                    )
                }
                else -> Unit
            }
        }
    }
}
