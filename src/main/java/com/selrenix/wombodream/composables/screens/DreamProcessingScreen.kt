/*
 * Shows the progress of an art generation and moves on to the result once any output has finished.
 * DreamProcessingScreen collects the view model's processing state and membership flows. It sends
 * a failed creation to an alert, and converts every other state with toProcessingState for
 * DreamProcessingOverlay. The overlay shows the newest intermediate image under a dark scrim with
 * an animation, and offers a premium upsell to anyone not known to be premium. It also vibrates
 * when progress images change and when the creation completes. Both the back gesture and
 * dismissing the failure alert cancel the generation before calling onBackPressed.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.component.element.LargeSecondaryButton
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.utils.dreamVerticalLightGradient
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.loadPicture
import sh.avo.Avo

/**
 * Picks the platform's vibrator. On API 31 and up it goes through VibratorManager's default
 * vibrator, and on older releases it uses the VIBRATOR_SERVICE system service directly.
 */
private fun vibratorService(context: Context) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager =
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager

        vibratorManager.defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

@Composable
fun DreamProcessingScreen(
    premiumMembershipViewModel: PremiumMembershipViewModel,
    contentViewModel: DreamContentViewModel,
    openDreamPremiumBenefits: (Avo.PremiumSource) -> Unit,
    openDreamResult: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Intercepts system back while this screen is composed. The generation is cancelled first, so
    // leaving the screen does not leave it running on the view model.
    BackHandler {
        contentViewModel.cancelArtGeneration()

        onBackPressed()
    }

    // collectAsState recomposes this function whenever either flow emits, and the when below
    // re-evaluates on each emission.
    val dreamProgressState by contentViewModel.dreamProcessingState.collectAsState()
    val userMembershipStatus by premiumMembershipViewModel.userMembershipMutableStateFlow.collectAsState()

    // The value is read only when the overlay is built, so haptics follow the setting's current
    // value on each recomposition.
    val isHapticsEnabled = contentViewModel.isHapticFeedbackEnabled

    // A creation with no output made draws the failure; any other state draws the progress.
    when (val currentState = dreamProgressState) {
        // The alert's dismiss action repeats the back handling exactly: cancel, then navigate
        // back.
        DreamContentViewModel.DreamProcessingState.DreamCreationFailed ->
            FailureAlert(
                stringResource(R.string.something_went_wrong),
                {
                    contentViewModel.cancelArtGeneration()

                    onBackPressed()
                }
            )
        else -> {
            // Every non-failure state, including ones that are not multi-output, reaches the
            // overlay in converted form.
            DreamProcessingOverlay(
                currentState.toProcessingState(),
                isHapticsEnabled.value,
                userMembershipStatus,
                openDreamPremiumBenefits,
                openDreamResult
            )
        }
    }
}

/**
 * Progress of a creation as this screen draws it: the intermediate images while outputs are made,
 * then completed once the first output is finished.
 */
private sealed interface ProcessingState {
    /**
     * The list is nullable in the type, but toProcessingState always supplies a list, which is
     * empty when no output has a URL yet.
     */
    data class Processing(val photoURLs: List<String>?) : ProcessingState
    object Completed : ProcessingState
}

/**
 * Flattens every output of a multi-output state. Any other state type yields no outputs and so
 * becomes Processing with an empty list. One Success among the outputs is enough for Completed,
 * even if others are still running. For example, [in progress with url a, Success] gives
 * Completed, while [in progress with url a, in progress with no url] gives Processing([a]).
 * Outputs whose dreamUrl() is null are dropped.
 */
private fun DreamContentViewModel.DreamProcessingState.toProcessingState(): ProcessingState {
    val outputs = (this as? DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState)
        ?.flatMergeDreamGenerationStates()
        .orEmpty()
    return if (outputs.any { it is DreamContentViewModel.DreamGenerationArtState.Success }) {
        ProcessingState.Completed
    } else {
        ProcessingState.Processing(outputs.mapNotNull { it.dreamUrl() })
    }
}

@Composable
private fun DreamProcessingOverlay(
    state: ProcessingState,
    isHapticsEnabled: Boolean,
    userMembershipStatus: Membership?,
    openDreamPremiumBenefits: (Avo.PremiumSource) -> Unit,
    openDreamResult: () -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current

    // Remembered without a key, so the system service is looked up once per time the overlay
    // enters composition.
    val vibrator = remember {
        vibratorService(context)
    }

    // Processing draws the progress UI; Completed only vibrates and navigates.
    when (state) {
        is ProcessingState.Processing -> {
            val photoURLs = state.photoURLs

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        dreamVerticalLightGradient(WomboDreamTheme.colors.surfaceColor)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Short tick each time a new progress image arrives
                if (isHapticsEnabled) {
                    // Keyed on the URL list, so the effect fires when the overlay first appears
                    // and again only when the list changes by equality. A recomposition that
                    // delivers an equal list does not vibrate again.
                    LaunchedEffect(photoURLs) {
                        // The waveform is a single 30 ms segment at amplitude 70 out of 255, and a
                        // repeat index of -1 means it plays once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(
                                VibrationEffect.createWaveform(longArrayOf(30), intArrayOf(70), -1)
                            )
                        } else {
                            // Below API 26 a view haptic is used instead.
                            // FLAG_IGNORE_GLOBAL_SETTING bypasses the system haptic setting,
                            // leaving the app's own toggle as the gate.
                            @Suppress("DEPRECATION")
                            view.performHapticFeedback(
                                HapticFeedbackConstants.VIRTUAL_KEY,
                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            )
                        }
                    }
                }

                // The last URL in the list is treated as the newest progress image.
                val currentPictureURL = photoURLs?.lastOrNull()

                if (currentPictureURL != null) {
                    // Until the loader yields a bitmap, nothing is drawn here and the gradient
                    // background shows through.
                    val progressImageBitmap = loadPicture(currentPictureURL).value

                    if (progressImageBitmap != null) {
                        // FillBounds stretches the image to the box and ignores its aspect ratio.
                        Image(
                            bitmap = progressImageBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }

                // Declared after the image so it draws on top. The 40% black scrim keeps the white
                // text readable over any picture. matchParentSize covers the Box without affecting
                // the Box's own size.
                Spacer(modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.4f)))

                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The composition is loaded from a raw resource, and the animation starts once
                    // it is available.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(
                            R.raw.processing_squiggle
                        )
                    )

                    // IterateForever keeps the animation looping for as long as the Processing
                    // branch is shown.
                    LottieAnimation(
                        composition = composition,
                        iterations = LottieConstants.IterateForever,
                    )

                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp))

                    Text(
                        text = stringResource(id = R.string.creating),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                // Written as "!= true" so that a null membership (status not yet known) still
                // shows the upsell.
                if (userMembershipStatus?.isPremiumMember != true) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            // Keep the upsell clear of the navigation bar
                            .composed {
                                // Only start, end and bottom navigation-bar insets are applied.
                                // The column sits at the bottom, so top insets do not matter here.
                                padding(
                                    rememberInsetsPaddingValues(
                                        LocalWindowInsets.current.navigationBars,
                                        applyStart = true,
                                        applyEnd = true,
                                        applyBottom = true
                                    )
                                )
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // maxLines of 2 matches the single explicit line break in the first span.
                        // The bold span follows on the second line.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    SpanStyle(
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        letterSpacing = (-0.4).sp,
                                    )
                                ) {
                                    append("Get priority queue and faster\ngeneration times with ")
                                }

                                withStyle(
                                    SpanStyle(
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = interFonts,
                                        letterSpacing = (-0.4).sp,
                                    )
                                ) {
                                    append("Dream Premium")
                                }
                            },
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            maxLines = 2,
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // Remembered on the callback, so the button gets the same lambda instance
                        // across recompositions until openDreamPremiumBenefits itself changes.
                        val viewPremiumBenefits =
                            remember(
                                openDreamPremiumBenefits
                            ) {
                                {
                                    // The tracking plan has no source for this upsell, so it
                                    // goes as UNKNOWN.
                                    openDreamPremiumBenefits(Avo.PremiumSource.UNKNOWN)
                                }
                            }

                        LargeSecondaryButton(
                            "View all benefits",
                            null,
                            true,
                            Modifier.padding(horizontal = 24.dp),
                            false,
                            viewPremiumBenefits,
                        )
                    }
                }
            }
        }
        is ProcessingState.Completed -> {
            // The completion pulse is longer and stronger than the progress tick: 150 ms at full
            // amplitude 255, played once.
            if (isHapticsEnabled) {
                LaunchedEffect(Unit) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createWaveform(
                                longArrayOf(150),
                                intArrayOf(255),
                                -1
                            )
                        )
                    } else {
                        // The pre-API 26 path vibrates the device directly for 150 ms, unlike the
                        // progress tick, which uses a view haptic.
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(150)
                    }
                }
            }

            // Navigation runs inside an effect keyed on Unit, so it is called once each time the
            // Completed branch enters composition, not on later recompositions.
            LaunchedEffect(Unit) { openDreamResult() }
        }
        else ->
            Unit
    }
}
