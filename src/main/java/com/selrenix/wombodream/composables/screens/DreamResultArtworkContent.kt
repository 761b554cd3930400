/*
 * Shows a generated artwork with a bottom overlay of controls, or a blank 436dp box while no
 * bitmap exists. When the bitmap is present, Palette pulls a light colour from it into the shared
 * initialShade state. The overlay pairs a Regenerate button with a video control whose look and
 * side effects follow downloadingGenerationVideoState. shouldDownloadGenerationVideoDirectly
 * decides whether a finished download closes the sheet or opens a preview. Reaching the bitmap
 * branch also raises shouldShowAd.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import kotlinx.coroutines.CoroutineScope

@Suppress("unused")
@Composable
private fun DreamResultArtworkContent(
    imageBitmap: ImageBitmap?,
    initialShade: MutableState<Int>,
    openSheet: (BottomSheetUiType) -> Unit,
    openDreamProcessing: () -> Unit,
    contentViewModel: DreamContentViewModel,
    generatedArt: GenerateArt,
    onRegenerateClicked: MutableState<Boolean>,
    showMultiOutputInfoDialog: State<Boolean>,
    membership: State<Membership>,
    downloadingGenerationVideoState: State<ExportContentViewModel.DownloadGenerationVideoState?>,
    coroutineScope: CoroutineScope,
    exportContentViewModel: ExportContentViewModel,
    context: Context,
    publishArtRequest: PublishArtRequest,
    appAnalytics: AppAnalytics,
    shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
    closeSheet: () -> Unit,
    artworkName: MutableState<String>,
    userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState>,
    shouldShowAd: MutableState<Boolean>
) {
    Column {
        // A null bitmap skips all of this and falls to the fixed-height box after the elvis
        // operator, so the space the artwork would fill stays reserved.
        imageBitmap?.let { bitmap ->
            Palette
                .from(bitmap.asAndroidBitmap())
                .generate(remember(initialShade) {
                    { palette: Palette? ->
                        palette?.let {
                            // Colours fall back in a chain: light vibrant first, then light muted,
                            // then 0. For example, if the image has no light vibrant swatch but
                            // does have a light muted one, the light muted colour is stored; if it
                            // has neither, 0 is stored.
                            initialShade.value =
                                it.getLightVibrantColor(it.getLightMutedColor(0))
                        }
                    }
                })

            // BottomCenter alignment draws the button row over the lower edge of the image instead
            // of below it.
            Box(contentAlignment = Alignment.BottomCenter) {
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                Row(
                    modifier = Modifier.padding(bottom = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 30% black background with white content keeps the buttons readable
                    // whatever colours the artwork has.
                    val colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Black.copy(alpha = .3f),
                        contentColor = Color.White
                    )
                    // A 100dp corner radius is larger than half the button's height, which gives
                    // fully rounded pill ends.
                    val shape = RoundedCornerShape(100.dp)
                    // The regenerate flag is set before openDreamProcessing is called.
                    Button(
                        onClick = {
                            onRegenerateClicked.value = true
                            openDreamProcessing()
                        },
                        shape = shape,
                        colors = colors
                    ) {
                        Text(text = "Regenerate")
                    }

                    Spacer(Modifier.width(16.dp))

                    // The state is captured in a local val so the Done branch can smart-cast it
                    // and read videoURI.
                    when (val downloadState = downloadingGenerationVideoState.value) {
                        is ExportContentViewModel.DownloadGenerationVideoState.Done -> {
                            Image(
                                painter = painterResource(R.drawable.generation_video_play_icon),
                                contentDescription = "play generation video",
                                modifier = Modifier.clickable {
                                    // Tapping clears the direct-download flag, which sends the
                                    // Done state to the preview branch below rather than the
                                    // close-sheet branch.
                                    shouldDownloadGenerationVideoDirectly.value = false
                                }
                            )
                            // While direct download is requested, a finished download only closes
                            // the sheet and opens no preview.
                            if (shouldDownloadGenerationVideoDirectly.value) {
                                // Keyed on the Done instance, so the sheet closes once per
                                // finished download.
                                LaunchedEffect(key1 = downloadState) {
                                    closeSheet()
                                }
                            } else {
                                // Keyed on the Done instance, so the preview opens once per
                                // finished download, not on every recomposition.
                                LaunchedEffect(key1 = downloadState) {
                                    openSheet(
                                        BottomSheetUiType.GenerationVideoPreviewSheet(downloadState.videoURI)
                                    )
                                }
                            }
                        }
                        ExportContentViewModel.DownloadGenerationVideoState.Processing -> {
                            // The animation composition loads asynchronously, so composition can
                            // be null for the first frames.
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.generation_video_downloading_animation)
                            )
                            // Int.MAX_VALUE iterations keep the animation looping for as long as
                            // the state stays Processing. Here no play icon is shown, so there is
                            // nothing to tap.
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier.size(40.dp),
                                iterations = Int.MAX_VALUE
                            )
                        }
                        // A failed download and the null state (no download started) show the same
                        // tappable icon as Done but launch no effect.
                        ExportContentViewModel.DownloadGenerationVideoState.Failed, null -> {
                            Image(
                                painter = painterResource(R.drawable.generation_video_play_icon),
                                contentDescription = "play generation video",
                                modifier = Modifier.clickable {
                                    shouldDownloadGenerationVideoDirectly.value = false
                                }
                            )
                        }
                        else -> {}
                    }
                }
            }

            // The Unit key runs this once each time the bitmap branch enters composition. If the
            // bitmap goes null and then returns, the flag is set again.
            LaunchedEffect(key1 = Unit) {
                shouldShowAd.value = true
            }
        } ?: Box(Modifier.fillMaxWidth().height(436.dp))
    }
}
