/*
 * Shows one selected gallery artwork full screen and runs its bottom sheets, export, wallpaper
 * download, share, delete and generation-video flows. State comes from the view models (LiveData
 * observed, StateFlows collected) and from flags held with remember; the screen reads these on
 * each recomposition and changes what it draws and launches. The layout first switches on the
 * deletion state, then on the export state, then draws a Scaffold with the share button and the
 * body. Which sheet is shown depends on currentBottomSheet, which is set before the sheet opens
 * and cleared once it is hidden. Each action object gets the same shared state holders, so a flag
 * changed inside an action recomposes this screen.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AnalyticsState
import com.selrenix.wombodream.analytics.AnalyticsStateKey
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel
import sh.avo.Avo
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.composables.utils.ConfirmAlertDialog
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.utils.RequiresExternalStoragePermission
import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen
import com.selrenix.wombodream.composables.utils.saveVideo
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.composables.views.ExportBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumGenerationVideoBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.PrintViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.ShareImage
import com.selrenix.wombodream.util.ShareResultContract
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun closeSheet(
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<ViewGalleryArtworkBottomSheetType?>,
) {
    bottomSheetState.hide()
    currentBottomSheet.value = null
}

private suspend fun openSheet(
    type: ViewGalleryArtworkBottomSheetType,
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<ViewGalleryArtworkBottomSheetType?>,
) {
    currentBottomSheet.value = type
    bottomSheetState.show()
}

/**
 * Logs a paint-shared analytics event for the selected artwork. The paint source is
 * PROFILE_CREATED_FEED when the artwork belongs to the current user and DISCOVER_FEED otherwise.
 * rowNumber is the selected index as text, so index 3 gives "3". The creator id falls back to the
 * text "null" when the user state has not been loaded.
 */
private suspend fun shareResult(
    appAnalytics: AppAnalytics,
    selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    contentViewModel: DreamContentViewModel,
    userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) {
    // The safe cast yields null both when no creation state is stored and when the stored state is
    // another type, and then no input-image state is sent.
    val creation = appAnalytics.intermediaryState(AnalyticsStateKey.ArtCreationState) as? AnalyticsState.ArtCreation

    appAnalytics.paintShared(
        paintId = selectedArt.taskId,
        paintName = selectedArt.artworkName ?: "",
        shareSource = "<unknown>",
        paintSource = if (selectedArt is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser) Avo.PaintSource.PROFILE_CREATED_FEED else Avo.PaintSource.DISCOVER_FEED,
        inputImageAnalyticsState = creation?.inputImageAnalyticsState,
        rowNumber = contentViewModel.selectedViewGalleryArtworkIndex.toString(),
        creatorId = userAuthenticationState.value?.id ?: "null"
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewGalleryArtworkScreen(
    appAnalytics: AppAnalytics,
    dreamPreferences: DreamPreferences,
    contentViewModel: DreamContentViewModel,
    exportContentViewModel: ExportContentViewModel = hiltViewModel(),
    printViewModel: PrintViewModel = hiltViewModel(),
    onDreamDeleted: () -> Unit,
    openBenefitsPage: (source: Avo.PremiumSource) -> Unit,
    onBackPressed: () -> Unit
) {
    // The screen draws nothing when no artwork is selected, so all the code below can treat the
    // artwork as non-null.
    val selectedViewGalleryArtwork = contentViewModel.selectedViewGalleryArtwork ?: return
    val userAuthenticationState = contentViewModel.userAuthenticationStateLiveData.observeAsState()
    val getPrintLinkProcessingState = printViewModel.getPrintLinkProcessingStateFlow.collectAsState()
    val context = LocalContext.current

    val deletingArtState by contentViewModel.deletingArtStateLiveData.observeAsState(null)

    val coroutineScope = rememberCoroutineScope()
    val shouldShowDeleteConfirmDialog = remember { mutableStateOf(false) }
    // Both permission-alert flags start true and are set back to true on every export click, so an
    // alert the user dismissed earlier can show again on the next export.
    val shouldShowPermissionAlert = remember { mutableStateOf(true) }
    // While this is true, the permission request below stays in composition and leads to the
    // download action once permission is granted.
    val shouldRequestPermissionAndSave = remember { mutableStateOf(false) }
    val shouldDownloadAsWallpaper = remember { mutableStateOf(false) }
    val shouldShowPermissionNotAvailableContent = remember { mutableStateOf(true) }
    // Held here and passed to the body, so its value lasts across recompositions of the body.
    val initialShade = remember { mutableStateOf<Int?>(null) }

    // Buying art is offered only when the print view model enables it and the artwork's model type
    // is not "meme".
    val isAndroidBuyArtEnabled =
        selectedViewGalleryArtwork.modelType != "meme" && printViewModel.isAndroidBuyArtEnabled

    // While the picture is still loading, this is null, and the download action and the body
    // receive null.
    val artworkPicture = loadPicture(selectedViewGalleryArtwork.imageUrl).value?.asImageBitmap()

    // region Bottom Sheets
    val currentBottomSheet = remember { mutableStateOf<ViewGalleryArtworkBottomSheetType?>(null) }

    // Returning false for HalfExpanded means the sheet is only ever fully shown or hidden. Any
    // move to Hidden, including a swipe or a tap on the scrim, clears the chosen sheet, so the
    // sheet content falls back to the spacer.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                currentBottomSheet.value = null
            }

            it != ModalBottomSheetValue.HalfExpanded
        }
    )

    // The sheet type is set before show() so the right content is already in place when the sheet
    // starts to animate in.
    val openSheet: (ViewGalleryArtworkBottomSheetType) -> Unit = {
        coroutineScope.launch {
            currentBottomSheet.value = it
            bottomSheetState.show()
        }
    }

    // The sheet is hidden before the type is cleared so its content does not turn into the empty
    // spacer while it animates out.
    val closeSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.hide()
            currentBottomSheet.value = null
        }
    }

    // Back closes a visible sheet first and leaves the screen only when no sheet is showing.
    BackHandler {
        if (bottomSheetState.isVisible) {
            closeSheet()
        } else {
            onBackPressed()
        }
    }

    val membershipState = contentViewModel.membershipFlow.collectAsState()
    val generationVideoFeatureStatus by contentViewModel.generationVideoFeatureStatus.collectAsState()
    val downloadingGenerationVideoState by exportContentViewModel.downloadGenerationVideoStateFlow.collectAsState()

    // The Done branch launches saveVideo once for each distinct Done state, because the effect is
    // keyed on that state.
    when (val state = downloadingGenerationVideoState) {
        ExportContentViewModel.DownloadGenerationVideoState.Failed -> {

        }
        ExportContentViewModel.DownloadGenerationVideoState.Processing -> {

        }
        is ExportContentViewModel.DownloadGenerationVideoState.Done -> LaunchedEffect(state) {
            // The sheet closes and the save is logged only inside the saveVideo callback.
            saveVideo(
                context,
                state.videoURI,
                SaveArtworkAction(coroutineScope, closeSheet, appAnalytics, selectedViewGalleryArtwork, contentViewModel, userAuthenticationState)
            )
        }
        else -> { }
    }

    // The argument tells whether to save as wallpaper. Only true changes the wallpaper flag; false
    // leaves it as it was. Every call sets the save flag and re-arms both permission alerts, then
    // closes the sheet.
    val onExportClick: (Boolean) -> Unit = {
        shouldRequestPermissionAndSave.value = true
        shouldShowPermissionAlert.value = true
        shouldShowPermissionNotAvailableContent.value = true

        if (it) {
            shouldDownloadAsWallpaper.value = true
        }
        closeSheet()
    }

    // When the share activity returns, the app review prompt is shown unless the user has already
    // reviewed. The share analytics then run on the IO dispatcher, off the main thread.
    val shareResultLauncher =
        rememberLauncherForActivityResult(ShareResultContract()) {
            if (!dreamPreferences.userHasReviewed) {
                showAppReview(context, dreamPreferences)
            }

            coroutineScope.launch(Dispatchers.IO) {
                shareResult(
                    appAnalytics,
                    selectedViewGalleryArtwork,
                    contentViewModel,
                    userAuthenticationState
                )
            }
        }

    DreamModalBottomSheetLayout(
        sheetContent = {
            when (currentBottomSheet.value) {
                // The generation-video option appears only for the current user's own artwork. The
                // same check decides whether the artwork counts as the user's own.
                ViewGalleryArtworkBottomSheetType.ExportSheetViewGalleryArtwork -> ExportBottomSheetContent(
                    isCurrentUserArtwork = selectedViewGalleryArtwork is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser,
                    // Delete is on the app bar; the viewer has no artist page or report.
                    shouldShowDeleteIfCurrentUserArtwork = false,
                    shouldShowGenerationVideo = selectedViewGalleryArtwork is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser,
                    generationVideoFeatureStatus = generationVideoFeatureStatus,
                    downloadingGenerationVideoState = downloadingGenerationVideoState,
                    onExportClick = onExportClick,
                    onDownloadGenerationVideoClicked = GenerationVideoAction(
                        exportContentViewModel,
                        context,
                        selectedViewGalleryArtwork,
                        openSheet,
                        membershipState
                    ),
                    onViewArtistProfileClicked = closeSheet,
                    onArtworkReported = closeSheet,
                    onDeleteClicked = { shouldShowDeleteConfirmDialog.value = true },
                )

                ViewGalleryArtworkBottomSheetType.GenerationVideoBenefitSheet -> PremiumGenerationVideoBenefitBottomSheetContent(
                    openBenefitsPage = { openBenefitsPage(Avo.PremiumSource.GENERATION_VIDEO) }
                )
                // Gives the sheet a small, non-empty content while no sheet type is chosen, for
                // example during the first composition or after a hide.
                null -> Spacer(modifier = Modifier.height(1.dp))
            }
        },
        sheetState = bottomSheetState
    ) {
        // When the user confirms, the delete action receives the dialog flag and the content view
        // model.
        if (shouldShowDeleteConfirmDialog.value) {
            ConfirmAlertDialog(
                alertTitle = stringResource(R.string.delete_photo),
                alertText = stringResource(R.string.delete_photo_text),
                onDismiss = { shouldShowDeleteConfirmDialog.value = false },
                onConfirm = ConfirmDeleteGalleryArtworkAction(selectedViewGalleryArtwork, shouldShowDeleteConfirmDialog, contentViewModel)
            )
        }

        // The download action gets the decoded picture, the wallpaper flag and the save flag, so
        // it can act on the chosen mode and change those flags.
        if (shouldRequestPermissionAndSave.value) {
            RequiresExternalStoragePermission(
                onPermissionToSave = DownloadArtworkAction(
                    artworkPicture, exportContentViewModel, selectedViewGalleryArtwork, context,
                    shouldDownloadAsWallpaper, coroutineScope, dreamPreferences,
                    shouldRequestPermissionAndSave, appAnalytics, contentViewModel, userAuthenticationState
                ),
                navigateToSettingsScreen = { navigateToSettingsScreen(context) },
                shouldPermissionNotGrantedAlertIfNeeded = shouldShowPermissionAlert.value,
                onPermissionNotGrantedDismissed = {
                    shouldShowPermissionAlert.value = false
                },
                shouldShowPermissionNotAvailableAlertIfNeeded = shouldShowPermissionNotAvailableContent.value,
                onPermissionNotAvailableDismissed = {
                    shouldShowPermissionNotAvailableContent.value = false
                }
            )
        }
        // The failure alert stays on screen on every recomposition until the user dismisses it and
        // the view model records the acknowledgement.
        if(contentViewModel.failureEncounteredButNotAcknowledged) {
            FailureAlert(
                alertTitle = stringResource(R.string.failed),
                onDismiss = contentViewModel::acknowledgeFailure
            )
        }
        val scrollState = rememberScrollState()

        // The delegated state is read once into a local, so the when below sees a single value for
        // this whole composition.
        val deleteArtState = deletingArtState
        when (deleteArtState) {
            // A null value, from before the LiveData first emits, is treated the same as Initial,
            // so the normal artwork view shows at once.
            null, DreamContentViewModel.DeletingArtState.Initial -> {
                val exportArtworkState = exportContentViewModel.exportArtworkLiveData.observeAsState(null)

                // A null or blank name uses the default card text. For example, "   " is replaced
                // by the default string.
                val artworkName = selectedViewGalleryArtwork.artworkName?.takeIf { it.isNotBlank() }
                    ?.toString() ?: stringResource(R.string.default_dream_card_text)

                when (exportArtworkState.value) {
                    ExportContentViewModel.ExportArtworkState.Failed -> {
                    }
                    // Returning from the content lambda here skips the Scaffold, so only the
                    // processing view is shown while an export runs.
                    ExportContentViewModel.ExportArtworkState.Processing -> {
                        ProcessingContent(stringResource(R.string.exporting))

                        return@DreamModalBottomSheetLayout
                    }
                    is ExportContentViewModel.ExportArtworkState.Ready -> {
                        // Keyed on Unit, this effect runs once each time the Ready branch enters
                        // composition. Moving to Processing and then back to Ready runs it again.
                        LaunchedEffect(Unit) {
                            ViewGalleryArtworkExportEffect(
                                exportArtworkState, context, shareResultLauncher, artworkName, coroutineScope,
                                dreamPreferences, shouldRequestPermissionAndSave, appAnalytics,
                                selectedViewGalleryArtwork, contentViewModel, shouldDownloadAsWallpaper,
                                userAuthenticationState
                            )()
                        }
                    }
                    null -> {
                    }
                    else -> {
                    }
                }

                // The Scaffold has a transparent background, so the layout behind it stays visible
                // around the body.
                Scaffold(
                    bottomBar = {
                        ViewGalleryArtworkShareButton(
                            exportContentViewModel = exportContentViewModel,
                            selectedArt = selectedViewGalleryArtwork,
                            context = context
                        )()
                    },
                    backgroundColor = Color.Transparent,
                ) {
                    // The body is called with the Scaffold's content padding, so it lays out clear
                    // of the share button in the bottom bar.
                    ViewGalleryArtworkScreenBody(
                        scrollState = scrollState,
                        initialShade = initialShade,
                        selectedArt = selectedViewGalleryArtwork,
                        isAndroidBuyArtEnabled = isAndroidBuyArtEnabled,
                        openSheet = openSheet,
                        shouldShowDeleteConfirmDialog = shouldShowDeleteConfirmDialog,
                        imageBitmap = artworkPicture,
                        getPrintLinkProcessingState = getPrintLinkProcessingState,
                        contentViewModel = contentViewModel,
                        onBackPressed = onBackPressed,
                        printViewModel = printViewModel
                    )(it)
                }
            }

            // While deletion is in progress, a centered spinner and label replace the whole
            // artwork view. No sheet trigger or share button is drawn in this state.
            DreamContentViewModel.DeletingArtState.Deleting -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
                        Text(
                            text = stringResource(R.string.deleting),
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp
                        )
                    }
                }
            }

            DreamContentViewModel.DeletingArtState.Failed -> {
            }

            DreamContentViewModel.DeletingArtState.Deleted -> {
                // Analytics and cleanup in DeleteArtworkAction run before the caller is told to
                // navigate away.
                LaunchedEffect(Unit) {
                    DeleteArtworkAction(coroutineScope, selectedViewGalleryArtwork, appAnalytics, contentViewModel, onDreamDeleted).invoke()
                }
            }
        }
    }
}
