/*
 * Renders the detail page for one published artwork and routes the user's actions on it to a modal
 * bottom sheet, a confirm dialog, the export view model or a caller callback. ArtworkListingScreen
 * switches on the screen state, and only the listing state builds UI, passing the view model's
 * video-download flow down into ArtworkListingScreenContent. That function owns the transient
 * state (which sheet is open, a bitmap waiting to be saved, the delete dialog flag) and reacts to
 * the view model's export state by saving or sharing the resulting bitmap. ArtworkListingContent
 * only draws the page and asks for sheets through the showBottomSheet lambda, so sheet switching
 * stays in one place. Likes from the double tap and from the heart icon both go through
 * onUserLikingUnlikingDream, which sends signed-out users to the login sheet.
 */
package com.selrenix.wombodream.composables.screens

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.AsyncImage
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.ArtistDetails
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.BodyTwo
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.composables.utils.AnimatedLikeCounter
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.composables.utils.ConfirmAlertDialog
import com.selrenix.wombodream.composables.utils.RequestStoragePermissionAndSaveImage
import com.selrenix.wombodream.composables.utils.saveVideo
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.ExportBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumGenerationVideoBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumRemoveWatermarkBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumVariationsBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.composables.views.ReportReasonBottomSheetContent
import com.selrenix.wombodream.composables.views.ReportReasonType
import com.selrenix.wombodream.composables.views.UseAsTemplateBottomSheetContent
import com.selrenix.wombodream.datasource.GenerationVideoFeatureStatus
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel.ExportArtworkState
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.darkPurpleContrast
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.lightPurple
import com.selrenix.wombodream.ui.theme.purple2
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.ShareImage
import com.selrenix.wombodream.util.ShareResultContract
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sh.avo.Avo
import com.selrenix.wombodream.R

/**
 * Entry point that picks what to draw from artworkListingScreenState. The model parameter defaults
 * to hiltViewModel(), so callers normally pass only the state, the dependencies and the callbacks;
 * the same model instance is handed down to every content function that exports or fetches video.
 */
@Composable
fun ArtworkListingScreen(
    appAnalytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    logger: Logger,
    model: ExportContentViewModel = hiltViewModel(),
    artworkListingScreenState: ArtworkListingScreenState,
    onDreamDeleted: () -> Unit,
    openBenefitsPage: (Avo.PremiumSource) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onUseAsInputImage: () -> Unit,
    onCreateWithThisPromptClicked: () -> Unit,
    onTryThisStyleClicked: () -> Unit,
    onUserLikedUnlikedDream: (LocalPublishedArt, AnalyticsPaintLikedInfo) -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onArtworkReported: (LocalPublishedArt, ReportArtworkReasonType) -> Unit,
    onMakeVariation: () -> Unit,
    onDeleteArt: (LocalPublishedArt) -> Unit,
    onBackPressed: () -> Unit
) {
    // Only the ArtworkListing state composes the page. Deleted fires a one-shot callback, Deleting
    // shows a progress overlay, and Initial or any other state composes nothing.
    when (artworkListingScreenState) {
        is ArtworkListingScreenState.ArtworkListing -> {
            // Collected here as Compose state, above the content, so each new download state
            // recomposes the content; both the export sheet's progress display and the
            // video-saving effect read this one value.
            val downloadGenerationVideoState by model.downloadGenerationVideoStateFlow.collectAsState()
            ArtworkListingScreenContent(
                model = model,
                downloadGenerationVideoState = downloadGenerationVideoState,
                logger = logger,
                listing = artworkListingScreenState,
                onBackPressed = onBackPressed,
                preferences = dreamPreferences,
                analytics = appAnalytics,
                openBenefitsPage = openBenefitsPage,
                onMakeVariation = onMakeVariation,
                onUseAsInputImage = onUseAsInputImage,
                onCreateWithThisPromptClicked = onCreateWithThisPromptClicked,
                onTryThisStyleClicked = onTryThisStyleClicked,
                onArtworkReported = onArtworkReported,
                onSignInWithEmailClicked = onSignInWithEmailClicked,
                onExistingUserNotFound = onExistingUserNotFound,
                onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                openUserProfile = openUserProfile,
                onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                onDeleteArt = onDeleteArt

            )
        }

        ArtworkListingScreenState.Deleted -> {
            // Keyed on Unit, so onDreamDeleted runs once each time this branch enters composition
            // instead of on every recomposition while the state stays Deleted.
            LaunchedEffect(key1 = Unit) {
                onDreamDeleted()
            }
        }

        ArtworkListingScreenState.Deleting -> {
            AnimatedVisibility(visible = artworkListingScreenState is ArtworkListingScreenState.Deleting) {
                // Full-screen progress content with the shared processing message, shown while the
                // deletion is in flight.
                ProcessingContent(message = stringResource(R.string.processing))
            }
        }

        ArtworkListingScreenState.Initial -> {}

        else -> {}
    }


}

/**
 * Holds the screen's local UI state and wires sheets, the delete dialog, the permission-and-save
 * flow and the export results together. ArtworkListingContent below raises requests only through
 * showBottomSheet and the model, so every sheet change passes through currentBottomSheet and
 * bottomSheetState here. The opt-in covers the Material modal bottom sheet API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ArtworkListingScreenContent(
    model: ExportContentViewModel,
    downloadGenerationVideoState: ExportContentViewModel.DownloadGenerationVideoState?,
    logger: Logger,
    listing: ArtworkListingScreenState.ArtworkListing,
    onBackPressed: () -> Unit,
    preferences: DreamPreferences,
    analytics: AppAnalytics,
    openBenefitsPage: (Avo.PremiumSource) -> Unit,
    onMakeVariation: () -> Unit,
    onUseAsInputImage: () -> Unit,
    onCreateWithThisPromptClicked: () -> Unit,
    onTryThisStyleClicked: () -> Unit,
    onArtworkReported: (LocalPublishedArt, ReportArtworkReasonType) -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onExistingUserNotFound: () -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onUserLikedUnlikedDream: (LocalPublishedArt, AnalyticsPaintLikedInfo) -> Unit,
    onDeleteArt: (LocalPublishedArt) -> Unit,

    ) {
    // Which sheet body to draw; null means none. It is set before the sheet animates in and
    // cleared only after it has hidden, so the visible sheet never loses its content in the middle
    // of an animation.
    var currentBottomSheet: ArtworkListingBottomSheetType? by remember {
        mutableStateOf(null)
    }
    val artwork = listing.selectedArt
    val coroutineScope = rememberCoroutineScope()
    // Created Hidden. The confirm callback runs for every requested state change, including swipe
    // and scrim dismissals that never pass through closeBottomSheet.
    val bottomSheetState: ModalBottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden, confirmValueChange = { newState ->
                if (newState == ModalBottomSheetValue.Hidden) {
                    // Clears the sheet type on a user dismissal so the next composition draws the
                    // empty placeholder body instead of a stale sheet.
                    currentBottomSheet = null
                }
                newState != ModalBottomSheetValue.HalfExpanded
            },
            skipHalfExpanded = true
        )
    // Also used to swap sheets while one is already visible, e.g. LoginSheet to SignUpSheet, or
    // the export sheet to the report sheet: the body changes first, then show() is called again.
    // The trailing Unit makes the lambda return Unit rather than the launched Job.
    val showBottomSheet: (ArtworkListingBottomSheetType) -> Unit = { currentType: ArtworkListingBottomSheetType ->
        coroutineScope.launch {
            currentBottomSheet = currentType
            bottomSheetState.show()
        }
        Unit
    }
    // Hides first and resets the type afterwards inside the same coroutine, because hide()
    // suspends until the animation ends.
    val closeBottomSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.hide()
            currentBottomSheet = null
        }
        Unit
    }
    // Drives the delete confirmation dialog; it is raised from the export sheet's delete action
    // after that sheet is closed.
    var shouldShowDeleteConfirmDialog by remember {
        mutableStateOf(false)
    }
    // Back closes an open sheet first; only a press while no sheet is visible is passed to
    // onBackPressed and leaves the screen.
    BackHandler {
        if (bottomSheetState.isVisible) {
            closeBottomSheet()
        } else {
            onBackPressed()
        }
    }
    var snackBarMessage: String? by remember { mutableStateOf(null) }
    // A non-null value means a save is pending: setting it composes
    // RequestStoragePermissionAndSaveImage with that bitmap, and both the success and the failure
    // callback reset it to null so the request leaves composition and does not run again.
    var requestPermissionToSaveDream: Bitmap? by remember { mutableStateOf(null) }
    // Resolved here during composition because the save callbacks run later, outside composition,
    // where stringResource cannot be called.
    val onDreamSavedText = stringResource(id = R.string.dream_saved)
    val onDreamFailedText = stringResource(id = R.string.dream_failed)
    val context = LocalContext.current
    if (requestPermissionToSaveDream != null) {
        // The first lambda handles success; the trailing lambda handles failure. Each records its
        // outcome message and clears the pending bitmap.
        RequestStoragePermissionAndSaveImage(
            requestPermissionToSaveDream!!,
            onImageSavedSuccess = {
                snackBarMessage = onDreamSavedText
                requestPermissionToSaveDream = null
                coroutineScope.launch(Dispatchers.IO) {
                }
                if (!preferences.userHasReviewed) {
                    // After a successful save, users whose preferences show no review yet are
                    // offered the in-app review flow.
                    showAppReview(context, preferences, logger)
                }
            }
        )
        {
            snackBarMessage = onDreamFailedText
            requestPermissionToSaveDream = null
        }
    }

    // The Boolean comes from the export sheet's onExportClick and the bitmap is the one the sheet
    // was opened with. True and not premium shows the remove-watermark upsell instead of saving.
    // True and premium queues the already loaded bitmap for saving directly. False asks the view
    // model to export the gallery entry as a DOWNLOAD, whose Ready result later sets the same
    // pending bitmap.
    val onExportClick: (Boolean, Bitmap) -> Unit = { isPermissionGranted, dreamBitmap ->
        if (isPermissionGranted && !listing.isPremiumUser) {
            showBottomSheet(ArtworkListingBottomSheetType.RemoveWatermarkBenefitSheet)
        } else if (isPermissionGranted) {
            requestPermissionToSaveDream = dreamBitmap
            closeBottomSheet()
        } else {
            model.exportArtwork(
                artSource = ArtSource.GalleryEntry(listing.selectedArt),
                context = context, exportType = ExportArtworkState.ExportType.DOWNLOAD
            )
            closeBottomSheet()
        }
    }
    if (shouldShowDeleteConfirmDialog) {
        // Both buttons lower the flag so the dialog disappears; only confirm passes the selected
        // art to onDeleteArt.
        ConfirmAlertDialog(
            alertTitle = stringResource(id = R.string.delete_photo),
            alertText = stringResource(id = R.string.delete_photo_text),
            onDismiss = {
                shouldShowDeleteConfirmDialog = false
            },
            onConfirm = {
                shouldShowDeleteConfirmDialog = false
                onDeleteArt(listing.selectedArt)
            }
        )
    }
    // Launched with a ShareImage once a SHARE export is Ready. When the share activity returns,
    // the user may be offered a review, and reportArtworkShared is called on the IO dispatcher so
    // the analytics call stays off the main thread.
    val materializationScreenResultLauncher =
        rememberLauncherForActivityResult(contract = ShareResultContract()) {
            if (!preferences.userHasReviewed) {
                showAppReview(context, preferences, logger)
            }
            coroutineScope.launch(Dispatchers.IO) {
                reportArtworkShared(artwork, analytics)
            }
        }

    // Reacts only to the Done state of the video download; other download states are drawn by the
    // export sheet.
    if (downloadGenerationVideoState is ExportContentViewModel.DownloadGenerationVideoState.Done) {
        // Keyed on the Done value, so saveVideo runs once per distinct result and not on every
        // recomposition; the sheet closes once saving reports the video saved.
        LaunchedEffect(key1 = downloadGenerationVideoState) {
            saveVideo(
                context = context,
                videoUrl = downloadGenerationVideoState.videoURI,
                onVideoSaved = {
                    closeBottomSheet()
                }
            )
        }
    }
    // The export pipeline's state, observed as Compose state; null until the first export is
    // requested.
    val exportArtworkState by model.exportArtworkLiveData.observeAsState(initial = null)
    // Title attached to shared images; a null or blank name falls back to the default card text.
    val dreamImageTitle = if (artwork.name.isNullOrBlank()) {
        stringResource(id = R.string.default_dream_card_text)
    } else {
        artwork.name
    }
    // Failed and null do nothing here, Processing replaces the whole screen with progress content,
    // and Ready runs the follow-up action for the export type that was requested.
    when (exportArtworkState) {
        ExportArtworkState.Failed -> {}

        ExportArtworkState.Processing -> {
            ProcessingContent(message = stringResource(id = R.string.exporting))
            // Only the progress content is shown while exporting
            return
        }

        is ExportArtworkState.Ready -> {
            // Keyed on the Ready value so a recomposition does not save or share the same bitmap
            // twice. The safe cast re-reads the delegated state inside the coroutine, where a
            // smart cast is not possible.
            LaunchedEffect(key1 = exportArtworkState) {
                (exportArtworkState as? ExportArtworkState.Ready)?.let { ready ->
                    when (ready.exportType) {
                        ExportArtworkState.ExportType.DOWNLOAD -> {
                            // DOWNLOAD hands the exported bitmap to the permission-and-save flow
                            // above and closes the export sheet.
                            requestPermissionToSaveDream = ready.bitmap
                            closeBottomSheet()
                        }

                        ExportArtworkState.ExportType.SHARE -> {
                            // SHARE opens the system share flow through the result launcher, whose
                            // callback handles the review prompt and analytics.
                            materializationScreenResultLauncher.launch(
                                ShareImage(
                                    bitmap = ready.bitmap,
                                    artTitle = dreamImageTitle
                                )
                            )
                        }
                        else -> {}

                    }
                }
            }
        }
        null -> {}
        else -> {}
    }
    // The sheet body is chosen from currentBottomSheet on each composition, so changing that state
    // swaps the body without rebuilding the sheet layout or the page underneath.
    DreamModalBottomSheetLayout(
        sheetContent = {
            when (val type = currentBottomSheet) {
                ArtworkListingBottomSheetType.GenerationVideoBenefitSheet -> {
                    // Upsell shown when the generation video is not available to this user; its
                    // button opens the benefits page tagged with the video source.
                    PremiumGenerationVideoBenefitBottomSheetContent(
                        openBenefitsPage = {
                            openBenefitsPage(Avo.PremiumSource.GENERATION_VIDEO)
                        }
                    )
                }
                ArtworkListingBottomSheetType.RemixBottomSheet -> {
                    // Variations are offered only for the viewer's own art whose style model type
                    // is not "meme". A null style still allows variations, since null is not equal
                    // to "meme".
                    val shouldShowMakeVariations =
                        artwork.artworkStyle?.modelType != "meme" && listing.isViewingCurrentUserArtwork
                    // The prompt option appears when the prompt is marked visible or the art
                    // belongs to the viewer, so owners can always reuse their own prompt.
                    val shouldShowUsePrompt =
                        artwork.promptDetails?.isPromptVisible == true || listing.isViewingCurrentUserArtwork
                    // Needs a style that explicitly supports creation; a null style or a null flag
                    // hides the option.
                    val shouldTryThisStyle = artwork.artworkStyle?.supportsCreation == true
                    UseAsTemplateBottomSheetContent(
                        isMakeVariationSupported = shouldShowMakeVariations,
                        onMakeVariationsClicked = {
                            if (listing.isPremiumUser) {
                                // Premium users go straight to variations; others are switched to
                                // the variations upsell sheet instead.
                                onMakeVariation()
                            } else {
                                showBottomSheet(ArtworkListingBottomSheetType.VariationBenefitBottomSheet)
                            }
                        },
                        onUseAsInputImageClicked = onUseAsInputImage,
                        isCreateWithThisPromptSupported = shouldShowUsePrompt,
                        onCreateWithThisPromptClicked = onCreateWithThisPromptClicked,
                        isTryThisStyleSupported = shouldTryThisStyle,
                        onTryThisStyleClicked = onTryThisStyleClicked
                    )
                }
                is ArtworkListingBottomSheetType.ReportArtworkBottomSheet -> {
                    // After a reason is submitted, the report is passed on with the artwork, the
                    // sheet closes, and the screen is left through onBackPressed.
                    ReportReasonBottomSheetContent(
                        reportReasonType = ReportReasonType.ARTWORK,
                        onReasonSubmitted = { reportArtworkReasonType ->
                            onArtworkReported(artwork, reportArtworkReasonType)
                            closeBottomSheet()
                            onBackPressed()

                        }
                    )
                }
                ArtworkListingBottomSheetType.VariationBenefitBottomSheet -> {
                    // Upsell for variations; its button opens the benefits page tagged with the
                    // make-variations source.
                    PremiumVariationsBenefitBottomSheetContent(
                        openVariationBenefitPage = {
                            openBenefitsPage(Avo.PremiumSource.MAKE_VARIATIONS_USE_AS_TEMPLATE)
                        }
                    )
                }
                is ArtworkListingBottomSheetType.AdditionalArtistActionBottomSheet -> {
                    // Save, delete and generation-video options appear only when the viewer owns
                    // the art; other viewers get profile and report actions.
                    val shouldShowSaveDream = listing.isViewingCurrentUserArtwork
                    val shouldShowGenerateVideo = listing.isViewingCurrentUserArtwork
                    // Report switches this sheet to the report sheet for the artwork's id, and
                    // delete closes the sheet before raising the confirm dialog. The export
                    // callback forwards the sheet's Boolean together with the bitmap stored in the
                    // sheet type.
                    ExportBottomSheetContent(
                        isCurrentUserArtwork = shouldShowSaveDream,
                        shouldShowDeleteIfCurrentUserArtwork = listing.isViewingCurrentUserArtwork,
                        shouldShowGenerationVideo = shouldShowGenerateVideo,
                        generationVideoFeatureStatus = listing.generationVideoFeatureStatus,
                        downloadingGenerationVideoState = downloadGenerationVideoState,
                        onExportClick = { removeWatermark ->
                            onExportClick.invoke(removeWatermark, type.bitmapToBeSaved)
                        },
                        onDownloadGenerationVideoClicked = {
                            // Without access to the video, the premium benefit sheet opens instead.
                            when (listing.generationVideoFeatureStatus) {
                                // Free and PremiumAndAvailableToCurrentUser fetch the video into
                                // the app's cache directory, and progress returns through
                                // downloadGenerationVideoState; every other status opens the video
                                // upsell sheet.
                                GenerationVideoFeatureStatus.Free,
                                GenerationVideoFeatureStatus.PremiumAndAvailableToCurrentUser ->
                                    model.fetchGenerationVideo(context.cacheDir.toString(), ArtSource.GalleryEntry(listing.selectedArt))
                                else -> showBottomSheet(ArtworkListingBottomSheetType.GenerationVideoBenefitSheet)
                            }
                        },
                        onViewArtistProfileClicked = {
                            artwork.artistDetails?.let {
                                // Does nothing when the art has no artist details; otherwise it
                                // opens the artist's profile tagged with the listing-page source.
                                openUserProfile.invoke(
                                    it.toFeedUser(),
                                    Avo.ProfileViewedSource.LISTING_PAGE
                                )
                            }
                        },
                        onArtworkReported = {
                            showBottomSheet(ArtworkListingBottomSheetType.ReportArtworkBottomSheet(artwork.artworkId))
                        },
                        onDeleteClicked = {
                            closeBottomSheet()
                            shouldShowDeleteConfirmDialog = true
                        }
                    )
                }

                ArtworkListingBottomSheetType.LoginSheet -> {
                    // Email sign-in and a not-found user both close the sheet before navigating
                    // away; a successful sign-in through another provider only closes it, and the
                    // sign-up link swaps this sheet for SignUpSheet.
                    SignInBottomSheetContent(
                        appAnalytics = analytics,
                        logger = logger,
                        onSignInWithEmailClicked = {
                            closeBottomSheet()
                            onSignInWithEmailClicked()
                        },
                        onSignInWithAlternateProviderSuccessful = {
                            closeBottomSheet()
                        },
                        onExistingUserNotFound = {
                            closeBottomSheet()
                            onExistingUserNotFound()
                        },
                        showSignUpBottomSheet = {
                            showBottomSheet(ArtworkListingBottomSheetType.SignUpSheet)
                        }
                    )
                }
                ArtworkListingBottomSheetType.SignUpSheet -> {
                    // Mirrors the login sheet, except that the email sign-up callback is passed
                    // straight through without closing the sheet first.
                    CreateAnAccountBottomSheetContent(
                        appAnalytics = analytics,
                        logger = logger,
                        onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                        onSignInWithAlternateProviderSuccessful = {
                            closeBottomSheet()
                        },
                        onExistingUserNotFound = {
                            closeBottomSheet()
                            onExistingUserNotFound()
                        },
                        showSignInSheet = {
                            showBottomSheet(ArtworkListingBottomSheetType.LoginSheet)
                        }
                    )
                }

                ArtworkListingBottomSheetType.RemoveWatermarkBenefitSheet -> {
                    // Upsell shown when a non-premium user asks for a save with the watermark
                    // removed.
                    PremiumRemoveWatermarkBottomSheetContent(
                        openRemoveWatermarkBenefitPage = {
                            openBenefitsPage(Avo.PremiumSource.REMOVE_WATERMARK)
                        }
                    )
                }
                null -> {
                    // Keeps the sheet content non-empty while no type is set, for instance between
                    // a dismissal and the next request.
                    Spacer(modifier = Modifier.height(1.dp))
                }
                else -> {}
            }
        },
        sheetBackgroundColor = WomboDreamTheme.colors.surfaceColor,
        sheetState = bottomSheetState,
        content = {
            ArtworkListingContent(
                model = model,
                listing = listing,
                onBackPressed = onBackPressed,
                art = artwork,
                openUserProfile = openUserProfile,
                showBottomSheet = showBottomSheet,
                onUserLikedUnlikedDream = onUserLikedUnlikedDream
            )
        }
    )
}

/**
 * Draws the page itself: header, artist row, image, like/share/remix row, like count, title and
 * prompt. It keeps no state of its own; sheets are requested through showBottomSheet, likes go
 * through onUserLikingUnlikingDream, and exports go through the model.
 */
@Composable
private fun ArtworkListingContent(
    model: ExportContentViewModel,
    listing: ArtworkListingScreenState.ArtworkListing,
    onBackPressed: () -> Unit,
    art: LocalPublishedArt,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    showBottomSheet: (ArtworkListingBottomSheetType) -> Unit,
    onUserLikedUnlikedDream: (LocalPublishedArt, AnalyticsPaintLikedInfo) -> Unit
) {
    Scaffold(
        topBar = {
            DetailTopAppBar(
                title = stringResource(R.string.post_header_text),
                padding = PaddingValues(16.dp),
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onClick = onBackPressed)
            )
        },
        backgroundColor = WomboDreamTheme.colors.surfaceColor
    ) { padding ->
        val bitmap = loadPicture(art.imageUrl).value
        // Scaffold padding is applied before navigationBarsPadding and the 16 dp side margin, so
        // the content clears the top bar and the system navigation bar.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(WomboDreamTheme.colors.surfaceColor)
                .padding(padding)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The artist block is left out when the art has no artist details.
                art.artistDetails?.let { artistDetails ->
                    ArtistInfo(
                        artistDetails = artistDetails,
                        onArtistClicked = {
                            openUserProfile.invoke(
                                it.toFeedUser(),
                                Avo.ProfileViewedSource.LISTING_PAGE
                            )
                        }
                    )
                }
                // The bitmap loaded from art.imageUrl stays null until the picture arrives, so the
                // actions icon does nothing until then; the export sheet carries that bitmap for
                // direct saving.
                val modifier = Modifier.clickable {
                    bitmap?.let {
                        showBottomSheet(ArtworkListingBottomSheetType.AdditionalArtistActionBottomSheet(it))
                    }
                }
                Icon(
                    modifier = modifier,
                    painter = painterResource(id = R.drawable.ic_additional_user_actions),
                    contentDescription = "additional actions",
                    tint = WomboDreamTheme.colors.textPrimary

                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Height follows the art's aspect ratio: 512 by 768 gives 0.667, so a 360 dp wide
            // image is 540 dp tall. pointerInput is keyed on art and listing so the gesture
            // detector restarts with current values instead of acting on stale ones.
            AsyncImage(
                model = art.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(art.aspectRatioDetails.width.toFloat() / art.aspectRatioDetails.height)
                    .clip(RoundedCornerShape(8.dp))
                    .pointerInput(art, listing) {
                        // A double tap likes or unlikes through the same path as the heart icon,
                        // tagged DOUBLE_TAP for analytics.
                        detectTapGestures(
                            onDoubleTap = {
                                onUserLikingUnlikingDream(
                                    listing = listing,
                                    artworkPerformed = onUserLikedUnlikedDream,
                                    art = art,
                                    showBottomSheet = showBottomSheet,
                                    performedAction = Avo.LikeAction.DOUBLE_TAP
                                )
                            }
                        )

                    },
                contentScale = ContentScale.Crop,

                )
            Spacer(modifier = Modifier.height(8.dp))
            // Captured here because the share export needs a Context and the click lambda cannot
            // read composition locals.
            val context = LocalContext.current
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The share icon starts a SHARE export; its Ready result, observed in
                // ArtworkListingScreenContent, opens the share flow.
                LikeOrShareArtworkComponent(
                    art = art,
                    onUserLikedUnlikedDream = {
                        onUserLikingUnlikingDream(
                            listing = listing,
                            artworkPerformed = onUserLikedUnlikedDream,
                            art = art,
                            showBottomSheet = showBottomSheet,
                            performedAction = Avo.LikeAction.LIKE_BUTTON
                        )
                    },
                    onUserClickedShare = {
                        model.exportArtwork(
                            artSource = ArtSource.GalleryEntry(art),
                            context = context, exportType = ExportArtworkState.ExportType.SHARE
                        )
                    }
                )
                // Opens the remix sheet, whose options are filtered by ownership, style and prompt
                // visibility.
                RemixButton(
                    onRemixButtonClicked = {
                        showBottomSheet(ArtworkListingBottomSheetType.RemixBottomSheet)
                    }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the number animates; the label beside it is static text.
                AnimatedLikeCounter(
                    count = art.likesCount,
                    textColor = WomboDreamTheme.colors.textPrimary
                )
                SubheaderTwo(
                    text = " likes",
                    color = WomboDreamTheme.colors.textPrimary
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Falls back to the generic dream string when the name is null or blank.
            BodyTwo(
                text = if (art.name.isNullOrBlank()) {
                    stringResource(
                        id = R.string.dream
                    )
                } else {
                    art.name
                },
                textColor = WomboDreamTheme.colors.textPrimary,
                maxLines = Int.MAX_VALUE
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The prompt is shown in quotes, and only when prompt details exist and are marked
            // visible.
            if (art.promptDetails?.isPromptVisible == true) {
                BodyOne(
                    text = "\"${art.promptDetails.originalPrompt}\"",
                    color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.8f),
                    maxLines = Int.MAX_VALUE,
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}

/**
 * A plain function shared by the double-tap and the heart icon. Signed-in users have the like or
 * unlike passed to artworkPerformed with the listing-page source, the given action and rowNumber
 * -1; signed-out users only get the login sheet, and no like is recorded.
 */
private fun onUserLikingUnlikingDream(
    listing: ArtworkListingScreenState.ArtworkListing,
    artworkPerformed: (LocalPublishedArt, AnalyticsPaintLikedInfo) -> Unit,
    art: LocalPublishedArt,
    showBottomSheet: (ArtworkListingBottomSheetType) -> Unit,
    performedAction: Avo.LikeAction
) {
    if (listing.isLoggedIn) {
        artworkPerformed(
            art,
            AnalyticsPaintLikedInfo(
                paintLikedSource = Avo.PaintLikedSource.LISTING_PAGE,
                likeAction = performedAction, rowNumber = -1
            )
        )
    } else {
        showBottomSheet(ArtworkListingBottomSheetType.LoginSheet)
    }
}

/**
 * Remix button whose background and content colours switch on the theme's dark mode flag.
 */
@Composable
fun RemixButton(
    onRemixButtonClicked: () -> Unit
) {
    val backgroundColor = if (WomboDreamTheme.colors.isDarkModeEnabled) {
        darkPurpleContrast
    } else {
        lightPurple
    }
    val contentColor = if (WomboDreamTheme.colors.isDarkModeEnabled) {
        Color.White
    } else {
        purple2
    }
    val shape = RoundedCornerShape(4.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = Color(0xFFBBABE9),
        disabledContentColor = Color.White
    )

    Button(
        onClick = onRemixButtonClicked,
        enabled = true,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
    ) {
        // Icon and text tint read LocalContentColor, which Button provides from the chosen
        // contentColor, so both follow the theme choice.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_brand_side),
                contentDescription = "Remix",
                modifier = Modifier.size(24.dp),
                tint = LocalContentColor.current
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Remix",
                color = LocalContentColor.current,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = interFonts,
                letterSpacing = (-0.5).sp,
                lineHeight = 20.sp
            )


        }
    }

}

/**
 * Heart and share icons for one artwork; each passes art to its callback, and the heart is drawn
 * filled when art.userLikesArt is true, so it changes only when the caller supplies art with an
 * updated flag.
 */
@Composable
private fun LikeOrShareArtworkComponent(
    art: LocalPublishedArt,
    onUserLikedUnlikedDream: (LocalPublishedArt) -> Unit,
    onUserClickedShare: (LocalPublishedArt) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val favoriteIcon = painterResource(
            if (art.userLikesArt) {
                R.drawable.ic_dream_like_filled
            } else {
                R.drawable.ic_dream_like
            }
        )
        val likeDreamModifier = Modifier
            .size(32.dp)
            .clickable(onClick = { onUserLikedUnlikedDream.invoke(art) })
        Icon(
            modifier = likeDreamModifier,
            painter = favoriteIcon,
            contentDescription = "Like Dream",
            tint = Color(0xFFFF685D)
        )
        Spacer(modifier = Modifier.width(16.dp))
        val shareArtworkModifier = Modifier
            .size(32.dp)
            .clickable(onClick = { onUserClickedShare.invoke(art) })
        Icon(
            modifier = shareArtworkModifier,
            painter = painterResource(R.drawable.ic_share_artwork),
            contentDescription = "Like Dream",
            tint = Color.Gray
        )
    }
}

/**
 * Clickable avatar and username row for the artwork's artist. The default profile picture shows
 * while the photo loads and when it fails, long names are cut to one ellipsized line, and a star
 * follows the name for premium artists.
 */
@Composable
private fun ArtistInfo(
    artistDetails: ArtistDetails,
    onArtistClicked: (ArtistDetails) -> Unit
) {
    Row(
        modifier = Modifier.clickable { onArtistClicked.invoke(artistDetails) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = artistDetails.photoUrl,
            contentDescription = artistDetails.username,
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            placeholder = painterResource(id = R.drawable.default_profile_picture),
            error = painterResource(id = R.drawable.default_profile_picture),
            contentScale = ContentScale.Crop,

            )
        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = artistDetails.username,
            color = WomboDreamTheme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = interFonts,
            letterSpacing = (-0.5).sp,
            lineHeight = 24.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (artistDetails.isPremium) {
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                modifier = Modifier.size(12.dp),
                painter = painterResource(id = R.drawable.ic_artwork_user_premium_star),
                contentDescription = "premium user",
                tint = WomboDreamTheme.colors.purpleShade
            )
        }
    }
}
