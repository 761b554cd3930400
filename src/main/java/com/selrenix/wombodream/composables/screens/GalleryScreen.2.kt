package com.selrenix.wombodream.composables.screens

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.composables.utils.saveImage
import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen
import com.selrenix.wombodream.composables.utils.showAppReview
import com.selrenix.wombodream.composables.views.PremiumDarkModeBenefitBottomSheetContent
import com.selrenix.wombodream.composables.views.PremiumStyleBenefitBottomSheet
import com.selrenix.wombodream.composables.views.ReportReasonBottomSheetContent
import com.selrenix.wombodream.composables.views.ReportReasonType
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.home.HomeFeedPageState
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.ShareImage
import com.selrenix.wombodream.util.ShareResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sh.avo.Avo

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterialApi::class)
@Composable
fun GalleryScreen(
    currentMode: DreamColorMode,
    appAnalytics: AppAnalytics,
    shouldShowPremiumBenefits: Boolean,
    logger: Logger,
    dreamPreferences: DreamPreferences,
    contentViewModel: DreamContentViewModel,
    homeFeedPageState: HomeFeedPageState,
    profilePageState: ProfilePageState,
    exportContentViewModel: ExportContentViewModel = hiltViewModel(),
    flaggedProfileIds: SnapshotStateList<String>,
    openCreateDream: () -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    openSettings: () -> Unit,
    onUserLikedUnlikedEntryWithArtwork: (artworkModel: EntryWithArtwork<out Entry>, analyticsLikeSource: AnalyticsPaintLikedInfo) -> Unit,
    onArtworkClicked: (artworkModel: EntryWithArtwork<out Entry>, feedSource: AnalyticsArtistContent) -> Unit,
    openCreateUsername: () -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onBackPressed: () -> Unit,
    onModeToggled: (DreamColorMode) -> Unit,
    onExistingUserNotFound: () -> Unit,
    openUserProfile: (FeedArtworkUser, source: Avo.ProfileViewedSource) -> Unit,
    openNotification: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val isHomePageSelected = contentViewModel.isHomePageSelected

    // Keyed on Unit, so the profile is fetched once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        contentViewModel.fetchUserProfile()
    }

    // The membership flow is a StateFlow, so its current value is shown from the first frame.
    val membershipData = contentViewModel.membershipFlow.collectAsState()

    if (shouldShowPremiumBenefits) {
        openDreamPremium(Avo.PremiumSource.APP_OPEN)
    }

    val isBottomBarVisible = remember { mutableStateOf(true) }
    // A null type means no sheet content is chosen. Opening and closing always set this together
    // with the sheet state.
    val currentBottomSheetType: MutableState<GalleryScreenBottomSheetType?> = remember {
        mutableStateOf(null)
    }
    // Hiding the sheet by any route, including a swipe or a scrim tap, clears the sheet type here,
    // and HalfExpanded is always refused, so the sheet is only ever Hidden or fully Expanded.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                currentBottomSheetType.value = null
            }
            return@rememberModalBottomSheetState it != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )

    // The type is set before show() so the right content is already composed when the sheet starts
    // to expand.
    fun openBottomSheet(type: GalleryScreenBottomSheetType) {
        coroutineScope.launch {
            currentBottomSheetType.value = type
            bottomSheetState.show()
        }
    }

    // Hide runs first and the type is cleared only after the animation ends, so the content does
    // not collapse to the placeholder while it is still sliding out.
    fun closeBottomSheet() {
        coroutineScope.launch {
            bottomSheetState.hide()
            currentBottomSheetType.value = null
        }
    }

    // An open bottom sheet takes the back press first. Only when no sheet is visible does back
    // reach the caller.
    BackHandler {
        if (bottomSheetState.isVisible) {
            closeBottomSheet()
        } else {
            onBackPressed()
        }
    }

    // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, notifications need
    // no grant and no prompt is shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val context = LocalContext.current
        // Remembered, so the "not available" notice stays dismissed only while this screen remains
        // in composition.
        val showPushNotificationPermissionNotAvailable = remember { mutableStateOf(true) }
        val permissionState =
            rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        val showPushNotificationAlert =
            contentViewModel.shouldShowPushNotificationPermissionAlert.value

        PushNotificationPermissionPrompt(
            onPermissionGranted = {
                contentViewModel.onPushNotificationPermissionGranted()
            },
            state = permissionState,
            shouldPermissionNotGrantedAlertIfNeeded = showPushNotificationAlert,
            onPermissionNotGrantedDismissed = {
                contentViewModel.onPushNotificationPermissionDenied()
            },
            navigateToSettingsScreen = {
                navigateToSettingsScreen(context)
            },
            shouldShowPermissionNotAvailableAlertIfNeeded = showPushNotificationPermissionNotAvailable.value,
            onPermissionNotAvailableDismissed = {
                showPushNotificationPermissionNotAvailable.value = false
            },
        )
    }

    // Share and download
    val selectedCommunityArt = remember { mutableStateOf<CommunityEntryWithArtwork?>(null) }
    val isContextualActionsVisible = remember {
        mutableStateOf(false)
    }

    val scaffoldState = rememberScaffoldState()
    val homeColumnState = rememberScrollState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        DreamModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetContent = {
                when (currentBottomSheetType.value) {
                    // Every premium sheet opens the paywall with the APP_OPEN source.
                    GalleryScreenBottomSheetType.PremiumDarkModeBenefitSheet -> PremiumDarkModeBenefitBottomSheetContent(openBenefitsPage = { openDreamPremium(Avo.PremiumSource.APP_OPEN) })
                    GalleryScreenBottomSheetType.PremiumStyleBenefitSheet -> PremiumStyleBenefitBottomSheet(onUpgradeClicked = {
                        openDreamPremium(Avo.PremiumSource.APP_OPEN)
                    })

                    is GalleryScreenBottomSheetType.ReportArtworkBottomSheet -> {
                        ReportReasonBottomSheetContent(ReportReasonType.ARTWORK) {
                            closeBottomSheet()
                        }
                    }

                    GalleryScreenBottomSheetType.LoginSheet -> {
                        SignInBottomSheetContent(
                            appAnalytics = appAnalytics,
                            onSignInWithEmailClicked = {
                                closeBottomSheet()
                                onSignInWithEmailClicked()
                            },
                            onSignInWithAlternateProviderSuccessful = { closeBottomSheet() },
                            onExistingUserNotFound = {
                                closeBottomSheet()
                                onExistingUserNotFound()
                            },
                            showSignUpBottomSheet = { openBottomSheet(GalleryScreenBottomSheetType.SignUpSheet) }
                        )
                    }

                    GalleryScreenBottomSheetType.SignUpSheet -> {
                        CreateAnAccountBottomSheetContent(
                            appAnalytics = appAnalytics,
                            onCreateAnAccountWithEmailClicked = { onCreateAnAccountWithEmailClicked() },
                            onSignInWithAlternateProviderSuccessful = { closeBottomSheet() },
                            onExistingUserNotFound = {
                                closeBottomSheet()
                                onExistingUserNotFound()
                            },
                            showSignInSheet = { openBottomSheet(GalleryScreenBottomSheetType.LoginSheet) }
                        )
                    }

                    // With no type set, the sheet still gets a small, non-zero-height placeholder
                    // to measure.
                    null -> Spacer(modifier = Modifier.height(1.dp))

                    else -> {}
                }
            },
        )
        {
            Scaffold(
                scaffoldState = scaffoldState,
                floatingActionButtonPosition = FabPosition.Center,
                isFloatingActionButtonDocked = true,
                backgroundColor = WomboDreamTheme.colors.surfaceColor,
                bottomBar = {
                    if (isBottomBarVisible.value) {
                        DreamBottomBar(isHomePageSelected.value, { contentViewModel.onProfilePageSelected() }, OpenHomePage(contentViewModel))
                    }
                },
                floatingActionButton = { GalleryCreateDreamButton(isBottomBarVisible, coroutineScope, openCreateDream, appAnalytics) },
                content = GalleryScreenScaffoldContent(
                    isHomePageSelected, homeColumnState, appAnalytics, homeFeedPageState, currentMode, openSettings,
                    openDreamPremium, onModeToggled, ::openBottomSheet, openUserProfile, onArtworkClicked, profilePageState,
                    logger, contentViewModel, onUserLikedUnlikedEntryWithArtwork, onCreateAnAccountWithEmailClicked,
                    onSignInWithEmailClicked, isBottomBarVisible, openCreateUsername, openNotification, membershipData
                )
            )
        }

        val exportState by exportContentViewModel.exportArtworkLiveData.observeAsState()
        val context = LocalContext.current

        val imageShareResultLauncher =
            rememberLauncherForActivityResult(
                ShareResultContract()
            ) {
                // The review prompt is shown only until the user has reviewed once, after both
                // shares and downloads.
                if (!dreamPreferences.userHasReviewed) {
                    showAppReview(context, dreamPreferences, logger)
                }
                coroutineScope.launch(Dispatchers.IO) {
                }
            }
        val dreamName = stringResource(id = R.string.dream)
        // The delegated state is copied into a local val so the smart cast to Ready below can
        // hold.
        val exportArtworkState = exportState
        if (exportArtworkState is ExportContentViewModel.ExportArtworkState.Ready) {
            // Keyed on the export state, so each new state runs its download or share once, and
            // recomposition alone never repeats it.
            LaunchedEffect(exportState) {
                when (exportArtworkState.exportType) {
                    ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD -> {
                        saveImage(
                            context,
                            exportArtworkState.bitmap,
                            onSuccess = {
                                if (!dreamPreferences.userHasReviewed) {
                                    showAppReview(context, dreamPreferences, logger)
                                }
                                coroutineScope.launch(Dispatchers.IO) {
                                }
                                selectedCommunityArt.value = null
                            },
                            { selectedCommunityArt.value = null }
                        )
                    }

                    ExportContentViewModel.ExportArtworkState.ExportType.SHARE -> {
                        imageShareResultLauncher.launch(
                            ShareImage(
                                exportArtworkState.bitmap,
                                selectedCommunityArt.value?.artwork?.name ?: dreamName
                            )
                        )
                        // The selection is cleared as soon as the share sheet is launched. The
                        // share result callback only handles the review prompt.
                        selectedCommunityArt.value = null
                    }

                    else -> {}
                }
            }
        }

        val localDensity = LocalDensity.current

        // The overlay needs both a selected artwork and the actions flag. Report clears only the
        // flag, so the selection outlives the overlay.
        if (selectedCommunityArt.value != null && isContextualActionsVisible.value) {
            // The state is read once into a local so the null check and every later use see the
            // same value.
            val galleryArt = selectedCommunityArt.value
            if (galleryArt != null) Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        selectedCommunityArt.value = null
                    }
                    .background(color = DreamBlack.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Holds the image's measured width so the action card below can match it. It
                    // stays 0.dp until the first layout pass reports a size.
                    val widthDp = remember {
                        mutableStateOf(0.dp)
                    }
                    val cornerRadius = 24.dp
                    Image(
                        painter = rememberAsyncImagePainter(galleryArt.artwork.imageUrl),
                        contentDescription = null,
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                val widthPx = coordinates.size.width
                                // The pixel width is converted through the current density, so the
                                // card width is right on every screen density.
                                widthDp.value = with(localDensity) {
                                    widthPx.toDp()
                                }
                            }
                            .clip(RoundedCornerShape(cornerRadius)),
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    Card(
                        modifier = Modifier.width(widthDp.value),
                        shape = RoundedCornerShape(20.dp),
                        backgroundColor = Color.Gray
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            ContextAction(
                                text = stringResource(id = R.string.download),
                                icon = R.drawable.ic_context_action_download,
                                iconColor = Color.White,
                                action = {
                                    isContextualActionsVisible.value = false
                                }
                            )
                            ContextAction(
                                text = "Share",
                                icon = R.drawable.ic_context_action_share,
                                iconColor = Color.White,
                                action = {
                                    isContextualActionsVisible.value = false
                                }
                            )
                            // The action list is hidden before the report sheet opens, and the
                            // artwork is passed in the sheet type, not read from the selection
                            // later.
                            ContextAction(
                                text = stringResource(id = R.string.report_artwork),
                                icon = R.drawable.ic_context_action_report,
                                iconColor = Color(0xFFFF685D),
                                action = {
                                    isContextualActionsVisible.value = false
                                    openBottomSheet(
                                        GalleryScreenBottomSheetType.ReportArtworkBottomSheet(
                                            galleryArt.artwork.artworkId
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
