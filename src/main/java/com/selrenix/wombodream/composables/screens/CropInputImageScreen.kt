/*
 * Shows a screen where the user crops an image in a CropImageView embedded through AndroidView,
 * then hands the cropped image's Uri to the caller. The view is built once, and its shape and
 * aspect ratio come from the view model's crop mode. The source uri is loaded into it on each
 * resume. Pressing Next starts an asynchronous crop. The view's completion listener then
 * re-enables the button and either forwards the result or shows an error snackbar.
 */
package com.selrenix.wombodream.composables.screens

import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.canhub.cropper.CropImageView
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.composables.utils.LifecycleEvent
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import kotlinx.coroutines.launch

@Composable
fun CropInputImageScreen(
    contentViewModel: DreamContentViewModel,
    uri: Uri?,
    onImageCropped: (Uri) -> Unit,
    onBackPressed: () -> Unit
) {
    BackHandler(onBack = { onBackPressed() })

    val context = LocalContext.current

    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // The view below is created inside remember, so only the mode read on the first composition
    // sets its shape and aspect ratio.
    val cropImageMode by contentViewModel.cropImageModeState
    val isNextButtonEnabled = remember { mutableStateOf(true) }

    // Keeping a single view instance lets the AndroidView factory and the lifecycle handler work
    // on the same view, whose listener holds the button state and scaffold captured here.
    val baseView = remember {
        CropImageView(context).apply {
            guidelines = CropImageView.Guidelines.ON
            isAutoZoomEnabled = true
            // Only ProfilePhoto gets an oval crop area; every other mode keeps the view's default
            // shape.
            if (cropImageMode == DreamContentViewModel.CropImageMode.ProfilePhoto) {
                cropShape = CropImageView.CropShape.OVAL
            }
            setAspectRatio(cropImageMode.aspectRatioX, cropImageMode.aspectRatioY)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Called once croppedImageAsync finishes. The button is re-enabled first, so a failed
            // crop still allows another try.
            setOnCropImageCompleteListener { _, result ->
                isNextButtonEnabled.value = true
                // A null file path gives a null Uri, which the check below sends to the error
                // branch.
                val croppedUri = result.getUriFilePath(context, true)?.let { Uri.parse(it) }

                // Both conditions must hold; a successful result without a usable path is reported
                // as an error.
                if (result.isSuccessful && croppedUri != null) {
                    onImageCropped(croppedUri)
                } else {
                    // showSnackbar suspends, so it runs in the composition's coroutine scope
                    // rather than in the callback.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            context.getString(R.string.something_went_wrong)
                        )
                    }
                }
            }
        }
    }

    LifecycleEvent { _, event ->
        when(event) {
            // The image is loaded again on every resume, including each return from the
            // background, not just on first display.
            Lifecycle.Event.ON_RESUME -> baseView.setImageUriAsync(uri)
            else -> {
                // Nothing
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            Spacer(modifier = Modifier.statusBarsPadding())
        },
        bottomBar = {
            FloatingButton(
                text = stringResource(id = R.string.action_next),
                enabled = isNextButtonEnabled.value,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp),
                onClick = {
                    // Re-enabled by the crop complete listener
                    isNextButtonEnabled.value = false
                    baseView.croppedImageAsync()
                }
            )
        },
        backgroundColor = WomboDreamTheme.colors.surfaceColor,
    ) { contentPadding ->
        AndroidView(
            factory = { baseView },
            modifier = Modifier.padding(contentPadding),
        )
    }
}
