/*
 * Builds a user's profile screen inside a modal bottom sheet layout: a header with back arrow,
 * avatar, name and privacy notice sits in a vertically scrolling column. For public profiles, a
 * two-tab pager follows the header, holding paged staggered grids of the user's own artworks and
 * their liked artworks. A nullable state records which sheet is showing, and the sheet state's
 * confirm hook resets that state whenever the sheet hides. Reporting a profile goes from the
 * additional settings sheet to the report reason sheet and ends in onProfileReported. A nested
 * scroll connection sends upward drags to the outer column first, so the header scrolls away
 * before a grid scrolls.
 */
package com.selrenix.wombodream.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import com.selrenix.wombodream.component.element.DreamModalBottomSheetLayout
import com.selrenix.wombodream.component.text.HeaderThree
import com.selrenix.wombodream.composables.views.BottomLoadingIndicator
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.composables.views.ReportReasonBottomSheetContent
import com.selrenix.wombodream.composables.views.ReportReasonType
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.ui.theme.interFonts
import com.selrenix.wombodream.ui.theme.purple2
import com.selrenix.wombodream.R
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * Entry composable holding the bottom sheet state. The scroll state passed here, or remembered by
 * default, is the same one the content column and its nested scroll connection both drive.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViewUserProfileScreen(
    state: ScrollState = rememberScrollState(),
    feedArtworkUser: FeedArtworkUser,
    isCurrentUserProfileStateFlow: StateFlow<Boolean>,
    userArtworks: LazyPagingItems<UserEntryWithArtwork>,
    likedArtworks: LazyPagingItems<LikedEntryWithArtwork>,
    onViewPremiumBenefits: () -> Unit,
    onProfileReported: (
        subjectProfile: FeedArtworkUser,
        reportReasonType: ReportArtworkReasonType,
        profileViewedSource: Avo.ProfileViewedSource
    ) -> Unit,
    onUserLikedUnlikedEntryWithArtwork: (
        entityWithArtwork: EntryWithArtwork<out Entry>,
        paintLikedInfo: AnalyticsPaintLikedInfo
    ) -> Unit,
    onBackPressed: () -> Unit,
    openUserProfile: (feedArtworkUser: FeedArtworkUser, profileViewedSource: Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (entityWithArtwork: EntryWithArtwork<out Entry>, artistContent: AnalyticsArtistContent) -> Unit
) {
    // showBottomSheet and hideBottomSheet run inside coroutines launched from this scope, so click
    // and back callbacks can start them directly.
    val scope = rememberCoroutineScope()
    // Which sheet body to draw. Null means none has been chosen yet, and sheetContent then draws
    // only a placeholder.
    val currentBottomSheet = remember {
        mutableStateOf<ViewUserProfileBottomSheetType?>(null)
    }

    // Returning false for HalfExpanded rejects that target. Together with skipHalfExpanded, this
    // leaves the sheet either fully expanded or hidden.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { bottomSheetValue ->
            if (bottomSheetValue == ModalBottomSheetValue.Hidden) {
                // Clearing the type here also covers hides that don't go through closeBottomSheet,
                // such as a swipe down. The next open therefore starts from the null placeholder.
                currentBottomSheet.value = null
            }

            bottomSheetValue != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )

    // Every sheet opening in this screen goes through this lambda, whether from the header's
    // settings icon or from the settings sheet's report option.
    val openBottomSheet: (ViewUserProfileBottomSheetType) -> Unit = { type ->
        scope.launch {
            showBottomSheet(type, bottomSheetState, currentBottomSheet)
        }
    }

    val closeBottomSheet: () -> Unit = {
        scope.launch {
            hideBottomSheet(bottomSheetState, currentBottomSheet)
        }
    }

    // While a sheet is visible, back only closes it and the screen stays. Otherwise back goes to
    // the caller's onBackPressed.
    BackHandler {
        if (bottomSheetState.isVisible) {
            closeBottomSheet()
        } else {
            onBackPressed()
        }
    }

    // The sheet body is chosen from currentBottomSheet on each recomposition, so changing that
    // state swaps the body in place.
    DreamModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            when (currentBottomSheet.value) {
                is ViewUserProfileBottomSheetType.AdditionalSettingBottomSheet -> {
                    // Choosing to report in the settings sheet calls openBottomSheetForUser with
                    // this screen's user and the openBottomSheet lambda.
                    AdditionalSettingBottomSheetContent(
                        onReportProfileClicked = {
                            openBottomSheetForUser(openBottomSheet, feedArtworkUser)
                        }
                    )
                }

                is ViewUserProfileBottomSheetType.ReportProfileBottomSheet -> {
                    // A submitted reason goes to reportProfile together with closeBottomSheet,
                    // onProfileReported and this screen's user.
                    ReportReasonBottomSheetContent(
                        reportReasonType = ReportReasonType.PROFILE,
                        onReasonSubmitted = {
                            reportProfile(closeBottomSheet, onProfileReported, feedArtworkUser, it)
                        }
                    )
                }

                // A 1dp spacer keeps the sheet content non-empty while no type has been chosen.
                null -> {
                    // Initial state when content for the first time
                    Spacer(modifier = Modifier.height(1.dp))
                }

                else -> {
                }
            }
        }
    ) {
        // The settings icon in the header opens the additional settings sheet. All other callbacks
        // pass straight through to the content.
        ViewUserProfileScreenContent(
            userArtworks = userArtworks,
            likedArtworks = likedArtworks,
            isCurrentUserProfileStateFlow = isCurrentUserProfileStateFlow,
            parentColumnScrollState = state,
            user = feedArtworkUser,
            onViewPremiumBenefits = onViewPremiumBenefits,
            onBackPressed = onBackPressed,
            onViewAdditionalSettingsClicked = {
                openBottomSheet(ViewUserProfileBottomSheetType.AdditionalSettingBottomSheet)
            },
            onUserLikedUnlikedEntryWithArtwork = onUserLikedUnlikedEntryWithArtwork,
            openUserProfile = openUserProfile,
            onArtworkClicked = onArtworkClicked
        )
    }
}


/**
 * Lays out the optional private background, the profile header and, for public profiles, the tab
 * row and pager. Everything except the background sits in one column scrolled by
 * parentColumnScrollState.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ViewUserProfileScreenContent(
    userArtworks: LazyPagingItems<UserEntryWithArtwork>,
    likedArtworks: LazyPagingItems<LikedEntryWithArtwork>,
    isCurrentUserProfileStateFlow: StateFlow<Boolean>,
    parentColumnScrollState: ScrollState,
    user: FeedArtworkUser,
    onViewPremiumBenefits: () -> Unit,
    onBackPressed: () -> Unit,
    onViewAdditionalSettingsClicked: () -> Unit,
    onUserLikedUnlikedEntryWithArtwork: (
        entityWithArtwork: EntryWithArtwork<out Entry>,
        paintLikedInfo: AnalyticsPaintLikedInfo
    ) -> Unit,
    openUserProfile: (feedArtworkUser: FeedArtworkUser, profileViewedSource: Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (entityWithArtwork: EntryWithArtwork<out Entry>, artistContent: AnalyticsArtistContent) -> Unit
) {
    // Collected as state, so any new emission recomposes the header's settings icon and the flag
    // passed to the liked grid.
    val isViewingCurrentUserProfile by isCurrentUserProfileStateFlow.collectAsState()

    // Upward scrolls are consumed by the parent column first so the header scrolls away
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * An upward drag gives a negative y. Its negated amount goes to the header column
             * first. For example, y = -30 with 20px of header scroll left gives
             * dispatchRawDelta(30) = 20, reported as consumed in the drag's own direction (-20).
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val verticalOffset = available.y

                // Only upward drags are intercepted. Consuming them first makes the header scroll
                // off screen before the grid underneath moves.
                if (verticalOffset < 0f) {
                    val delta = parentColumnScrollState.dispatchRawDelta(verticalOffset.unaryMinus())
                    return Offset(0f, -delta)
                }

                // Downward or zero drags are left entirely to the children in this pre-scroll
                // pass.
                return Offset.Zero
            }
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(WomboDreamTheme.colors.surfaceColor)
            .nestedScroll(nestedScrollConnection)
    ) {
        // Captured from the box's constraints and used as each grid's fixed height. A lazy grid
        // placed inside a verticalScroll column needs a bounded height.
        val maxHeight = this.maxHeight

        // Private profiles get a full-size background image behind the column. Public ones show
        // the plain surface colour.
        if (!user.isPublicProfile) {
            Image(
                painter = painterResource(
                    when (WomboDreamTheme.colors.isDarkModeEnabled) {
                        // The drawable follows the theme's dark mode flag.
                        true -> R.drawable.profile_background_dark
                        false -> R.drawable.profile_background
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )
        }

        // This column's scroll position is the one the nested scroll connection moves on upward
        // drags.
        Column(
            modifier = Modifier
                .verticalScroll(state = parentColumnScrollState)
        ) {
            ProfileHeader(
                isCurrentUserProfile = isViewingCurrentUserProfile,
                user = user,
                openAdditionalSettings = onViewAdditionalSettingsClicked,
                openPremiumBenefits = onViewPremiumBenefits,
                onBackPressed = onBackPressed
            )

            // The tabs and grids exist only for public profiles. A private profile shows just the
            // header with its private notice.
            if (user.isPublicProfile) {
                // The same pager state drives the TabRow's selected index and is handed to
                // ViewUserProfileTabs, so the highlighted tab follows pagerState.currentPage.
                val pagerState = rememberPagerState()
                val pagerCoroutineScope = rememberCoroutineScope()
                val tabs: @Composable () -> Unit = {
                    ViewUserProfileTabs(
                        pagerState = pagerState,
                        pagerCoroutineScope = pagerCoroutineScope
                    )
                }

                TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = WomboDreamTheme.colors.surfaceColor,
                    contentColor = WomboDreamTheme.colors.purpleShade,
                    tabs = tabs
                )

                // The page count must match the when branches below: page 0 is the user's own
                // artworks, and every other index shows liked artworks.
                val tabsCount = 2

                HorizontalPager(
                    count = tabsCount,
                    state = pagerState
                ) { pageIndex ->
                    when (pageIndex) {
                        // Page 0 shows the user's own artworks, with their own grid state
                        // remembered inside FeedUserArtworkGrid.
                        0 -> FeedUserArtworkGrid(
                            modifier = Modifier,
                            maxHeight = maxHeight,
                            items = userArtworks,
                            onArtworkClicked = onArtworkClicked,
                            user = user,
                            openUserProfile = openUserProfile,
                            onUserLikedUnlikedEntryWithArtwork = onUserLikedUnlikedEntryWithArtwork
                        )

                        else -> LikedArtworkProfileGrid(
                            maxHeight = maxHeight,
                            state = rememberLazyStaggeredGridState(),
                            isViewingCurrentUserProfile = isViewingCurrentUserProfile,
                            items = likedArtworks,
                            openUserProfile = openUserProfile,
                            onUserLikedUnlikedDream = onUserLikedUnlikedEntryWithArtwork,
                            onArtworkClicked = onArtworkClicked
                        )
                    }
                }
            }
        }
    }
}

/**
 * Two fixed columns of liked artworks with 16dp gaps and 48dp of bottom padding. The height is
 * pinned to maxHeight so the grid can sit inside the scrolling column.
 */
@Composable
private fun LikedArtworkProfileGrid(
    maxHeight: Dp,
    state: LazyStaggeredGridState,
    isViewingCurrentUserProfile: Boolean,
    items: LazyPagingItems<LikedEntryWithArtwork>,
    openUserProfile: (feedArtworkUser: FeedArtworkUser, profileViewedSource: Avo.ProfileViewedSource) -> Unit,
    onUserLikedUnlikedDream: (
        entityWithArtwork: EntryWithArtwork<out Entry>,
        paintLikedInfo: AnalyticsPaintLikedInfo
    ) -> Unit,
    onArtworkClicked: (entityWithArtwork: EntryWithArtwork<out Entry>, artistContent: AnalyticsArtistContent) -> Unit
) {
    val columnCount = 2

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(columnCount),
        modifier = Modifier
            .height(maxHeight),
        state = state,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 48.dp
        ),
        reverseLayout = false,
        verticalItemSpacing = 16.dp,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The count comes from the paging items, and keys and content types come from itemKey and
        // itemContentType for each index. Each cell receives the whole paging list plus its index,
        // rather than a single item.
        items(
            count = items.itemCount,
            key = { index: Int -> itemKey(items, index) },
            contentType = { index: Int -> itemContentType(items, index) }
        ) { index ->
            LikedArtworkItem(
                items = items,
                index = index,
                isViewingCurrentUserProfile = isViewingCurrentUserProfile,
                onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                openUserProfile = openUserProfile,
                onArtworkClicked = onArtworkClicked
            )
        }
    }
}

/**
 * Stacks three layers in one box: an initial-load spinner, the artwork grid, and an append-loading
 * indicator at the bottom.
 */
@Composable
private fun FeedUserArtworkGrid(
    modifier: Modifier,
    maxHeight: Dp,
    items: LazyPagingItems<UserEntryWithArtwork>,
    onArtworkClicked: (entityWithArtwork: EntryWithArtwork<out Entry>, artistContent: AnalyticsArtistContent) -> Unit,
    user: FeedArtworkUser,
    openUserProfile: (feedArtworkUser: FeedArtworkUser, profileViewedSource: Avo.ProfileViewedSource) -> Unit,
    onUserLikedUnlikedEntryWithArtwork: (
        entityWithArtwork: EntryWithArtwork<out Entry>,
        paintLikedInfo: AnalyticsPaintLikedInfo
    ) -> Unit
) {
    // Fill size comes first, and the caller's modifier is applied after it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier)
    ) {
        // The spinner shows only on a first load with nothing to display. For example, a refresh
        // with 0 items shows it, while a refresh that already has 12 items keeps the grid visible
        // without it.
        if (items.loadState.refresh is LoadState.Loading && items.itemCount == 0) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(maxHeight),
                color = purple2,
                strokeWidth = 4.dp
            )
        }

        // The grid state is remembered inside this composable, so it lives as long as this page
        // stays composed in the pager.
        val state = rememberLazyStaggeredGridState()

        // Uses the same column count, padding and spacing as the liked grid, so both tabs look
        // alike.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier
                .height(maxHeight),
            state = state,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 48.dp
            ),
            reverseLayout = false,
            verticalItemSpacing = 16.dp,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each cell gets the paging list and an index, and UserArtworkItem resolves the item
            // from them.
            items(
                count = items.itemCount,
                key = { index -> itemKey(items, index) },
                contentType = { index -> itemContentType(items, index) }
            ) { index ->
                UserArtworkItem(
                    items = items,
                    index = index,
                    onUserLikedUnlikedDream = onUserLikedUnlikedEntryWithArtwork,
                    openUserProfile = openUserProfile,
                    onArtworkClicked = onArtworkClicked
                )
            }
        }

        // While the next page is loading, an indicator floats over the grid's bottom edge. It sits
        // 24dp above the navigation bar inset.
        if (items.loadState.append is LoadState.Loading) {
            BottomLoadingIndicator(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(start = true, end = true, bottom = true)
                    .padding(bottom = 24.dp)
            )
        }
    }
}

/**
 * A centred column of an icon, a thank-you line and a description, spaced 8dp apart. The caller's
 * modifier is applied directly to the column.
 */
@Composable
fun ReportedArtworkMessageContent(
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An Unspecified tint keeps the drawable's own colours.
        Icon(
            painter = painterResource(id = R.drawable.ic_reported_artwork),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // The first line is the heavier W600 weight. The second line below is W500 at 70% opacity,
        // which makes it secondary.
        Text(
            text = stringResource(id = R.string.thank_you_for_reporting),
            color = Color.White,
            fontFamily = interFonts,
            fontWeight = FontWeight.W600,
            fontSize = 12.sp,
            letterSpacing = (-0.4f).sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.52.sp
        )
        Text(
            text = stringResource(id = R.string.report_action_desc),
            color = Color.White.copy(alpha = 0.7f),
            fontFamily = interFonts,
            fontWeight = FontWeight.W500,
            fontSize = 12.sp,
            letterSpacing = (-0.4f).sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    }
}

/**
 * The header above the tabs. It arranges the back arrow, avatar with optional premium badge,
 * optional settings icon, username and private notice.
 */
@Composable
private fun ProfileHeader(
    isCurrentUserProfile: Boolean,
    user: FeedArtworkUser,
    modifier: Modifier = Modifier,
    openAdditionalSettings: () -> Unit,
    openPremiumBenefits: () -> Unit,
    onBackPressed: () -> Unit
) {
    // The status bar inset comes first, then 16dp of extra top space, then the caller's modifier.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 16.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // The back arrow calls onBackPressed directly, so a tap here does not close an open
            // sheet first the way the system back does.
            Icon(
                painter = painterResource(id = R.drawable.ic_back_arrow),
                contentDescription = "Back",
                modifier = Modifier
                    .clickable(onClick = onBackPressed)
                    .align(Alignment.TopStart),
                tint = WomboDreamTheme.colors.textPrimary
            )

            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
            ) {
                // The avatar loads from photoUrl and shows the default picture both while loading
                // and on failure. It is cropped into a 96dp circle with a 2dp white border.
                AsyncImage(
                    model = user.photoUrl,
                    contentDescription = user.username,
                    modifier = Modifier
                        .size(96.dp)
                        .clip(CircleShape)
                        .border(2.dp, Color.White, CircleShape),
                    placeholder = painterResource(id = R.drawable.default_profile_picture),
                    error = painterResource(id = R.drawable.default_profile_picture),
                    contentScale = ContentScale.Crop
                )

                // Premium users get a badge on the avatar's bottom-end corner. Tapping the badge
                // opens the premium benefits.
                if (user.isPremium) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_premium_user_icon),
                        contentDescription = "settings",
                        modifier = Modifier
                            .clickable(onClick = openPremiumBenefits)
                            .align(Alignment.BottomEnd),
                        tint = Color.Unspecified
                    )
                }
            }

            // The settings icon, and with it the report flow, appears only on someone else's
            // public profile. Viewing your own profile or a private one hides it.
            if (!isCurrentUserProfile && user.isPublicProfile) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_additional_settings),
                    contentDescription = "settings",
                    modifier = Modifier
                        .clickable(onClick = openAdditionalSettings)
                        .align(Alignment.TopEnd),
                    tint = Color.White
                )
            }

        }

        Spacer(modifier = Modifier.height(8.dp))

        HeaderThree(
            text = user.username,
            color = WomboDreamTheme.colors.textPrimary,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(32.dp))

        // A private profile shows this notice at 60% opacity, limited to 2 lines.
        if (!user.isPublicProfile) {
            HeaderThree(
                text = stringResource(id = R.string.this_user_is_private),
                color = WomboDreamTheme.colors.textPrimary.copy(alpha = 0.6f),
                maxLines = 2,
                textAlign = TextAlign.Center
            )
        }

        // A second 32dp spacer keeps the same gap below the header whether or not the private
        // notice is shown.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
