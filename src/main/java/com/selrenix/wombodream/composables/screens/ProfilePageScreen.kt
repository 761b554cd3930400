/*
 * Renders the profile tab, choosing between a signed-out prompt and a signed-in profile from the
 * state passed in. The signed-out path hosts one modal bottom sheet whose content switches between
 * sign-in and create-account through a shared flag. It reports the sheet's visibility upward and
 * closes the sheet on back before leaving the screen. The signed-in path shows a header above a
 * two-tab pager of created and liked artwork grids fed by paging flows. Picture size, spacing and
 * username size in the header animate through one transition, driven by the scroll position of
 * either grid.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.ArtistDetails
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import com.selrenix.wombodream.component.element.FloatingButton
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.text.BodyOne
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.component.text.HeaderTwo
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.util.Logger
import com.selrenix.wombodream.util.rememberLazyStaggeredGridState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sh.avo.Avo

/**
 * Dispatches on the profile state and forwards every callback to the matching content; it renders
 * nothing itself apart from a screen-wide back handler.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun ProfilePageScreen(
    profilePageState: ProfilePageState,
    appAnalytics: AppAnalytics,
    logger: Logger,
    contentViewModel: DreamContentViewModel,
    paddingValues: PaddingValues,
    onBackPressed: () -> Unit,
    openSettings: () -> Unit,
    onUserLikedUnlikedDream: (artwork: EntryWithArtwork<out Entry>, analyticsPaintLikedInfo: AnalyticsPaintLikedInfo) -> Unit,
    onArtworkClicked: (entryWithArtwork: EntryWithArtwork<out Entry>, analyticsCreatedArtworkClickedInfo: AnalyticsArtistContent) -> Unit,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onSignInBottomSheetStateChanged: (Boolean) -> Unit,
    onExistingUserNotFound: () -> Unit,
    openUserProfile: (user: FeedArtworkUser, source: Avo.ProfileViewedSource) -> Unit,
    openNotification: () -> Unit,
) {
    // Active in every branch; the logged-out content registers its own handler later, which then
    // takes back presses first.
    BackHandler(onBack = onBackPressed)
    // Any state other than the two handled here draws nothing, but the back handler above still
    // works.
    when (profilePageState) {
        is ProfilePageState.LoggedInUser -> {
            // Both paging flows are collected only inside this branch, so switching to another
            // state drops the collected lists along with the branch.
            val userArtworks = profilePageState.userArtworks.collectAsLazyPagingItems()
            val likedArtworks = profilePageState.likedArtworks.collectAsLazyPagingItems()

            // Each grid state is remembered with a flag that is true while its list has no items,
            // for example before the first page arrives.
            LoggedInProfileContent(
                lazyVerticalStaggeredGridState = rememberLazyStaggeredGridState(userArtworks.itemCount == 0),
                lazyVerticalLikedArtworkStaggeredGridState= rememberLazyStaggeredGridState(likedArtworks.itemCount == 0),
                openSettings = openSettings,
                userProfile = profilePageState.userProfile,
                paddingValues = paddingValues,
                userArtworks = userArtworks,
                likedArtworks = likedArtworks,
                onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                onArtworkClicked = onArtworkClicked,
                openUserProfile = openUserProfile,
                openNotification = openNotification
            )
        }

        // Matched by equality rather than by type, so this state is a single object.
        ProfilePageState.LoggedOutUser -> {
            LoggedOutProfileContent(
                contentViewModel = contentViewModel,
                appAnalytics = appAnalytics,
                logger = logger,
                contentPaddingValues = paddingValues,
                onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                onSignInWithEmailClicked = onSignInWithEmailClicked,
                onBackPressed = onBackPressed,
                onSignInBottomSheetStateChanged = onSignInBottomSheetStateChanged,
                onExistingUserNotFound = onExistingUserNotFound,
            )
        }

        else -> {
        }
    }
}

/**
 * Signed-out screen: a full-screen background with a header and two actions, both of which open
 * the same bottom sheet and differ only in which content they select.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LoggedOutProfileContent(
    contentViewModel: DreamContentViewModel,
    appAnalytics: AppAnalytics,
    logger: Logger,
    contentPaddingValues: PaddingValues,
    onCreateAnAccountWithEmailClicked: () -> Unit,
    onSignInWithEmailClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onSignInBottomSheetStateChanged: (Boolean) -> Unit,
    onExistingUserNotFound: () -> Unit,
) {
    // Together, skipHalfExpanded and the confirm check rejecting HalfExpanded leave only Hidden
    // and Expanded; a drag that would settle halfway is refused.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // show() and hide() suspend, so they run in this composition-bound scope; leaving the screen
    // cancels an animation in flight.
    val coroutineScope = rememberCoroutineScope()
    val showBottomSheet: () -> Unit = {
        coroutineScope.launch {
            modalBottomSheetState.show()
        }
    }
    val hideBottomSheet: () -> Unit = {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }
    // False selects the sign-in content and true selects create-account; the flag lives as long as
    // this composable stays composed.
    val showSignUpSheet = remember { mutableStateOf(false) }

    // Re-runs on each visibility change and passes the inverse, so the callback gets true while
    // the sheet is hidden, including on first composition, since the sheet starts Hidden.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        onSignInBottomSheetStateChanged(!modalBottomSheetState.isVisible)
    }

    // While the sheet is up, the first back press only hides it; the next one reaches
    // onBackPressed.
    BackHandler {
        if (modalBottomSheetState.isVisible) {
            hideBottomSheet()
        } else {
            onBackPressed()
        }
    }

    // The sheet content is always composed, but the analytics effect inside it depends on
    // visibility.
    DreamModalBottomSheetLayout(
        sheetContent = {
            if (modalBottomSheetState.isVisible) {
                // Under the visibility check, this effect leaves the composition when the sheet
                // hides and re-enters when it shows, so one app-opened event is logged per
                // showing, not per recomposition.
                LaunchedEffect(Unit) {
                    appAnalytics.logAppOpenedAnalyticsEvent(
                        preSessionId = null,
                        changedSession = false,
                        source = OpenedSource.SIGN_IN,
                        signInState = SignInState.SIGNED_OUT,
                    )
                }
            }
            if (showSignUpSheet.value) {
                // Success through another provider marks the user as logged in before hiding the
                // sheet. For a missing user, the sheet hides first and the event is forwarded
                // after. Switching to sign-in only flips the flag, so the open sheet swaps content
                // without closing.
                CreateAnAccountBottomSheetContent(
                    appAnalytics = appAnalytics,
                    logger = logger,
                    onCreateAnAccountWithEmailClicked = onCreateAnAccountWithEmailClicked,
                    onSignInWithAlternateProviderSuccessful = {
                        contentViewModel.markUserAsLoggedIn()
                        hideBottomSheet()
                    },
                    onExistingUserNotFound = {
                        hideBottomSheet()
                        onExistingUserNotFound()
                    },
                    showSignInSheet = {
                        showSignUpSheet.value = false
                    },
                )
            } else {
                // Mirrors the create-account branch; showSignUpBottomSheet sets the flag, so the
                // same open sheet switches to create-account.
                SignInBottomSheetContent(
                    appAnalytics = appAnalytics,
                    logger = logger,
                    onSignInWithEmailClicked = onSignInWithEmailClicked,
                    onSignInWithAlternateProviderSuccessful = {
                        contentViewModel.markUserAsLoggedIn()
                        hideBottomSheet()
                    },
                    onExistingUserNotFound = {
                        hideBottomSheet()
                        onExistingUserNotFound()
                    },
                    showSignUpBottomSheet = {
                        showSignUpSheet.value = true
                    },
                )
            }
        },
        modifier = Modifier.padding(contentPaddingValues),
        sheetState = modalBottomSheetState,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(WomboDreamTheme.colors.surfaceColor),
                contentAlignment = Alignment.TopStart,
            ) {
                // Background chosen by the theme's dark-mode flag and stretched with FillBounds,
                // which ignores the image's aspect ratio.
                Image(
                    painter = painterResource(
                        if (WomboDreamTheme.colors.isDarkModeEnabled)
                            R.drawable.profile_background_dark
                        else
                            R.drawable.profile_background
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

                //Menus for logged out user
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Held to two centred lines inside 40dp side margins.
                    HeaderTwo(
                        text = stringResource(R.string.profile_signup_text_header),
                        color = WomboDreamTheme.colors.textPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp),
                        maxLines = 2,
                        textAlign = TextAlign.Center
                    )

                    Spacer(Modifier.height(24.dp))

                    // show() runs asynchronously in the scope while the flag is set in the same
                    // click, so the sheet opens with create-account content already selected.
                    FloatingButton(
                        text = stringResource(R.string.action_create_an_account),
                        enabled = true,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        onClick = {
                            showBottomSheet()
                            showSignUpSheet.value = true
                        }
                    )

                    Spacer(Modifier.height(24.dp))

                    // The prompt is two spans of equal size and spacing, dimmed and bold, and the
                    // click handler covers the whole text, not just the bold part.
                    BodyOne(
                        annotatedString = buildAnnotatedString {
                            withStyle(SpanStyle(
                                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.7f),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = interFonts,
                                letterSpacing = (-0.4).sp
                            )) { append("Already have an account? ") }
                            withStyle(SpanStyle(
                                color = WomboDreamTheme.colors.textPrimary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = interFonts,
                                letterSpacing = (-0.4).sp
                            )) { append("Sign in") }
                        },
                        color = WomboDreamTheme.colors.textPrimary,
                        modifier = Modifier.clickable {
                            // Opens the same sheet with the flag cleared, so sign-in content is
                            // shown even if create-account was shown last time.
                            showBottomSheet()
                            showSignUpSheet.value = false
                        },
                        textAlign = TextAlign.Center
                    )

                    // Keeps the menu 80dp above the bottom of the padded area.
                    Spacer(Modifier.height(80.dp))
                }
            }
        }
    )
}

/**
 * Signed-in profile: animated header, Created and Liked tabs, and a pager holding one staggered
 * grid per tab, each tied to its own scroll state.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
private fun LoggedInProfileContent(
    lazyVerticalStaggeredGridState: LazyStaggeredGridState,
    lazyVerticalLikedArtworkStaggeredGridState: LazyStaggeredGridState,
    userProfile: LocalUserProfile,
    openSettings: () -> Unit,
    paddingValues: PaddingValues,
    userArtworks: LazyPagingItems<UserEntryWithArtwork>,
    likedArtworks: LazyPagingItems<LikedEntryWithArtwork>,
    onUserLikedUnlikedDream: (artwork: EntryWithArtwork<out Entry>, analyticsPaintLikedInfo: AnalyticsPaintLikedInfo) -> Unit,
    onArtworkClicked: (entryWithArtwork: EntryWithArtwork<out Entry>, analyticsCreatedArtworkClickedInfo: AnalyticsArtistContent) -> Unit,
    openUserProfile: (user: FeedArtworkUser, source: Avo.ProfileViewedSource) -> Unit,
    openNotification: () -> Unit,
) {
    // One state shared by both grids' scroll watchers below; the header starts expanded.
    val profilePictureState = remember { mutableStateOf(ProfilePictureState.EXPANDED) }

    // A single transition, so the picture size, the spacing and the font size all animate together
    // whenever the state flips.
    val transition = updateTransition(profilePictureState.value, label = "")

    // Expanded shows a 96dp picture; collapsed shrinks it to 0dp, so the picture disappears
    // entirely.
    val profileImageRadius by transition.animateDp(label = "ProfileImageRadius") {
        when (it) {
            ProfilePictureState.EXPANDED -> 96.dp
            ProfilePictureState.COLLAPSED -> 0.dp
        }
    }

    // Gap between the header and the tabs, 32dp expanded and 8dp collapsed.
    val pagerHeaderPadding by transition.animateDp(label = "ProfilePagePadding") {
        when (it) {
            ProfilePictureState.EXPANDED -> 32.dp
            ProfilePictureState.COLLAPSED -> 8.dp
        }
    }

    // The converter stores only the numeric part and rebuilds it as sp; for example, 24.sp becomes
    // 24f, interpolates toward 16f through 20f, and returns as 20.sp.
    val usernameFontSize: TextUnit by transition.animateValue(
        TwoWayConverter<TextUnit, AnimationVector1D>({ AnimationVector1D(it.value) }, { it.value.sp }),
        label = "animateSp"
    ) {
        when (it) {
            ProfilePictureState.EXPANDED -> 24.sp
            ProfilePictureState.COLLAPSED -> 16.sp
        }
    }

    // Collapse the header once the created artworks grid is scrolled away from its top
    LaunchedEffect(lazyVerticalStaggeredGridState) {
        // Only leaving item 0 counts; scrolling within the first item keeps the header expanded,
        // and distinctUntilChanged writes only when that boundary is crossed.
        snapshotFlow { lazyVerticalStaggeredGridState.firstVisibleItemIndex }
            .map { it > 0 }
            .distinctUntilChanged()
            .collect { scrolledDown ->
                profilePictureState.value =
                    if (scrolledDown) ProfilePictureState.COLLAPSED else ProfilePictureState.EXPANDED
            }
    }

    // Same for the liked artworks grid
    LaunchedEffect(lazyVerticalLikedArtworkStaggeredGridState) {
        // Both collectors write the same state, so the header follows whichever grid crossed its
        // boundary last; with the created grid at index 4 it stays collapsed after switching to a
        // liked grid still at index 0, because that flow does not emit again.
        snapshotFlow { lazyVerticalLikedArtworkStaggeredGridState.firstVisibleItemIndex }
            .map { it > 0 }
            .distinctUntilChanged()
            .collect { scrolledDown ->
                profilePictureState.value =
                    if (scrolledDown) ProfilePictureState.COLLAPSED else ProfilePictureState.EXPANDED
            }
    }

    // Gives access to the available maxHeight, which is passed to each grid as a fixed height.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(WomboDreamTheme.colors.surfaceColor),
    ) {
        // Drawn before the column, so it sits beneath the header and pager; it depends only on the
        // created list's count, so it shows under either tab.
        if (userArtworks.itemCount == 0)
        {
            Image(
                painter = painterResource(
                    if (WomboDreamTheme.colors.isDarkModeEnabled)
                        R.drawable.profile_background_dark
                    else
                        R.drawable.profile_background
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )

            // Centred over the background and dimmed to 60% alpha.
            HeaderThree(text = stringResource(R.string.empty_artworks_description),
                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.6f),
                modifier = Modifier
                    .align(Alignment.Center),
                maxLines = 2,
                textAlign = TextAlign.Center)
        }

        // Header, tabs and pager stack inside the screen padding.
        Column(
            modifier = Modifier.padding(paddingValues),
        ) {
            // Gets the animated size values, so it recomposes on each animation frame.
            ProfileHeader(
                usernameFontSize = usernameFontSize,
                profileImageRadius = profileImageRadius,
                openSettings = openSettings,
                userProfile = userProfile,
                openNotification = openNotification
            )

            // Animated gap, so the tabs slide up as the header collapses.
            Spacer(Modifier.height(pagerHeaderPadding))

            // Tab clicks launch page animations in this composition-bound scope.
            val coroutineScope = rememberCoroutineScope()
            val pagerState = rememberPagerState()

            // Keyed on the pager state, so it runs once per state instance and jumps to the first
            // page without animating.
            LaunchedEffect(pagerState) {
                pagerState.scrollToPage(0)
            }

            // The selected index follows currentPage, so swiping the pager also moves the tab
            // indicator.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = Color.Transparent,
                contentColor = WomboDreamTheme.colors.purpleShade,
            ) {
                Tab(
                    selected = pagerState.currentPage == 0,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(0) }
                    },
                    text = { Text("Created") }
                )
                Tab(
                    selected = pagerState.currentPage == 1,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(1) }
                    },
                    text = { Text("Liked") }
                )
            }

            // The count of 2 matches the two tabs; page 0 is Created and any other page index
            // shows Liked.
            HorizontalPager(
                count = 2,
                state = pagerState,
            ) { page ->
                when (page) {
                    // Uses the outer box's maxHeight, not the height left under the header.
                    0 -> CreatedArtworkGrid(
                        maxHeight = this@BoxWithConstraints.maxHeight,
                        state = lazyVerticalStaggeredGridState,
                        items = userArtworks,
                        onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                        onArtworkClicked = onArtworkClicked
                    )

                    else -> LikedArtworkGrid(
                        maxHeight = this@BoxWithConstraints.maxHeight,
                        state = lazyVerticalLikedArtworkStaggeredGridState,
                        items = likedArtworks,
                        onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                        openUserProfile = openUserProfile,
                        onArtworkClicked = onArtworkClicked
                    )
                }
            }
        }
    }
}

/**
 * Two-column staggered grid of liked entries; it adds openUserProfile so items can open the
 * creator's profile.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LikedArtworkGrid(
    maxHeight: Dp,
    state: LazyStaggeredGridState,
    items: LazyPagingItems<LikedEntryWithArtwork>,
    onUserLikedUnlikedDream: (artwork: EntryWithArtwork<out Entry>, analyticsPaintLikedInfo: AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (user: FeedArtworkUser, source: Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (entryWithArtwork: EntryWithArtwork<out Entry>, analyticsProfileLikedClickedInfo: AnalyticsArtistContent) -> Unit,
) {
    // Two fixed columns with 16dp gaps and extra bottom padding of 48dp.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.height(maxHeight),
        state = state,
        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp),
        verticalItemSpacing = 16.dp,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // peek reads a slot without triggering a page load. A loaded item is keyed by its hashCode
        // and an unloaded slot by its index; for example, an unloaded index 7 gets key 7. The
        // content type separates loaded items (true) from placeholders (false) for reuse.
        items(
            count = items.itemCount,
            key = { index -> items.peek(index)?.hashCode() ?: index },
            contentType = { index -> items.peek(index) != null }
        ) {
            // Each cell gets its index and the whole paging list, and reads its own entry from
            // that list.
            likedArtworkItem(it, items, onUserLikedUnlikedDream, openUserProfile, onArtworkClicked)
        }
    }
}

/**
 * Builds a feed user from artist details by position, copying id, username, photo, visibility,
 * premium and flag fields and filling the last two parameters with fixed values.
 */
fun ArtistDetails.toFeedUser() = FeedArtworkUser(
    id,
    username,
    photoUrl,
    isProfilePublic,
    isPremium,
    isFlagged,
    null,
    "",
)

/**
 * Same layout and keying as the liked grid, with a footer item added and no profile navigation.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CreatedArtworkGrid(
    maxHeight: Dp,
    state: LazyStaggeredGridState,
    items: LazyPagingItems<UserEntryWithArtwork>,
    onUserLikedUnlikedDream: (artwork: EntryWithArtwork<out Entry>, analyticsPaintLikedInfo: AnalyticsPaintLikedInfo) -> Unit,
    onArtworkClicked: (entryWithArtwork: EntryWithArtwork<out Entry>, analyticsProfileCreatedClickedInfo: AnalyticsArtistContent) -> Unit,
) {
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier.height(maxHeight),
        state = state,
        contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp),
        verticalItemSpacing = 16.dp,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Same keying rule as the liked grid: hashCode for loaded items, index for slots not
        // loaded yet.
        items(
            count = items.itemCount,
            key = { index -> items.peek(index)?.hashCode() ?: index },
            contentType = { index -> items.peek(index) != null }
        ) {
            createdArtworkItem(it, items, onUserLikedUnlikedDream, onArtworkClicked)
        }

        // The footer spans both columns and always follows the last entry, even when the list is
        // empty.
        item(
            span = StaggeredGridItemSpan.FullLine
        ) {
            createdArtworkFooter(items)
        }
    }
}

/**
 * Header row with the notification icon, the centred picture and username, and the settings icon;
 * the sizes come from the caller's animation.
 */
@Composable
private fun ProfileHeader(
    usernameFontSize: TextUnit,
    profileImageRadius: Dp,
    userProfile: LocalUserProfile,
    openSettings: () -> Unit,
    openNotification: () -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pushes the two icons to the edges and centres the profile column between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .composed {
                // Wrapped in composed and placed after fillMaxWidth, so it is measured inside the
                // width that fillMaxWidth has already fixed.
                width(IntrinsicSize.Max)
            }
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_notification),
            contentDescription = "notification",
            modifier = Modifier.clickable(onClick = openNotification),
            tint = WomboDreamTheme.colors.textPrimary
        )
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The picture's size is profileImageRadius, clipped to a circle, so the animation from
            // 96dp to 0dp scales the whole picture; the same default drawable serves as both
            // placeholder and error image.
            AsyncImage(
                model = userProfile.profileImageUrl,
                contentDescription = "profile picture",
                modifier = Modifier
                    .size(profileImageRadius)
                    .clip(CircleShape),
                placeholder = painterResource(R.drawable.default_profile_picture),
                error = painterResource(R.drawable.default_profile_picture),
                contentScale = ContentScale.Crop
            )

            // The caller's modifier is reused here as well as on the column. The text stays on one
            // line with an ellipsis, and the 32sp line height stays fixed while the font animates
            // between 24sp and 16sp.
            Text(
                text = userProfile.username,
                modifier = modifier,
                color = WomboDreamTheme.colors.textPrimary,
                fontSize = usernameFontSize,
                fontWeight = FontWeight.Bold,
                fontFamily = interFonts,
                letterSpacing = (-1).sp,
                textAlign = TextAlign.Center,
                lineHeight = 32.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }

        // Mirrors the notification icon on the right and only forwards the click to openSettings.
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = "settings",
            modifier = Modifier.clickable(onClick = openSettings),
            tint = WomboDreamTheme.colors.textPrimary
        )
    }
}
