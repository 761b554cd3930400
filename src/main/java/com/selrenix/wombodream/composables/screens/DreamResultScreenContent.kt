/*
 * Builds the result screen shown after an artwork is generated. It loads the last generated
 * picture, tints the scrolling background from that picture's colors, and offers the print,
 * export, generation-video, title, prompt-visibility and feed controls. All editable state comes
 * in as MutableState objects owned by the caller. This class only reads and writes those objects,
 * so the caller sees every toggle and title edit. Saving to storage and downloading the generation
 * video run as side effects, driven by two flags, one of which is shouldRequestPermissionAndSave,
 * and by the state of the video download.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.palette.graphics.Palette
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.component.text.OverlineMiniCaption
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.composables.utils.RequestStoragePermission
import com.selrenix.wombodream.composables.utils.dreamVerticalLightGradient
import com.selrenix.wombodream.composables.views.ResultAppBar
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel.DownloadGenerationVideoState
import com.selrenix.wombodream.datasource.GenerationVideoFeatureStatus
import com.selrenix.wombodream.datasource.PrintViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.lightPurple
import com.selrenix.wombodream.ui.theme.purple2
import com.selrenix.wombodream.util.loadPicture
import com.selrenix.wombodream.R
import kotlinx.coroutines.CoroutineScope

/**
 * The screen is a class that implements a composable function type taking PaddingValues. An
 * instance can be passed wherever content of that shape is expected. Every dependency is fixed at
 * construction, and invoke reads the State fields on each recomposition. Precondition:
 * selectedAspectRatio must hold a value before this composes, because both the image branch and
 * the placeholder branch read it with !!.
 */
class DreamResultScreenContent(
    private val scrollState: ScrollState,
    private val initialShade: MutableState<Int>,
    private val generatedArt: GenerateArt,
    private val isAndroidBuyArtEnabled: Boolean,
    private val isPrintProcessing: Boolean,
    private val onBackPressed: () -> Unit,
    private val openSheet: (bottomSheetUiType: BottomSheetUiType) -> Unit,
    private val artworkName: MutableState<String>,
    private val promptChecked: MutableState<Boolean>,
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val exportContentViewModel: ExportContentViewModel,
    private val publishArtRequest: PublishArtRequest,
    private val context: Context,
    private val shouldDownloadAsWallpaper: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val appAnalytics: AppAnalytics,
    private val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
    private val printViewModel: PrintViewModel,
    private val showDreamPreview: MutableState<Boolean>,
    private val selectedAspectRatio: State<LocalAspectRatio?>,
    private val downloadingGenerationVideoState: State<ExportContentViewModel.DownloadGenerationVideoState?>,
    private val generationVideoFeatureStatus: State<GenerationVideoFeatureStatus?>,
    private val shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
    private val closeSheet: () -> Unit,
    private val allowedOnFeed: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {

    // Emits the whole screen as one vertically scrolling column. Its background is recomputed from
    // initialShade.value, so changing that state, as the palette callback below does, recolors the
    // screen on the next recomposition.
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Order matters here. The background is applied before any padding, so it fills the full
        // area. Navigation-bar and IME padding come before verticalScroll, so the scroll viewport
        // shrinks when the keyboard opens and the title field can still be scrolled into view. The
        // scaffold and side paddings come after the scroll, so they pad the scrolled content
        // rather than the viewport.
        Column(
            modifier = Modifier
                .background(
                    dreamVerticalLightGradient(
                        WomboDreamTheme.colors.surfaceColor,
                        initialShade.value
                    )
                )
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(scrollState)
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the last URL in photoUrlList is shown. An empty list gives null, and so does a
            // picture whose loadPicture state has no value yet. In both cases the placeholder
            // branch is used until a later recomposition supplies the bitmap.
            val bitmap = generatedArt.photoUrlList.lastOrNull()
                ?.let { loadPicture(url = it).value }?.asImageBitmap()

            // The permission request is composed only while the flag is true. The flag itself is
            // handed to onStoragePermissionResult along with everything needed to save.
            if (shouldRequestPermissionAndSave.value) {
                // The bitmap captured here is the one from this recomposition. If the permission
                // result arrives before the picture has loaded, the handler receives null for
                // imageBitmap.
                RequestStoragePermission { permissionResult ->
                    onStoragePermissionResult(
                        permissionResult = permissionResult,
                        imageBitmap = bitmap,
                        exportContentViewModel = exportContentViewModel,
                        publishArtRequest = publishArtRequest,
                        context = context,
                        shouldRequestPermissionAndSave = shouldRequestPermissionAndSave,
                        shouldDownloadAsWallpaper = shouldDownloadAsWallpaper,
                        coroutineScope = coroutineScope,
                        appAnalytics = appAnalytics,
                        generatedArt = generatedArt,
                        artworkName = artworkName,
                        userAuthenticationState = userAuthenticationState
                    )
                }
            }

            // BuyPrintClick is built anew on every recomposition. OpenExportSheetClick is
            // remembered with openSheet as its key, so the same instance is reused until a
            // different openSheet is passed in.
            ResultAppBar(
                isPrintButtonVisible = isAndroidBuyArtEnabled,
                isPrintProcessing = isPrintProcessing,
                onBackPressed = onBackPressed,
                onBuyPrintPressed = BuyPrintClick(
                    appAnalytics,
                    generatedArt,
                    printViewModel,
                    artworkName
                ),
                onDownloadPressed = remember(openSheet) { OpenExportSheetClick(openSheet) }

            )
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            Color(0xFF1A1A1A)
            // Clips the image area to 24dp rounded corners, matching the clip on the image itself.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .clip(RoundedCornerShape(24.dp))
            ) {
                // Palette.generate runs asynchronously, and its callback writes the dominant
                // swatch's body-text color into initialShade, which the outer background reads. If
                // the palette or the dominant swatch is null, the current shade stays as it is.
                if (bitmap != null) {
                    // Derive the background shade from the artwork's colors
                    Palette.from(bitmap.asAndroidBitmap())
                        .generate { palette ->
                            palette?.let {
                                // dominantSwatch can be null when the bitmap yields no swatches,
                                // hence the safe calls before writing the shade.
                                val swatch = it.dominantSwatch
                                swatch?.bodyTextColor?.let { color ->
                                    initialShade.value = color
                                }
                            }
                        }
                    // The full-width outer box centers the inner box. When the aspect ratio makes
                    // the image narrower than the column, the image sits in the middle.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Box(
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Read with !! per the class precondition; aspectRatioValue supplies
                            // the width-to-height ratio used below.
                            val dreamAspectRatio = selectedAspectRatio.value!!
                            // heightIn is applied before aspectRatio, so the ratio must fit under
                            // a 292dp height cap. For example, with a ratio of 0.75 and 328dp of
                            // available width, matching the width would need 437dp of height. The
                            // height-first size, 219 by 292dp, is used instead. FillBounds then
                            // stretches the bitmap to exactly that box.
                            Image(
                                modifier = Modifier
                                    .heightIn(max = 292.dp)
                                    .align(Alignment.Center)
                                    .clip(RoundedCornerShape(24.dp))
                                    .aspectRatio(dreamAspectRatio.aspectRatioValue()),
                                bitmap = bitmap,
                                contentDescription = null,
                                contentScale = ContentScale.FillBounds
                            )
                            // The overlay icon sits in the image's bottom-end corner, and each tap
                            // flips showDreamPreview. A tint of Color.Unspecified draws the
                            // drawable in its own colors instead of tinting it.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_expand_dream_preview),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .padding(end = 8.dp, bottom = 8.dp)
                                    .clickable { showDreamPreview.value = !showDreamPreview.value },
                                tint = Color.Unspecified
                            )
                        }
                    }
                } else Box(
                    modifier = Modifier
                        .heightIn(max = 292.dp)
                        .aspectRatio(selectedAspectRatio.value!!.aspectRatioValue())
                )
            }

            // Separates the artwork block from the generation-video row.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Each state maps to one control. Done shows the button and starts a one-shot
                // effect. Processing shows only a looping animation, so no new request can be
                // started. Failed or no state yet shows the button again. Any other state shows
                // nothing.
                when (val state = downloadingGenerationVideoState.value) {
                    is DownloadGenerationVideoState.Done -> {
                        // The button stays available after a finished download, so the user can
                        // request the video again through onGenerationVideoButtonClick.
                        GenerationVideoButton {
                            onGenerationVideoButtonClick(
                                coroutineScope = coroutineScope,
                                exportContentViewModel = exportContentViewModel,
                                context = context,
                                publishArtRequest = publishArtRequest,
                                openSheet = openSheet,
                                appAnalytics = appAnalytics,
                                generatedArt = generatedArt,
                                generationVideoFeatureStatus = generationVideoFeatureStatus,
                                shouldDownloadGenerationVideoDirectly = shouldDownloadGenerationVideoDirectly
                            )
                        }

                        // This flag chooses what a finished download does: open the preview sheet
                        // when false, or save straight away when true. The two effects sit in
                        // different branches. If the flag changes while the state is still Done,
                        // the effect in the newly entered branch starts.
                        if (!shouldDownloadGenerationVideoDirectly.value) {
                            // Keyed on the Done state object, the sheet opens once per distinct
                            // finished download rather than on every recomposition. It receives
                            // that download's videoURI.
                            LaunchedEffect(state) {
                                openSheet(
                                    BottomSheetUiType.GenerationVideoPreviewSheet(
                                        state.videoURI
                                    )
                                )
                            }
                        } else {
                            // Also keyed on the Done state. SaveGenerationVideo is constructed and
                            // then invoked at once inside the effect, so the save runs once per
                            // distinct finished download.
                            LaunchedEffect(state) {
                                SaveGenerationVideo(
                                    context = context,
                                    generationVideoState = state,
                                    coroutineScope = coroutineScope,
                                    closeSheet = closeSheet,
                                    appAnalytics = appAnalytics,
                                    generatedArt = generatedArt,
                                    artworkName = artworkName,
                                    userAuthenticationState = userAuthenticationState
                                )()
                            }
                        }
                    }

                    is DownloadGenerationVideoState.Processing -> {
                        // The composition is loaded from a raw resource and remembered.
                        // IterateForever keeps it looping for as long as the Processing state
                        // lasts.
                        LottieAnimation(
                            modifier = Modifier.size(40.dp),
                            composition = rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.generation_video_downloading_animation)
                            ).value,
                            iterations = LottieConstants.IterateForever,
                        )
                    }

                    // A null state, meaning no download has been attempted, is handled like a
                    // failure: both show the button so a request can be made.
                    DownloadGenerationVideoState.Failed, null -> {
                        GenerationVideoButton {
                            onGenerationVideoButtonClick(
                                coroutineScope = coroutineScope,
                                exportContentViewModel = exportContentViewModel,
                                context = context,
                                publishArtRequest = publishArtRequest,
                                openSheet = openSheet,
                                appAnalytics = appAnalytics,
                                generatedArt = generatedArt,
                                generationVideoFeatureStatus = generationVideoFeatureStatus,
                                shouldDownloadGenerationVideoDirectly = shouldDownloadGenerationVideoDirectly
                            )
                        }
                    }

                    else -> {}
                }
            }

            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
            // The title header pairs the heading with a half-transparent optional caption.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SubheaderTwo(
                    text = stringResource(id = R.string.add_title),
                    color = WomboDreamTheme.colors.textPrimary
                )
                Spacer(modifier = Modifier.width(8.dp))
                OverlineMiniCaption(
                    text = stringResource(R.string.optional),
                    color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f)
                )
            }
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
            // The focus manager is captured here so that the keyboard's Done action can clear
            // focus.
            val localFocusManager = LocalFocusManager.current
            // The field writes each edit of up to 20 characters into the caller's artworkName, and
            // an empty value shows the untitled placeholder. It is single-line, and the Done key clears
            // focus so the keyboard closes.
            TextField(
                value = artworkName.value,
                onValueChange = ArtworkNameLimit(artworkName),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = interFonts,
                    lineHeight = 21.sp
                ),
                placeholder = { Text(text = stringResource(R.string.untitled)) },
                keyboardActions = KeyboardActions(onDone = { localFocusManager.clearFocus() }),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = WomboDreamTheme.colors.textPrimary,
                    backgroundColor = WomboDreamTheme.colors.textEntryBackground,
                    cursorColor = WomboDreamTheme.colors.textPrimary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            // The prompt row puts the label and its state caption on the left and the switch on
            // the right, using SpaceBetween.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    SubheaderTwo(
                        text = stringResource(R.string.prompt),
                        color = WomboDreamTheme.colors.textPrimary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The caption follows promptChecked and shows the shown text when the switch
                    // is on and the hidden text when it is off.
                    OverlineMiniCaption(
                        text = if (promptChecked.value) stringResource(R.string.shown) else stringResource(
                            R.string.hidden
                        ),
                        color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.5f)
                    )
                }
                // Toggling writes straight into the caller's promptChecked. The same value drives
                // the caption above and the animated prompt text below.
                Switch(
                    checked = promptChecked.value,
                    onCheckedChange = { promptChecked.value = it },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = lightPurple,
                        checkedTrackColor = purple2,
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = purple2,
                        uncheckedTrackColor = lightPurple,
                        uncheckedTrackAlpha = 1f,
                    )
                )
            }

            // The prompt is wrapped in double quotes. For example, a prompt of sunset city becomes
            // "sunset city". A missing inputSpec or prompt gives an empty string, so an empty
            // caption is animated in.
            val promptText =
                generatedArt.inputSpec?.prompt?.let { "\"$it\"" } ?: ""

            // Animates the prompt caption in and out as the switch changes, instead of removing it
            // abruptly.
            AnimatedVisibility(visible = promptChecked.value) {
                OverlineMiniCaption(
                    text = promptText,
                    color = Color.Unspecified
                )
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            // The feed row uses the same label-left, switch-right layout as the prompt row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                SubheaderTwo(
                    text = stringResource(R.string.allowed_on_feed),
                    color = WomboDreamTheme.colors.textPrimary,
                    textAlign = TextAlign.Start
                )
                // Writes the choice straight into the caller-owned allowedOnFeed. Its colors match
                // the prompt switch, so the two toggles look the same.
                Switch(
                    checked = allowedOnFeed.value,
                    onCheckedChange = { allowedOnFeed.value = it },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = lightPurple,
                        checkedTrackColor = purple2,
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = purple2,
                        uncheckedTrackColor = lightPurple,
                        uncheckedTrackAlpha = 1f,
                    )
                )
            }

        }
    }
}
