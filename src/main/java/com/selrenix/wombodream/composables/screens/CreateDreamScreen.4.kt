package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.composables.utils.RequiresReadAccessToMediaPermission
import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import java.io.File

@Composable
private fun InputImageCarousel(
    isDisabled: Boolean,
    inputImages: List<DreamContentViewModel.InputImageSelection>,
    onSelectImageClicked: () -> Unit,
    onInputImageSelected: (DreamContentViewModel.InputImageSelection, Int) -> Unit
) {
    // Both permission prompts start visible and, once dismissed, stay hidden for as long as this
    // composable remains in composition.
    var shouldShowPermissionAlert by remember { mutableStateOf(true) }
    var shouldShowPermissionNotAvailableContent by remember { mutableStateOf(true) }
    // Nothing here sets this back to false, so after the first tap the permission flow stays
    // composed on every later recomposition.
    var shouldRequestPermissionAndShowGalleryImages by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // The permission flow starts only after the "select image" tile was tapped
    if (shouldRequestPermissionAndShowGalleryImages) {
        RequiresReadAccessToMediaPermission(
            onSelectImageClicked = onSelectImageClicked,
            openAppSettings = { context.navigateToSettingsScreen() },
            shouldShowPermissionAlert = shouldShowPermissionAlert,
            onPermissionAlertDismiss = { shouldShowPermissionAlert = false },
            shouldShowPermissionNotAvailableContent = shouldShowPermissionNotAvailableContent,
            onPermissionNotAvailableContentDismiss = { shouldShowPermissionNotAvailableContent = false }
        )
    }

    // When disabled, the row gets no scroll modifier and every tile's click is turned off, so the
    // carousel is fully inert.
    Row(
        modifier = if (isDisabled) Modifier else Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(24.dp))

        // The select tile is always first and does not count toward the indices passed to
        // onInputImageSelected.
        Column(
            modifier = Modifier
                .size(120.dp)
                .border(
                    2.dp,
                    Color(0xFFE5E5E5),
                    RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(enabled = !isDisabled)
                { shouldRequestPermissionAndShowGalleryImages = true },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both the icon and the label use this colour, chosen by whether dark mode is on.
            val color =
                if (WomboDreamTheme.colors.isDarkModeEnabled) WomboDreamTheme.colors.purpleContrastShade else WomboDreamTheme.colors.purpleShade
            Icon(
                painter = painterResource(id = R.drawable.ic_select_image),
                tint = color,
                contentDescription = "select image"
            )

            ButtonText(
                text = stringResource(id = R.string.action_select_image),
                textColor = color,
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        inputImages.forEachIndexed { index, inputImage ->
            val imagePath =
                when (inputImage) {
                    is DreamContentViewModel.InputImageSelection.Featured -> {
                        inputImage.mediaUrl
                    }
                    is DreamContentViewModel.InputImageSelection.PublishedArtwork -> {
                        inputImage.artworkUrl
                    }
                    is DreamContentViewModel.InputImageSelection.UseAsInput -> {
                        // Wrapping the local path in a File makes Coil load it from disk.
                        File(inputImage.inputImage.mediaLocalPath.toString())
                    }
                    is DreamContentViewModel.InputImageSelection.UserChosen -> {
                        File(inputImage.inputImage.mediaLocalPath.toString())
                    }
                    is DreamContentViewModel.InputImageSelection.Suggested -> {
                        inputImage.suggestedImage.path
                    }
                }


            // A black placeholder shows while loading, and a light card colour replaces any image
            // that fails to load.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(data = imagePath)
                    .placeholder(R.color.black)
                    .error(R.color.cardview_light_background)
                    .build()
            )

            Image(
                painter = painter,
                contentDescription = "input image",
                modifier = Modifier
                    .size(120.dp)
                    .border(
                        2.dp,
                        Color(0xFFE5E5E5),
                        RoundedCornerShape(8.dp)
                    )
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(enabled = !isDisabled)
                    { onInputImageSelected(inputImage, index) },
                contentScale = ContentScale.Crop
            )

            // The last image gets a 24dp trailing gap to match the 24dp leading gap. With three
            // images the row is 24+120+8 + (120+8)*2 + 120+24 = 552dp wide. With no images, only
            // the select tile and its 8dp gap are shown.
            if (index == inputImages.size - 1)
                Spacer(modifier = Modifier.width(24.dp))
            else
                Spacer(modifier = Modifier.width(8.dp))
        }
    }
}
