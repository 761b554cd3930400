package com.selrenix.wombodream.composables.screens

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
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.composables.utils.ConfirmAlertDialog
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.utils.RequiresExternalStoragePermission
import com.selrenix.wombodream.composables.utils.saveVideo
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.composables.views.ExportBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumGenerationVideoBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.PrintViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.ShareImage
import com.selrenix.wombodream.util.ShareResultContract
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sh.avo.Avo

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
    // With no selected artwork the screen renders nothing at all, so callers must set the
    // selection before showing this screen.
    val selectedViewGalleryArtwork = contentViewModel.selectedViewGalleryArtwork ?: return
    val userAuthenticationState by contentViewModel.userAuthenticationStateLiveData.observeAsState()
    val getPrintLinkProcessingState by printViewModel.getPrintLinkProcessingStateFlow.collectAsState()
    val context = LocalContext.current

    val deletingArtState by contentViewModel.deletingArtStateLiveData.observeAsState(null)

    val coroutineScope = rememberCoroutineScope()
    val shouldShowDeleteConfirmDialog = remember { mutableStateOf(false) }
    val shouldShowPermissionAlert = remember { mutableStateOf(true) }
    val shouldRequestPermissionAndSave = remember { mutableStateOf(false) }
    val shouldDownloadAsWallpaper = remember { mutableStateOf(false) }
    val shouldShowPermissionNotAvailableContent = remember { mutableStateOf(true) }
    val initialShade = remember { mutableStateOf<Int?>(null) }

    // Buying prints is never offered for the "meme" model type, even when the print feature is
    // enabled.
    val isAndroidBuyArtEnabled =
        selectedViewGalleryArtwork.modelType != "meme" && printViewModel.isAndroidBuyArtEnabled

    val artworkPicture = loadPicture(selectedViewGalleryArtwork.imageUrl).value?.asImageBitmap()

    // region Bottom Sheets
    val currentBottomSheet = remember { mutableStateOf<ViewGalleryArtworkBottomSheetType?>(null) }

    // The sheet only settles fully hidden or expanded, because a HalfExpanded change is refused.
    // Any hide, including a swipe, clears the sheet type so the content falls back to the spacer.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmStateChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                currentBottomSheet.value = null
            }

            it != ModalBottomSheetValue.HalfExpanded
        }
    )

    val openSheet: (ViewGalleryArtworkBottomSheetType) -> Unit = {
        coroutineScope.launch {
            // The sheet type is set before show() so the sheet opens with its content already in
            // place.
            currentBottomSheet.value = it
            bottomSheetState.show()
        }
    }

    val closeSheet: () -> Unit = {
        coroutineScope.launch {
            // Hide first and clear afterwards, so the content stays visible during the hide
            // animation instead of collapsing to the spacer.
            bottomSheetState.hide()
            currentBottomSheet.value = null
        }
    }

    // Back closes an open sheet first; only a second back with no sheet visible leaves the screen.
    BackHandler {
        if (bottomSheetState.isVisible) {
            closeSheet()
        } else {
            onBackPressed()
        }
    }

    val membershipState = contentViewModel.membershipFlow.collectAsState()
    val downloadingGenerationVideoState by exportContentViewModel.downloadGenerationVideoStateFlow.collectAsState()

    when (val state = downloadingGenerationVideoState) {
        ExportContentViewModel.DownloadGenerationVideoState.Failed -> {

        }
        ExportContentViewModel.DownloadGenerationVideoState.Processing -> {

        }
        is ExportContentViewModel.DownloadGenerationVideoState.Done -> LaunchedEffect(state) {
            context.saveVideo(state.videoURI) {
                // The sheet closes and tracking and dismissal run only inside the saveVideo
                // callback.
                closeSheet()

                appAnalytics.track(selectedViewGalleryArtwork)

                contentViewModel.dismiss(userAuthenticationState)
            }
        }
        else -> { }
    }

    // All three permission flags are reset on every export, so the permission dialog and the
    // not-available content can appear again after an earlier dismissal. True also marks the
    // export as a wallpaper.
    val onExportClick: (Boolean) -> Unit = {
        shouldRequestPermissionAndSave.value = true
        shouldShowPermissionAlert.value = true
        shouldShowPermissionNotAvailableContent.value = true

        if (it) {
            shouldDownloadAsWallpaper.value = true
        }
        closeSheet()
    }

    val shareResultLauncher =
        rememberLauncherForActivityResult(ShareResultContract()) {
            // The review prompt appears after the share activity returns, and only until the user
            // has reviewed.
            if (!dreamPreferences.userHasReviewed) {
                context.showAppReview(dreamPreferences)
            }

            // shareArtwork runs on Dispatchers.IO, off the main thread.
            coroutineScope.launch(Dispatchers.IO) {
                contentViewModel.shareArtwork(
                    appAnalytics,
                    selectedViewGalleryArtwork,
                    userAuthenticationState
                )
            }
        }

    DreamModalBottomSheetLayout(
        sheetContent = {
            when (currentBottomSheet.value) {
                ViewGalleryArtworkBottomSheetType.ExportSheetViewGalleryArtwork -> ExportBottomSheetContent(
                    shouldEnableWallpaperExport = selectedViewGalleryArtwork.modelType == "meme",
                    shouldEnableDownloadAsVideo = selectedViewGalleryArtwork is DreamContentViewModel.ViewGalleryArtworkSource.CurrentUser,
                    generationVideoState = downloadingGenerationVideoState,
                    onExport = onExportClick,
                    onExportVideo = {
                        exportContentViewModel.export(
                            context,
                            selectedViewGalleryArtwork,
                            openSheet,
                            membershipState.value
                        )
                    },
                    onCancel = closeSheet,
                )

                ViewGalleryArtworkBottomSheetType.GenerationVideoBenefitSheet -> PremiumGenerationVideoBenefitBottomSheetContent(
                    openBenefitsPage = { openBenefitsPage(Avo.PremiumSource.Generation) }
                )
                // When no sheet is chosen, a 1dp spacer keeps the sheet content from being empty.
                null -> Spacer(modifier = Modifier.height(1.dp))
            }
        },
        sheetState = bottomSheetState
    ) {
        if (shouldShowDeleteConfirmDialog.value) {
            // The dialog is hidden before the delete starts, so it cannot be confirmed twice.
            ConfirmAlertDialog(
                title = stringResource(R.string.delete_photo),
                message = stringResource(R.string.delete_photo_text),
                onDismiss = { shouldShowDeleteConfirmDialog.value = false },
                onConfirm = {
                    shouldShowDeleteConfirmDialog.value = false
                    contentViewModel.deleteArtwork(selectedViewGalleryArtwork)
                }
            )
        }

        if (shouldRequestPermissionAndSave.value) {
            RequiresExternalStoragePermission(
                onPermissionCheckSuccess = {
                    artworkPicture?.let {
                        exportContentViewModel.exportArtwork(context, it, selectedViewGalleryArtwork)
                    }
                },
                onPermissionCheckFailure = {
                    Toast.makeText(context, R.string.permission_denied, Toast.LENGTH_SHORT).show()
                },
                isDialogShown = shouldShowPermissionAlert.value,
                onDialogDismiss = {
                    shouldShowPermissionAlert.value = false
                },
                shouldShowOnCheckFailureComposable = shouldShowPermissionNotAvailableContent.value,
                onDismiss = {
                    shouldShowPermissionNotAvailableContent.value = false
                }
            )
        }
        // The alert stays up across recompositions until the failure is acknowledged.
        if(contentViewModel.failureEncounteredButNotAcknowledged) {
            FailureAlert(
                text = stringResource(R.string.failed),
                onDismiss = contentViewModel::acknowledgeFailure
            )
        }
        val scrollState = rememberScrollState()

        val deleteArtState = deletingArtState
        when (deleteArtState) {
            // A null state, before the LiveData emits, is treated the same as Initial, so the
            // artwork shows normally.
            null, DreamContentViewModel.DeletingArtState.Initial -> {
                val exportArtworkState by exportContentViewModel.exportArtworkLiveData.observeAsState(null)

                // A null or blank name falls back to the default card text.
                val artworkName = selectedViewGalleryArtwork.artworkName?.takeIf { it.isNotBlank() }
                    ?.toString() ?: stringResource(R.string.default_dream_card_text)

                when (val state = exportArtworkState) {
                    ExportContentViewModel.ExportArtworkState.Failed -> {
                    }
                    ExportContentViewModel.ExportArtworkState.Processing -> {
                        ProcessingContent(stringResource(R.string.exporting))

                        // While an export is processing, only the progress view is drawn; the
                        // scaffold and artwork below are skipped.
                        return@DreamModalBottomSheetLayout
                    }
                    is ExportContentViewModel.ExportArtworkState.Ready -> {
                        // Keyed on Unit, the share sheet launches once each time this Ready branch
                        // enters composition. Recompositions while the state stays Ready do not
                        // relaunch it.
                        LaunchedEffect(Unit) {
                            shareResultLauncher.launch(ShareImage(state))
                        }
                    }
                    null -> {
                    }
                    else -> {
                    }
                }

                Scaffold(
                    bottomBar = {
                        ViewGalleryArtworkBottomBar(
                            exportContentViewModel = exportContentViewModel,
                            selectedArt = selectedViewGalleryArtwork,
                            context = context
                        )
                    },
                    backgroundColor = Color.Transparent,
                ) {
                    ViewGalleryArtworkContent(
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
                    )
                }
            }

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
                // Analytics and cleanup in onArtworkDeleted run before the caller is told to
                // navigate away.
                LaunchedEffect(Unit) {
                    contentViewModel.onArtworkDeleted(appAnalytics, selectedViewGalleryArtwork)
                    onDreamDeleted()
                }
            }
        }
    }
}
