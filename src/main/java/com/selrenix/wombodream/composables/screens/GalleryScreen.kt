/*
 * Composables for the gallery screen: a bottom navigation bar, the discover feed header, an artist
 * pill, a push notification permission prompt and the GalleryScreen host that ties them together.
 * GalleryScreen wraps a Scaffold (bottom bar, docked create button, page content) in a modal
 * bottom sheet layout whose content is picked by a remembered sheet type. That type is always set
 * before the sheet is shown and cleared after it hides, so the sheet never animates with the wrong
 * content. Export results from ExportContentViewModel drive a save or a share, and a dimmed
 * overlay lists context actions for a selected community artwork. On Android 13 and above it also
 * runs the notification permission prompt.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.insets.navigationBarsPadding
import com.selrenix.wombodream.R
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selrenix.wombodream.ui.theme.DreamBlack
import com.selrenix.wombodream.ui.theme.interFonts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.selrenix.wombodream.component.text.HeaderFour
import com.selrenix.wombodream.util.verticalGradientScrim
import sh.avo.Avo
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionRequired
import com.selrenix.wombodream.composables.views.InfoDialog
import com.selrenix.wombodream.composables.views.InfoDialogAction
import com.selrenix.wombodream.composables.views.InfoDialogBannerResourceType
import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.permissions.rememberPermissionState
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
import com.selrenix.wombodream.util.DreamPreferences
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.ShareImage
import com.selrenix.wombodream.util.ShareResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Bottom navigation bar with the home feed and profile icons; the unselected one is dimmed.
@Composable
fun DreamBottomBar(
	isHomeSelected: Boolean,
	onProfileSelected: () -> Unit,
	onHomeSelected: () -> Unit
) {
	// navigationBarsHeight adds the system navigation bar inset to the 56dp bar height, and
	// navigationBarsPadding on the Row below keeps the icons above that inset.
	BottomAppBar(
		backgroundColor = WomboDreamTheme.colors.surfaceColor,
		modifier = Modifier.fillMaxWidth().navigationBarsHeight(56.dp),
		cutoutShape = null,
		elevation = 0.dp
	) {
		Row(
			Modifier.navigationBarsPadding().align(Alignment.CenterVertically),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The home icon gets full tint when selected and 30% alpha otherwise; the profile icon
			// uses the inverse rule, so exactly one of the two is at full strength.
			val homeColor =
				if (isHomeSelected) WomboDreamTheme.colors.bottomBarIcon else WomboDreamTheme.colors.bottomBarIcon.copy(alpha = 0.3f)

			// weight(1f) on both icons splits the row into two equal halves, and clickable is
			// applied to that weighted slot.
			Icon(
				painterResource(R.drawable.home_feed_bottom_bar_icon),
				contentDescription = "home feed",
				modifier = Modifier.weight(1f).clickable(onClick = onHomeSelected),
				tint = homeColor
			)

			val profileColor =
				if (isHomeSelected) WomboDreamTheme.colors.bottomBarIcon.copy(alpha = 0.3f) else WomboDreamTheme.colors.bottomBarIcon

			Icon(
				painterResource(R.drawable.profile_bottom_bar_icon),
				contentDescription = "profile",
				modifier = Modifier.weight(1f).clickable(onClick = onProfileSelected),
				tint = profileColor
			)
		}
	}
}

// Full-width clickable row holding a label on the left and an icon on the right.

@Composable
private fun ContextAction(text: String, @DrawableRes icon: Int, iconColor: Color, action: () -> Unit) {
    // Because clickable comes after padding, the tap area is the region inside the 16dp padding,
    // while the DreamBlack background covers the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(DreamBlack)
            .padding(16.dp)
            .clickable { action() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the icon share iconColor, so both change colour together.
        Text(
            text = text,
            color = iconColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            fontFamily = interFonts,
            letterSpacing = (-0.25).sp,
            lineHeight = 16.94.sp
        )

        // The icon is pushed to the far end by SpaceBetween, opposite the label.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "button icon",
            tint = iconColor
        )
    }
}

// Header of the discover feed: the title, the Discord, dark/light mode toggle and settings
// icon buttons, and the premium image.
@Composable
fun HomeFeedHeader(
    modifier: Modifier = Modifier,
    isPremiumUser: Boolean,
    currentMode: DreamColorMode,
    openSettings: () -> Unit,
    openDiscord: () -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onModeToggled: (DreamColorMode) -> Unit,
    openPremiumDarkModeBenefitBottomSheet: () -> Unit,
){
    // The outer Box only fills the width; the caller's modifier is appended last on the inner Box
    // through then, so it applies inside the scrim and the 16dp horizontal padding.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .verticalGradientScrim(DreamBlack, 1f, 0f)
                .padding(horizontal = 16.dp)
                .then(modifier),
            contentAlignment = Alignment.CenterStart
        ) {
            // The title is aligned CenterStart and the icon row CenterEnd inside the same Box, so
            // they sit on one line at opposite ends.
            HeaderFour(
                text = stringResource(id = R.string.discover_feed_title),
                color = WomboDreamTheme.colors.topBarText,
                modifier = Modifier.align(Alignment.CenterStart),
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = openDiscord) {
                    Icon(
                        painter = painterResource(R.drawable.ic_discord),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                IconButton(onClick = {
                    // Only allow this action for Premium user
                    // Show the premium dark mode benefit bottom sheet for free user instead
                    if (isPremiumUser) {
                        // SYSTEM is treated like LIGHT_MODE and switches to DARK_MODE, so this
                        // toggle only ever produces LIGHT_MODE or DARK_MODE, never SYSTEM.
                        val newMode = when (currentMode) {
                            DreamColorMode.LIGHT_MODE, DreamColorMode.SYSTEM -> DreamColorMode.DARK_MODE
                            DreamColorMode.DARK_MODE -> DreamColorMode.LIGHT_MODE
                        }
                        onModeToggled(newMode)
                    } else {
                        openPremiumDarkModeBenefitBottomSheet()

                    }
                }) {
                    // The icon shows the mode the button would switch to: the light-mode icon
                    // while in DARK_MODE, the dark-mode icon for LIGHT_MODE and SYSTEM.
                    Icon(
                        painter = painterResource(
                            if (currentMode == DreamColorMode.DARK_MODE) R.drawable.ic_light_mode else R.drawable.ic_dark_mode,
                        ),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                IconButton(onClick = { openSettings() }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_settings),
                        contentDescription = null,
                        tint = WomboDreamTheme.colors.topBarIcon
                    )
                }

                // Premium image, opens Dream Premium when clicked
                Image(
                    painter = painterResource(R.drawable.ic_dream_premium),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // PREMIUM_BUTTON marks this entry point, as opposed to APP_OPEN used by
                        // GalleryScreen for its automatic and bottom sheet routes.
                        openDreamPremium(Avo.PremiumSource.PREMIUM_BUTTON)
                    },
                )
            }
        }
    }
}

/**
 * Rounded, transparent card showing a user's avatar, username and an optional premium star;
 * tapping anywhere on it hands the same user back through onUserPillClicked.
 */
@Composable
fun ArtworkUserPill(
    user: FeedArtworkUser,
    modifier: Modifier = Modifier,
    onUserPillClicked: (FeedArtworkUser) -> Unit
) {
    // The caller's modifier comes first and clickable is chained after it, so the caller's size
    // and padding define the tap area.
    Card(
        modifier = modifier.clickable { onUserPillClicked(user) },
        shape = RoundedCornerShape(24.dp),
        backgroundColor = Color.Transparent,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // placeholder and error both use the default profile picture, so a slow, missing or
            // failing photoUrl still shows an avatar.
            AsyncImage(
                model = user.photoUrl,
                contentDescription = user.username,
                modifier = Modifier
                    .size(14.dp)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.default_profile_picture),
                error = painterResource(R.drawable.default_profile_picture),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // maxLines = 1 with Ellipsis keeps long usernames on one line, ending in an ellipsis,
            // so the pill's height stays fixed.
            Text(
                text = user.username,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = interFonts,
                letterSpacing = (-0.25).sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.52.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The star and its 2dp gap are both composed only for premium users, so non-premium
            // pills end right after the name.
            if (user.isPremium) {
                Spacer(modifier = Modifier.width(2.dp))
                AsyncImage(
                    model = R.drawable.ic_artwork_user_premium_star,
                    contentDescription = "premium user",
                    modifier = Modifier.size(10.dp),
                )
            }
        }
    }
}

// Shows the matching prompt for each state of the push notification permission.
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PushNotificationPermissionPrompt(
    onPermissionGranted: () -> Unit,
    state: PermissionState,
    navigateToSettingsScreen: () -> Unit,
    shouldPermissionNotGrantedAlertIfNeeded: Boolean,
    onPermissionNotGrantedDismissed: () -> Unit,
    shouldShowPermissionNotAvailableAlertIfNeeded: Boolean,
    onPermissionNotAvailableDismissed: () -> Unit
) {
    // PermissionRequired composes exactly one slot: permissionNotGrantedContent while the
    // permission can still be requested, permissionNotAvailableContent when it can no longer be
    // requested, and the trailing content once it is granted.
    PermissionRequired(
        permissionState = state,
        permissionNotGrantedContent = {
            if (shouldPermissionNotGrantedAlertIfNeeded)
                InfoDialog(
                    TurnOnNotificationsDialogTitle,
                    InfoDialogBannerResourceType.LottieAnimation(R.raw.notification_bell),
                    descriptionText = stringResource(R.string.get_notified_for_the_newest_dream_updates_hot_new_styles_and_more),
                    primaryAction = InfoDialogAction(
                        actionText = stringResource(R.string.turn_on_notifications),
                        onClick = { state.launchPermissionRequest() }
                    ),
                    onDismissed = { onPermissionNotGrantedDismissed() },
                    secondaryAction = InfoDialogAction(
                        actionText = stringResource(R.string.maybe_later),
                        onClick = { onPermissionNotGrantedDismissed() }
                    )
                )
        },
        permissionNotAvailableContent = {
            if (shouldShowPermissionNotAvailableAlertIfNeeded)
                AlertDialog(
                    onDismissRequest = onPermissionNotAvailableDismissed,
                    confirmButton = {
                        TextButton(
                            onClick = navigateToSettingsScreen
                        ) {
                            // The confirm label reuses the same "turn on notifications" string as
                            // the not-granted dialog's primary action.
                            Text(
                                text = stringResource(R.string.turn_on_notifications),
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    },
                    dismissButton = {
                        TextButton(onClick = onPermissionNotAvailableDismissed) {
                            Text(text = stringResource(R.string.close), fontWeight = FontWeight.SemiBold)
                        }
                    },
                    title = {
                        Text(text = stringResource(R.string.notifications_are_turned_off))
                    },
                    text = {
                        Text(text = stringResource(R.string.turn_notification_back_on_to_get_status_updates_through_notifications))
                    },
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                )
        }
    ) {
        // Keyed on Unit, so onPermissionGranted runs once when the granted content enters
        // composition rather than on every recomposition.
        LaunchedEffect(Unit) {
            onPermissionGranted()
        }
    }
}

/**
 * Root of the gallery screen: it owns bottom sheet, overlay and export state, and forwards
 * navigation and analytics callbacks down to the sheets, bottom bar and page content.
 */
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
    // Showing and hiding the sheet are suspend calls, so they run in this scope, which is
    // cancelled when GalleryScreen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val isHomePageSelected = contentViewModel.isHomePageSelected

    // Keyed on Unit, so the profile is fetched once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        contentViewModel.fetchUserProfile()
    }

    // The membership flow is a StateFlow, so its current value is shown from the first frame.
    val membershipData = contentViewModel.membershipFlow.collectAsState()

    // Called directly in the composition body, so it runs on every recomposition that happens
    // while shouldShowPremiumBenefits is true.
    if (shouldShowPremiumBenefits) {
        openDreamPremium(Avo.PremiumSource.APP_OPEN)
    }

    // Shared with the create button and the page content, which both receive this state and can
    // change it; the bottom bar is composed only while it is true.
    val isBottomBarVisible = remember { mutableStateOf(true) }
    val currentBottomSheetType: MutableState<GalleryScreenBottomSheetType?> = remember {
        mutableStateOf(null)
    }
    // confirmValueChange clears the sheet type whenever the sheet is about to become Hidden (for
    // example a swipe down) and refuses HalfExpanded; together with skipHalfExpanded the sheet
    // only moves between Hidden and Expanded.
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

    // The type is set before show(), so the sheet content already composes the requested screen
    // when it starts animating in; calling it while a sheet is open just swaps the content.
    fun openBottomSheet(type: GalleryScreenBottomSheetType) {
        coroutineScope.launch {
            currentBottomSheetType.value = type
            bottomSheetState.show()
        }
    }

    // hide() finishes before the type is cleared, so the content stays on screen during the hide
    // animation instead of collapsing to the 1dp Spacer mid-slide.
    fun closeBottomSheet() {
        coroutineScope.launch {
            bottomSheetState.hide()
            currentBottomSheetType.value = null
        }
    }

    // Back first closes an open sheet; only when no sheet is visible is the press forwarded to
    // onBackPressed.
    BackHandler {
        if (bottomSheetState.isVisible) {
            closeBottomSheet()
        } else {
            onBackPressed()
        }
    }

    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so on older versions
    // no prompt is composed at all.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val context = LocalContext.current
        // Once the user dismisses the not-available alert this stays false, keeping the alert
        // hidden until GalleryScreen leaves composition and the remembered value is lost.
        val showPushNotificationPermissionNotAvailable = remember { mutableStateOf(true) }
        val permissionState =
            rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        // Reading .value here subscribes this composition, so the not-granted dialog appears or
        // disappears as the view model's state changes.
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
    // The artwork overlay needs both this flag and a non-null selectedCommunityArt; clearing
    // either one removes it.
    val isContextualActionsVisible = remember {
        mutableStateOf(false)
    }

    val scaffoldState = rememberScaffoldState()
    // Remembered here rather than in the page content, so the home column's scroll position lasts
    // as long as GalleryScreen stays composed.
    val homeColumnState = rememberScrollState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        DreamModalBottomSheetLayout(
            sheetState = bottomSheetState,
            sheetContent = {
                when (currentBottomSheetType.value) {
                    // Both premium benefit sheets open the premium flow with the APP_OPEN source.
                    GalleryScreenBottomSheetType.PremiumDarkModeBenefitSheet -> PremiumDarkModeBenefitBottomSheetContent(openBenefitsPage = { openDreamPremium(Avo.PremiumSource.APP_OPEN) })
                    GalleryScreenBottomSheetType.PremiumStyleBenefitSheet -> PremiumStyleBenefitBottomSheet(onUpgradeClicked = {
                        openDreamPremium(Avo.PremiumSource.APP_OPEN)
                    })

                    is GalleryScreenBottomSheetType.ReportArtworkBottomSheet -> {
                        // The report sheet closes itself through the trailing callback when its
                        // flow completes.
                        ReportReasonBottomSheetContent(ReportReasonType.ARTWORK) {
                            closeBottomSheet()
                        }
                    }

                    GalleryScreenBottomSheetType.LoginSheet -> {
                        // The sign-up link calls openBottomSheet with SignUpSheet, which swaps the
                        // content while the sheet stays shown; the email and not-found paths close
                        // the sheet before calling out.
                        SignInBottomSheetContent(
                            appAnalytics = appAnalytics,
                            logger = logger,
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

                    // Here the email callback is called without closing the sheet first, while
                    // provider success and existing-user-not-found both close it.
                    GalleryScreenBottomSheetType.SignUpSheet -> {
                        CreateAnAccountBottomSheetContent(
                            appAnalytics = appAnalytics,
                            logger = logger,
                            onCreateAnAccountWithEmailClicked = { onCreateAnAccountWithEmailClicked() },
                            onSignInWithAlternateProviderSuccessful = { closeBottomSheet() },
                            onExistingUserNotFound = {
                                closeBottomSheet()
                                onExistingUserNotFound()
                            },
                            showSignInSheet = { openBottomSheet(GalleryScreenBottomSheetType.LoginSheet) }
                        )
                    }

                    // With no type set, the sheet still gets a 1dp layout instead of empty
                    // content.
                    null -> Spacer(modifier = Modifier.height(1.dp))

                    else -> {}
                }
            },
        )
        {
            // FabPosition.Center together with isFloatingActionButtonDocked places the create
            // button in the middle of the bottom bar.
            Scaffold(
                scaffoldState = scaffoldState,
                floatingActionButtonPosition = FabPosition.Center,
                isFloatingActionButtonDocked = true,
                backgroundColor = WomboDreamTheme.colors.surfaceColor,
                bottomBar = {
                    if (isBottomBarVisible.value) {
                        // Selection state comes from the view model; profile taps call
                        // onProfilePageSelected, and home taps use the handler built by
                        // OpenHomePage from the same view model.
                        DreamBottomBar(isHomePageSelected.value, { contentViewModel.onProfilePageSelected() }, OpenHomePage(contentViewModel))
                    }
                },
                floatingActionButton = { GalleryCreateDreamButton(isBottomBarVisible, coroutineScope, openCreateDream, appAnalytics) },
                content = { GalleryScreenScaffoldContent(
                    isHomePageSelected, homeColumnState, appAnalytics, homeFeedPageState, currentMode, openSettings,
                    openDreamPremium, onModeToggled, ::openBottomSheet, openUserProfile, onArtworkClicked, profilePageState,
                    logger, contentViewModel, onUserLikedUnlikedEntryWithArtwork, onCreateAnAccountWithEmailClicked,
                    onSignInWithEmailClicked, isBottomBarVisible, openCreateUsername, openNotification, membershipData
                )(it) }
            )
        }

        // observeAsState yields null until the LiveData has a value, and null does not match Ready
        // below, so nothing is exported before the first result.
        val exportState by exportContentViewModel.exportArtworkLiveData.observeAsState()
        val context = LocalContext.current

        // When the share activity returns, the app review prompt is requested unless the
        // preferences already record a review.
        val imageShareResultLauncher =
            rememberLauncherForActivityResult(
                ShareResultContract()
            ) {
                if (!dreamPreferences.userHasReviewed) {
                    showAppReview(context, dreamPreferences, logger)
                }
                coroutineScope.launch(Dispatchers.IO) {
                }
            }
        // stringResource can only be called during composition, so the fallback title is resolved
        // here for use inside the LaunchedEffect.
        val dreamName = stringResource(id = R.string.dream)
        // exportState is a delegated property and cannot be smart cast, so this local copy allows
        // the Ready check and its field access below.
        val exportArtworkState = exportState
        if (exportArtworkState is ExportContentViewModel.ExportArtworkState.Ready) {
            // Keyed on exportState, so each new Ready value runs its save or share once and
            // recompositions with the same value do not repeat it.
            LaunchedEffect(exportState) {
                when (exportArtworkState.exportType) {
                    ExportContentViewModel.ExportArtworkState.ExportType.DOWNLOAD -> {
                        // Success and failure both clear selectedCommunityArt; only success may
                        // also trigger the review prompt.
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
                        // The shared file is titled with the selected artwork's name, or the
                        // localized "dream" string when nothing is selected or the name is null.
                        imageShareResultLauncher.launch(
                            ShareImage(
                                exportArtworkState.bitmap,
                                selectedCommunityArt.value?.artwork?.name ?: dreamName
                            )
                        )
                        // The artwork name was already read when building ShareImage above, so
                        // clearing the selection here does not affect the share.
                        selectedCommunityArt.value = null
                    }

                    else -> {}
                }
            }
        }

        // Read during composition because CompositionLocals cannot be read inside the
        // onGloballyPositioned callback that converts pixels to dp.
        val localDensity = LocalDensity.current

        if (selectedCommunityArt.value != null && isContextualActionsVisible.value) {
            // A local copy is taken because the state's value could change between reads, so the
            // null check and the uses below see the same object.
            val galleryArt = selectedCommunityArt.value
            if (galleryArt != null) Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Tapping the dimmed backdrop clears the selection, which removes the
                        // whole overlay on the next composition.
                        selectedCommunityArt.value = null
                    }
                    .background(color = DreamBlack.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Starts at 0dp and is updated once the image is laid out, so on the first
                    // frame the action card below has zero width.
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
                                // Converts the measured pixel width to dp; for example, 1080px at
                                // density 3.0 gives 360dp, which the card then uses.
                                widthDp.value = with(localDensity) {
                                    widthPx.toDp()
                                }
                            }
                            .clip(RoundedCornerShape(cornerRadius)),
                    )

                    // Fixed 16dp gap between the image and the action card.
                    Spacer(modifier = Modifier.height(16.dp))

                    // The card's width follows the measured image width, so the action list lines
                    // up with the artwork's edges.
                    Card(
                        modifier = Modifier.width(widthDp.value),
                        shape = RoundedCornerShape(20.dp),
                        backgroundColor = Color.Gray
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // Tapping this row clears isContextualActionsVisible, which hides the
                            // overlay; selectedCommunityArt stays set.
                            ContextAction(
                                text = stringResource(id = R.string.download),
                                icon = R.drawable.ic_context_action_download,
                                iconColor = Color.White,
                                action = {
                                    isContextualActionsVisible.value = false
                                }
                            )
                            // Same as the row above: it clears isContextualActionsVisible and
                            // leaves the selection set.
                            ContextAction(
                                text = "Share",
                                icon = R.drawable.ic_context_action_share,
                                iconColor = Color.White,
                                action = {
                                    isContextualActionsVisible.value = false
                                }
                            )
                            // Hides the overlay, then opens the report sheet carrying this
                            // artwork's artworkId, drawn in its own colour.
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
