/*
 * Renders the chosen output of a creation by joining the states of four view models into one
 * bottom-sheet layout wrapped around a scaffold. Locally remembered flags hold the form fields and
 * the export requests, and the sheet content, the bottom bar and the body all read and write the
 * same flags. A single sheet slot shows whichever type `currentSheet` holds. Effects react to new
 * export, publish and print-link states. The publishing state drives the overlay, the move to the
 * feed and the failure alert. Regeneration either goes straight to the processing route or first
 * passes through the multi-output dialog.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.composables.views.ExportBottomSheetContent
import com.selrenix.wombodream.composables.views.GenerationVideoPreviewBottomSheetContent
import com.selrenix.wombodream.composables.views.InfoDialog
import com.selrenix.wombodream.composables.views.InfoDialogAction
import com.selrenix.wombodream.composables.views.InfoDialogBannerResourceType
import com.selrenix.wombodream.composables.views.PremiumGenerationVideoBenefitBottomSheetContent
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.PremiumMembershipViewModel
import com.selrenix.wombodream.datasource.PrintViewModel
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.ShareResultContract
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * The chosen output of a creation: title, prompt and feed switches, publish and share below,
 * download and print above, the generation video and regeneration beside the image. Draws nothing
 * until an output has been selected.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DreamResultScreen(
    analytics: AppAnalytics,
    premiumMembershipViewModel: PremiumMembershipViewModel,
    contentViewModel: DreamContentViewModel,
    dreamPreferences: DreamPreferences,
    logger: Logger,
    onNavigateToProfileSettings: () -> Unit,
    onNavigateToGallery: () -> Unit,
    onNavigateToMembership: () -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigate: (String) -> Unit,
    exportContentViewModel: ExportContentViewModel = hiltViewModel(),
    printViewModel: PrintViewModel = hiltViewModel(),
) {
    // Returning before any state is remembered means nothing here composes, and no effect starts,
    // while no output is selected.
    val generatedArt = contentViewModel.selectedDreamArt ?: return
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    val initialShade = remember { mutableStateOf(0) }
    // Starts empty; the publish request turns a blank name into null.
    val artworkName = remember { mutableStateOf("") }
    // Both switches start on, so a form the user never touched publishes to the feed with the
    // prompt visible.
    val promptChecked = remember { mutableStateOf(true) }
    val allowedOnFeed = remember { mutableStateOf(true) }
    // The export sheet raises this flag. The screen content reads it together with the wallpaper
    // flag to perform the save.
    val shouldRequestPermissionAndSave = remember { mutableStateOf(false) }
    val shouldDownloadAsWallpaper = remember { mutableStateOf(false) }
    val showDreamPreview = remember { mutableStateOf(false) }
    val shouldDownloadGenerationVideoDirectly = remember { mutableStateOf(false) }
    // Set by the regenerate handler and read together with the dialog flow at the end of this
    // function; dismissing the dialog clears it again.
    val onRegenerateClicked = remember { mutableStateOf(false) }

    // Keyed on Unit, so the authentication state is refreshed once each time the screen enters
    // composition. The observed LiveData below then picks up the result.
    LaunchedEffect(Unit) {
        contentViewModel.checkUserAuthenticationState()
    }
    // observeAsState yields null until the LiveData has emitted, so readers of this state must
    // accept null.
    val userAuthenticationState = contentViewModel.userAuthenticationStateLiveData.observeAsState()
    val membership = premiumMembershipViewModel.userMembershipMutableStateFlow.collectAsState()
    val selectedAspectRatio = contentViewModel.selectedAspectRatio.collectAsState()
    val generationVideoFeatureStatus = contentViewModel.generationVideoFeatureStatus.collectAsState()
    val downloadingGenerationVideoState =
        exportContentViewModel.downloadGenerationVideoStateFlow.collectAsState()
    val exportingArtState = exportContentViewModel.exportArtworkLiveData.observeAsState()
    val publishingArtState by contentViewModel.publishingArtStateLiveData.observeAsState()
    val printLinkState by printViewModel.getPrintLinkProcessingStateFlow.collectAsState()
    val showMultiOutputInfoDialog = contentViewModel.shouldShowMultiOutputInfoDialogStateFlow.collectAsState()

    // Rebuilt on every recomposition from the current form fields, so each reader gets the latest
    // name and switches. A name of "  " is blank and is sent as null, while "Sky" is sent as is.
    val publishArtRequest = PublishArtRequest(
        taskId = generatedArt.id,
        name = artworkName.value.ifBlank { null },
        isPublic = allowedOnFeed.value,
        isPromptVisible = promptChecked.value,
    )

    // With skipHalfExpanded set, show() opens the sheet straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // While this is null the sheet falls back to an empty full-width Box.
    var currentSheet by remember { mutableStateOf<BottomSheetUiType?>(null) }
    // The type is set before show(), so the sheet slides up with its content already chosen.
    // Calling this while a sheet is open swaps the content in place, which is how sign-up and
    // sign-in switch to each other.
    val openSheet: (BottomSheetUiType) -> Unit = { type ->
        currentSheet = type
        coroutineScope.launch { sheetState.show() }
    }
    // Only hides the sheet. `currentSheet` keeps its value, so the old content stays drawn during
    // the slide-down.
    val closeSheet: () -> Unit = {
        coroutineScope.launch { sheetState.hide() }
    }
    // The analytics event runs in its own coroutine, so navigation does not wait for it to finish.
    val openDreamPremium: (Avo.PremiumSource) -> Unit = { premiumSource ->
        coroutineScope.launch { analytics.getPremiumViewed(premiumSource) }
        onNavigateToMembership()
    }
    // Regeneration runs on the output grid, which dispatches the request the view model holds.
    val openDreamProcessing: () -> Unit = { onNavigate("dream_multi_output_processing") }

    // Back from the system share sheet: the review prompt, unless the user has already reviewed.
    val shareResultLauncher = rememberLauncherForActivityResult(ShareResultContract()) {
        // Preferences are checked on every return from the share sheet, so the prompt stops once
        // the user has reviewed.
        if (!dreamPreferences.userHasReviewed) {
            showAppReview(context, dreamPreferences)
        }
    }
    // A ready export is shared or saved once per new export state.
    LaunchedEffect(exportingArtState.value) {
        // ExportArtworkAction builds a function that is invoked at once. Because the effect is
        // keyed on the export value, it runs again only when the LiveData emits a different value.
        ExportArtworkAction(
            exportingArtState,
            context,
            shareResultLauncher,
            coroutineScope,
            dreamPreferences,
            shouldRequestPermissionAndSave,
            analytics,
            generatedArt,
            shouldDownloadAsWallpaper,
            artworkName,
            userAuthenticationState,
        )()
    }
    // Once published, the artwork is in the feed, so the feed opens.
    LaunchedEffect(publishingArtState) {
        // Runs with the current value on first composition too, so a state that is already
        // Published moves straight to the feed.
        if (publishingArtState == DreamContentViewModel.PublishingArtState.Published) {
            onNavigateToGallery()
        }
    }

    DreamModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            when (val sheet = currentSheet) {
                // The email and username routes close the sheet before navigating. The sign-in
                // link replaces this sheet without closing it.
                BottomSheetUiType.SignUpSheet -> CreateAnAccountBottomSheetContent(
                    appAnalytics = analytics,
                    logger = logger,
                    onCreateAnAccountWithEmailClicked = {
                        closeSheet()
                        onNavigate("sign_up_with_email_entry")
                    },
                    onSignInWithAlternateProviderSuccessful =
                        UserAuthenticatedAndClose(premiumMembershipViewModel, closeSheet),
                    onExistingUserNotFound = {
                        closeSheet()
                        onNavigate("choose_a_username")
                    },
                    showSignInSheet = { openSheet(BottomSheetUiType.LoginSheet) },
                )
                // Mirrors the sign-up sheet. The only difference is the success handler,
                // UserAuthenticatedAndCloseAlt.
                BottomSheetUiType.LoginSheet -> SignInBottomSheetContent(
                    appAnalytics = analytics,
                    logger = logger,
                    onSignInWithEmailClicked = {
                        closeSheet()
                        onNavigate("sign_with_email_entry")
                    },
                    onSignInWithAlternateProviderSuccessful =
                        UserAuthenticatedAndCloseAlt(premiumMembershipViewModel, closeSheet),
                    onExistingUserNotFound = {
                        closeSheet()
                        onNavigate("choose_a_username")
                    },
                    showSignUpBottomSheet = { openSheet(BottomSheetUiType.SignUpSheet) },
                )
                // The flags and no-op lambdas switch off the delete, report and artist-profile
                // entries. A tap on export sets the wallpaper choice before it raises the save
                // flag, then closes the sheet.
                BottomSheetUiType.ExportSheet -> ExportBottomSheetContent(
                    isCurrentUserArtwork = false,
                    shouldShowDeleteIfCurrentUserArtwork = false,
                    shouldShowGenerationVideo = true,
                    generationVideoFeatureStatus = generationVideoFeatureStatus.value,
                    downloadingGenerationVideoState = downloadingGenerationVideoState.value,
                    onExportClick = { asWallpaper ->
                        shouldDownloadAsWallpaper.value = asWallpaper
                        shouldRequestPermissionAndSave.value = true
                        closeSheet()
                    },
                    onDownloadGenerationVideoClicked = DownloadGenerationVideoAction(
                        exportContentViewModel,
                        context,
                        publishArtRequest,
                        openSheet,
                        membership,
                        shouldDownloadGenerationVideoDirectly,
                    ),
                    onViewArtistProfileClicked = {},
                    onArtworkReported = {},
                    onDeleteClicked = {},
                )
                // The benefit page opens premium through `openDreamPremium`, which records the
                // premium-viewed event first.
                BottomSheetUiType.GenerationVideoBenefitSheet -> PremiumGenerationVideoBenefitBottomSheetContent(
                    openBenefitsPage = GenerationVideoBenefitsClick(openDreamPremium),
                )
                is BottomSheetUiType.GenerationVideoPreviewSheet -> GenerationVideoPreviewBottomSheetContent(
                    generationVideoUrl = sheet.generationVideoUrl,
                    onDownloadGenerationVideo = SaveVideoAction(
                        context,
                        coroutineScope,
                        closeSheet,
                        analytics,
                        generatedArt,
                        artworkName,
                        userAuthenticationState,
                    ),
                )
                else -> Box(Modifier.fillMaxWidth())
            }
        },
    ) {
        // The bottom bar stacks the regenerate row above the result actions. The body is built by
        // DreamResultScreenContent, which is invoked with the scaffold's padding.
        Scaffold(
            bottomBar = {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The handler receives the flag, the dialog flow and membership that the
                        // multi-output dialog at the end of this function also depends on.
                        Button(
                            onClick = RegenerateClick(
                                openDreamProcessing,
                                contentViewModel,
                                generatedArt,
                                onRegenerateClicked,
                                showMultiOutputInfoDialog,
                                membership,
                            ),
                            shape = RoundedCornerShape(100.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Black.copy(alpha = .3f),
                                contentColor = Color.White,
                            ),
                            content = GenerateAgainButtonLabel.content,
                        )
                    }
                    // Receives the same publish request and sheet opener as the body, so
                    // publishing here uses the current form fields.
                    DreamResultActions(
                        coroutineScope,
                        openSheet,
                        userAuthenticationState,
                        contentViewModel,
                        publishArtRequest,
                        analytics,
                        generatedArt,
                        artworkName,
                        exportContentViewModel,
                        context,
                    )
                }
            },
            content = { paddingValues ->
            DreamResultScreenContent(
                scrollState = scrollState,
                initialShade = initialShade,
                generatedArt = generatedArt,
                isAndroidBuyArtEnabled = printViewModel.isAndroidBuyArtEnabled,
                isPrintProcessing = printLinkState == PrintViewModel.GetPrintLinkProcessingState.Processing,
                onBackPressed = onNavigateBack,
                openSheet = openSheet,
                artworkName = artworkName,
                promptChecked = promptChecked,
                shouldRequestPermissionAndSave = shouldRequestPermissionAndSave,
                exportContentViewModel = exportContentViewModel,
                publishArtRequest = publishArtRequest,
                context = context,
                shouldDownloadAsWallpaper = shouldDownloadAsWallpaper,
                coroutineScope = coroutineScope,
                appAnalytics = analytics,
                userAuthenticationState = userAuthenticationState,
                printViewModel = printViewModel,
                showDreamPreview = showDreamPreview,
                selectedAspectRatio = selectedAspectRatio,
                downloadingGenerationVideoState = downloadingGenerationVideoState,
                generationVideoFeatureStatus = generationVideoFeatureStatus,
                shouldDownloadGenerationVideoDirectly = shouldDownloadGenerationVideoDirectly,
                closeSheet = closeSheet,
                allowedOnFeed = allowedOnFeed,
            )(paddingValues)
            },
        )

        // Placed after the Scaffold inside the sheet layout, so the scrim draws over the whole
        // screen, and only while the state is Publishing.
        AnimatedVisibility(
            visible = publishingArtState == DreamContentViewModel.PublishingArtState.Publishing,
            content = DreamResultScreenSlots.publishingOverlay,
        )
    }

    // The product page opens once the print link arrives.
    if (printLinkState is PrintViewModel.GetPrintLinkProcessingState.Completed) {
        // The URI handler is read only once a Completed state exists.
        val uriHandler = androidx.compose.ui.platform.LocalUriHandler.current
        // Keyed on the state, so each new Completed value opens its link exactly once, and a
        // recomposition with the same value does not reopen it.
        LaunchedEffect(printLinkState) {
            // The explicit cast is needed because `printLinkState` is a delegated property, which
            // Kotlin cannot smart-cast.
            uriHandler.openUri((printLinkState as PrintViewModel.GetPrintLinkProcessingState.Completed).productLink)
        }
    }

    // Keyed on the publishing state, so the flag returns to false whenever that state changes, and
    // a later failure is shown again.
    var isPublishFailureDismissed by remember(publishingArtState) { mutableStateOf(false) }
    // As in the sign-up sheet, a failure once acknowledged is not shown again (the state outlives this screen).
    if (publishingArtState == DreamContentViewModel.PublishingArtState.Failed && !isPublishFailureDismissed &&
        contentViewModel.failureEncounteredButNotAcknowledged
    ) {
        // The view model is told about the acknowledgement first, and the local flag then hides
        // the alert in this same composition.
        FailureAlert(stringResource(R.string.failed_to_publish)) {
            AcknowledgeFailureAction(contentViewModel)()
            isPublishFailureDismissed = true
        }
    }

    // Non-premium users are asked about multiple outputs before regenerating, when the counters say so.
    if (onRegenerateClicked.value && showMultiOutputInfoDialog.value) {
        // The primary action leads to premium through the multi-output benefits. The secondary
        // action regenerates anyway. Dismissing clears the local flag and tells the view model.
        InfoDialog(
            title = NeedMoreOptionsDialogTitle.content,
            resourceType = InfoDialogBannerResourceType.DrawableResource(R.drawable.premium_banner_multi_output),
            descriptionText = stringResource(R.string.multi_output_desc),
            primaryAction = InfoDialogAction(
                stringResource(R.string.make_multiple_outputs),
                MultipleOutputsBenefitsClick(contentViewModel, openDreamPremium),
            ),
            secondaryAction = InfoDialogAction(
                stringResource(R.string.generate_again),
                RegenerateArtworkAgainClick(contentViewModel, openDreamProcessing, generatedArt, membership),
            ),
            onDismissed = {
                onRegenerateClicked.value = false
                contentViewModel.onDismissMultiOutputDialog()
            },
        )
    }
}
