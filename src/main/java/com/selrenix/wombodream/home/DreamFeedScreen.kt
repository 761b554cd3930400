/*
 * Builds the home feed: a full-width, snapping carousel of discover artworks under the header,
 * then a two-column staggered grid of community artworks, both fed from paging flows in
 * HomeFeedPageState. Both sit in one vertically scrolling column whose ScrollState the caller
 * owns. A nested scroll connection makes upward drags scroll that column before the carousel or
 * grid, so the carousel leaves the screen before the grid moves. On the cards, a tap selects an
 * artwork, while a double tap or the heart icon toggles a like that is reported with the item's
 * index and an Avo source. The key helper lets the lazy lists keep item identity as pages reload.
 */
package com.selrenix.wombodream.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.component.text.LabelSmallBody
import com.selrenix.wombodream.component.text.SubheaderTwo
import com.selrenix.wombodream.composables.screens.ArtworkUserPill
import com.selrenix.wombodream.composables.screens.DreamColorMode
import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.screens.HomeFeedHeader
import com.selrenix.wombodream.composables.screens.ReportedArtworkMessageContent
import com.selrenix.wombodream.composables.screens.toFeedUser
import com.selrenix.wombodream.composables.utils.AnimatedLikeCounter
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import com.selrenix.wombodream.util.rememberLazyListState
import com.selrenix.wombodream.util.rememberLazyStaggeredGridState
import sh.avo.Avo
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.UriHandler
import androidx.paging.compose.LazyPagingItems
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.api.model.DiscoverEntryWithArtwork
import com.selrenix.wombodream.composables.screens.OpenDiscordLink
import kotlinx.coroutines.CoroutineScope

/**
 * Renders the feed and passes every user action out through the callbacks, so navigation, liking
 * and analytics happen in the caller. The carousel, header and scrim share one Box, and the grid
 * follows below a spacer. Both the outer Column and the grid read this screen's constraints, so it
 * expects a bounded size from its parent.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DreamFeedScreen(
    homeColumnState: ScrollState,
    appAnalytics: AppAnalytics,
    homeFeedPageState: HomeFeedPageState,
    paddingValues: PaddingValues,
    isPremiumUser: Boolean,
    currentMode: DreamColorMode,
    openSettings: () -> Unit,
    openDreamPremium: (Avo.PremiumSource) -> Unit,
    onModeToggled: (DreamColorMode) -> Unit,
    openPremiumDarkModeBenefitBottomSheet: () -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onUserLikedUnlikedEntryWithArtwork: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    onArtworkClicked: (selectedArtwork: EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit
) {
    // Collecting the paging flow here ties loading to this composition. itemCount stays 0 until
    // the first page arrives, and the grid is driven by this count.
    val lazyCommunityArtworkItems = homeFeedPageState
        .communityArtworks.collectAsLazyPagingItems()

    // Same as the community items, but for the carousel. Rows that are not loaded yet come back as
    // null and are skipped in DiscoverRowItems.
    val lazyDiscoverArtworkItems = homeFeedPageState
        .discoverArtworks.collectAsLazyPagingItems()

    // The flag passed in is true while the discover feed has no items loaded yet, which includes
    // the first composition before paging delivers data.
    val discoverArtworkListState =
        rememberLazyListState(lazyDiscoverArtworkItems.itemCount == 0)

    // Same flag as the carousel state, here for the community grid.
    val entryStaggeredGridState =
        rememberLazyStaggeredGridState(lazyCommunityArtworkItems.itemCount == 0)

    // Used only by the header's Discord button, whose handler is an extension on CoroutineScope.
    val coroutineScope = rememberCoroutineScope()

    val uriHandler = LocalUriHandler.current

    // Upward drags scroll the outer column first
    val preventDefaultScrollConnection = remember {
        // Whatever the outer column consumes is reported back, so the inner list or grid gets
        // only the remainder. Downward drags (positive y) pass through untouched.
        object : NestedScrollConnection {
            /**
             * Worked example: the finger moves up by 30px, so available.y is -30, and the column
             * can scroll 10px further. dispatchRawDelta(30) consumes 10, the method returns (0,
             * -10), and the grid or row receives the remaining -20. Once the column reaches its
             * end it consumes 0, and the whole drag goes to the child.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y < 0) {
                    val consumed = homeColumnState.dispatchRawDelta(-available.y)
                    return Offset(0f, -consumed)
                }

                return Offset.Zero
            }
        }
    }

    // BoxWithConstraints exposes maxWidth and maxHeight. Each carousel card is sized to maxWidth,
    // and the grid's height cap is derived from maxHeight. The nested scroll modifier here sees
    // drags from both lazy children before they scroll.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(preventDefaultScrollConnection)
    ) {
        // This ScrollState is the same one the connection above drives with dispatchRawDelta, so
        // drags and direct column scrolling move the same offset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(homeColumnState)
        ) {
            // The Box stacks its children in order: the carousel at the bottom, the header drawn
            // over its top edge, and the scrim over its bottom edge.
            Box {
                val snapLayoutInfoProvider = remember(discoverArtworkListState) {
                    // SnapPosition.Start snaps each item's leading edge to the start of
                    // the row. Remembering on the state rebuilds the provider only when a
                    // different list state is passed.
                    SnapLayoutInfoProvider(
                        lazyListState = discoverArtworkListState,
                        snapPosition = SnapPosition.Start
                    )
                }

                // A fling ends with a card's start aligned to the row's start. Because each card
                // is as wide as the screen, the carousel settles on one card at a time.
                val flingBehavior =
                    rememberSnapFlingBehavior(
                        snapLayoutInfoProvider = snapLayoutInfoProvider
                    )

                LazyRow(
                    state = discoverArtworkListState,
                    verticalAlignment = Alignment.CenterVertically,
                    flingBehavior = flingBehavior
                ) {
                    // Passing the outer BoxWithConstraints scope gives each card the full
                    // available width rather than the width of the LazyRow.
                    DiscoverRowItems(
                        lazyArtworkItems = lazyDiscoverArtworkItems,
                        boxWithConstraintsScope = this@BoxWithConstraints,
                        onUserLikedUnlikedEntryWithArtwork = onUserLikedUnlikedEntryWithArtwork,
                        openUserProfile = openUserProfile,
                        onArtworkClicked = onArtworkClicked
                    )
                }

                // statusBarsPadding keeps the header below the status bar while the carousel image
                // is drawn behind it. The Discord click opens the link through the UriHandler
                // captured from the composition.
                HomeFeedHeader(
                    modifier = Modifier
                        .composed { statusBarsPadding() }
                        .align(Alignment.TopStart),
                    isPremiumUser = isPremiumUser,
                    currentMode = currentMode,
                    openSettings = openSettings,
                    openDiscord = {
                        coroutineScope.HomeFeedHeaderClicked(
                            context = uriHandler,
                            appAnalytics = appAnalytics
                        )
                    },
                    openDreamPremium = openDreamPremium,
                    onModeToggled = onModeToggled,
                    openPremiumDarkModeBenefitBottomSheet = openPremiumDarkModeBenefitBottomSheet,
                )

                // The scrim is tinted with the theme surface colour so the bottom of the carousel
                // fades into the background behind the grid. The 6dp offset moves only the
                // drawing, not the layout, so the scrim slightly overlaps the spacer below.
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .offset(y = 6.dp),
                    painter = painterResource(id = R.drawable.ic_discover_scrim),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(color = WomboDreamTheme.colors.surfaceColor)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // A lazy grid inside verticalScroll must not get an unbounded height, so heightIn caps
            // it. On an 800dp-tall screen the grid can be at most 840dp. Once the column has
            // scrolled as far as it can, further upward drags scroll the grid's own content.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                modifier = Modifier
                    .padding(paddingValues)
                    .heightIn(max = this@BoxWithConstraints.maxHeight + 40.dp),
                state = entryStaggeredGridState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                verticalItemSpacing = 16.dp,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                CommunityGridItems(
                    lazyArtworkItems = lazyCommunityArtworkItems,
                    onUserLikedUnlikedEntryWithArtwork = onUserLikedUnlikedEntryWithArtwork,
                    openUserProfile = openUserProfile,
                    onArtworkClicked = onArtworkClicked,
                )
            }
        }
    }
}

/**
 * Shows one carousel card, 512dp tall, with the image cropped to fill it. The artist pill, name
 * and prompt sit at bottom left, and the like icon with its counter at bottom right. Both a double
 * tap and the icon go through onUserLikingUnlikingDream, which may start the like animation that
 * the card holds in local state.
 */
@Composable
fun DiscoverArtworkItemCard(
    index: Int,
    artwork: EntryWithArtwork<out Entry>,
    modifier: Modifier = Modifier,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    source: Avo.ProfileViewedSource,
    onArtworkSelected: (EntryWithArtwork<out Entry>) -> Unit
) {
    // The card remembers this state by its position in the composition, not by artwork. It is set
    // true by onUserLikingUnlikingDream and cleared when the Lottie animation finishes.
    val shouldShowLikeAnimation = remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .pointerInput(artwork) {
                // Because onDoubleTap is set, a single tap is reported only after the double-tap
                // timeout passes. Keying pointerInput on artwork restarts the detector when the
                // artwork changes, so the lambdas never act on a stale entry.
                detectTapGestures(
                    onDoubleTap = {
                        onUserLikingUnlikingDream(
                            artwork = artwork,
                            onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                            index = index,
                            shouldShowLikeAnimation = shouldShowLikeAnimation,
                            action = Avo.LikeAction.DOUBLE_TAP
                        )
                    },
                    onTap = {
                        onArtworkSelected(artwork)
                    }
                )
            }
    ) {
        Box(
            modifier = Modifier
                .height(512.dp)
                .fillMaxWidth()
        ) {
            // A flagged artwork shows only the reported message. The image, like controls and
            // artist details are left out entirely.
            if (artwork.artwork.isFlagged) {
                ReportedArtworkMessageContent(
                    modifier = Modifier.align(
                        Alignment.Center
                    )
                )
            } else {
                AsyncImage(
                    model = artwork.artwork.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )

                // The icon reflects userLikesArt as given by the current artwork. It changes only
                // when the caller supplies an updated entry.
                val painter = painterResource(
                    id = if (artwork.artwork.userLikesArt) {
                        R.drawable.ic_dream_like_filled
                    } else {
                        R.drawable.ic_dream_like
                    }
                )

                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = 24.dp, end = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // rememberLottieComposition and animateLottieCompositionAsState are created
                    // only while the flag is true. The animation therefore starts from 0 each time
                    // the flag turns on.
                    if (shouldShowLikeAnimation.value) {
                        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.like_dream))
                        val loadingProgress by animateLottieCompositionAsState(composition)
                        LottieAnimation(
                            composition = composition,
                            progress = loadingProgress
                        )
                        // The effect is keyed on progress, so it runs again for each new value.
                        // When progress reaches 1.0 the flag is cleared, and the animation leaves
                        // the composition.
                        LaunchedEffect(loadingProgress) {
                            if (loadingProgress >= 1.0f) {
                                shouldShowLikeAnimation.value = false
                            }
                        }
                    }

                    // Tapping the heart takes the same path as a double tap. Only the action
                    // recorded for analytics differs: LIKE_BUTTON here, DOUBLE_TAP for the
                    // gesture.
                    Icon(
                        painter = painter,
                        contentDescription = "Like Dream",
                        modifier = Modifier
                            .clickable {
                                onUserLikingUnlikingDream(
                                    artwork = artwork,
                                    onUserLikedUnlikedDream = onUserLikedUnlikedDream,
                                    index = index,
                                    shouldShowLikeAnimation = shouldShowLikeAnimation,
                                    action = Avo.LikeAction.LIKE_BUTTON
                                )
                            },
                        tint = Color.Unspecified
                    )

                    AnimatedLikeCounter(artwork.artwork.likesCount)
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 12.dp, bottom = 24.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The pill appears only when artistDetails is present. Its click reports the
                    // given source together with the user it converts from the details.
                    artwork.artwork.artistDetails?.let { artistDetails ->
                        ArtworkUserPill(artistDetails.toFeedUser()) {
                            openUserProfile(it, source)
                        }
                    }

                    // isNullOrBlank rules out both null and whitespace, so the non-null assertion
                    // below cannot throw.
                    if (!artwork.artwork.name.isNullOrBlank()) {
                        SubheaderTwo(
                            text = artwork.artwork.name!!,
                            color = WomboDreamTheme.colors.onImageText
                        )
                    }

                    // A missing prompt becomes an empty label rather than hiding it. The label is
                    // drawn at half the alpha of the on-image text colour.
                    LabelSmallBody(
                        text = artwork.artwork.promptDetails?.originalPrompt.orEmpty(),
                        color = WomboDreamTheme.colors.onImageText.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}

/**
 * Shared by the double tap and the heart icon of the carousel card. It reads userLikesArt before
 * handing the event on, so the check sees the state before the toggle.
 */
private fun onUserLikingUnlikingDream(
    artwork: EntryWithArtwork<out Entry>,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    index: Int,
    shouldShowLikeAnimation: MutableState<Boolean>,
    action: Avo.LikeAction
) {
    // Animate only when the dream goes from unliked to liked
    if (!artwork.artwork.userLikesArt) {
        shouldShowLikeAnimation.value = true
    }

    // The callback runs for both likes and unlikes. Whether the artwork ends up liked or unliked
    // is decided by the caller. The index passed in is the card's zero-based position in the row.
    onUserLikedUnlikedDream(
        artwork,
        AnalyticsPaintLikedInfo(
            index,
            Avo.PaintLikedSource.ARTIST_PROFILE,
            action
        )
    )
}

/**
 * The discover carousel's items: one card per discover entry, each as wide as the feed.
 */
fun LazyListScope.DiscoverRowItems(
    lazyArtworkItems: LazyPagingItems<DiscoverEntryWithArtwork>,
    boxWithConstraintsScope: BoxWithConstraintsScope,
    onUserLikedUnlikedEntryWithArtwork: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit
) {
    // Indexing lazyArtworkItems asks paging to load more near that position. It returns null for
    // rows not yet loaded, and those rows render nothing. The analytics position sent on click is
    // one-based: the card at index 2 reports "3".
    items(count = lazyArtworkItems.itemCount, key = lazyArtworkItems.artworkKey()) { index ->
        lazyArtworkItems[index]?.let { artwork ->
            DiscoverArtworkItemCard(
                index = index,
                artwork = artwork,
                modifier = Modifier.width(boxWithConstraintsScope.maxWidth),
                onUserLikedUnlikedDream = onUserLikedUnlikedEntryWithArtwork,
                openUserProfile = openUserProfile,
                source = Avo.ProfileViewedSource.DISCOVER_FEED
            ) { item ->
                onArtworkClicked(item, item.analyticsArtistContent(Avo.PaintViewedSource.DISCOVER_FEED, (index + 1).toString()))
            }
        }
    }
}

/**
 * The community grid's items, as CommunityArtworkGridContent lays them out.
 */
fun LazyStaggeredGridScope.CommunityGridItems(
    lazyArtworkItems: LazyPagingItems<CommunityEntryWithArtwork>,
    onUserLikedUnlikedEntryWithArtwork: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit
) = CommunityArtworkGridContent(
    lazyArtworkItems,
    onUserLikedUnlikedEntryWithArtwork,
    openUserProfile,
    onArtworkClicked
)(this)

/**
 * The header's Discord button: the same handler the settings page uses.
 */
fun CoroutineScope.HomeFeedHeaderClicked(context: UriHandler, appAnalytics: AppAnalytics) =
    OpenDiscordLink(this, context, appAnalytics)()

/**
 * One grid card: the artwork, its like button and count, and the artist pill. A tap opens the
 * artwork, a double tap likes it; a flagged artwork shows only the reported message.
 */
@Composable
fun StaggeredGridArtworkItemCard(
    index: Int,
    artwork: EntryWithArtwork<out Entry>,
    isInFeed: Boolean,
    onUserLikedUnlikedEntryWithArtwork: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    profileViewedSource: Avo.ProfileViewedSource,
    onArtworkClicked: (EntryWithArtwork<out Entry>) -> Unit
) {
    // The flag chooses the liked source: inside the feed it is COMMUNITY_ARTWORK_FEED, and
    // anywhere else the card reports ARTIST_PROFILE.
    val likeSource = if (isInFeed) Avo.PaintLikedSource.COMMUNITY_ARTWORK_FEED else Avo.PaintLikedSource.ARTIST_PROFILE
    // One closure serves both the double tap and the heart icon, so they report the same index and
    // source and differ only in action.
    val onLike = { action: Avo.LikeAction ->
        onUserLikedUnlikedEntryWithArtwork(artwork, AnalyticsPaintLikedInfo(index, likeSource, action))
    }
    // The clip rounds the image corners, and the tap detector covers the whole card. As on the
    // carousel card, a single tap waits out the double-tap timeout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .pointerInput(artwork) {
                detectTapGestures(
                    onDoubleTap = { onLike(Avo.LikeAction.DOUBLE_TAP) },
                    onTap = { onArtworkClicked(artwork) }
                )
            }
    ) {
        // A fixed 240dp height gives a flagged tile a size, since it has no image to set its
        // height.
        if (artwork.artwork.isFlagged) {
            ReportedArtworkMessageContent(
                modifier = Modifier
                    .height(240.dp)
                    .align(Alignment.Center)
            )
        } else {
            // FillWidth scales the image to the column width and keeps its aspect ratio. Each
            // tile's height then follows its image, which produces the staggered layout.
            AsyncImage(
                model = artwork.artwork.imageUrl,
                contentDescription = artwork.artwork.name,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                artwork.artwork.artistDetails?.let { artistDetails ->
                    ArtworkUserPill(artistDetails.toFeedUser()) {
                        openUserProfile(it, profileViewedSource)
                    }
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Icon(
                        painter = painterResource(
                            if (artwork.artwork.userLikesArt) R.drawable.ic_dream_like_filled else R.drawable.ic_dream_like
                        ),
                        contentDescription = "Like Dream",
                        modifier = Modifier.clickable { onLike(Avo.LikeAction.LIKE_BUTTON) },
                        tint = Color.Unspecified
                    )
                    AnimatedLikeCounter(artwork.artwork.likesCount)
                }
            }
        }
    }
}

/**
 * Keys the paged items by their feed row, so a like that rewrites the artwork keeps its place.
 * Rows not loaded yet fall back to the index.
 */
fun <T : EntryWithArtwork<out Entry>> LazyPagingItems<T>.artworkKey(): (Int) -> Any = { index ->
    this.peek(index)?.entry?.id ?: index
}

/**
 * Reported artworks are laid out differently from pictures, so they get their own content type.
 */
fun <T : EntryWithArtwork<out Entry>> LazyPagingItems<T>.artworkContentType(): (Int) -> Any? = { index ->
    this.peek(index)?.artwork?.isFlagged
}

/**
 * Builds the payload sent when an artwork is opened. It uses an empty username and false for
 * premium when the artist details are missing, and converts the like count to Long.
 */
private fun EntryWithArtwork<out Entry>.analyticsArtistContent(source: Avo.PaintViewedSource, position: String) =
    AnalyticsArtistContent(
        artwork.artistId,
        artwork.likesCount.toLong(),
        artwork.artistDetails?.username.orEmpty(),
        artwork.artistDetails?.isPremium ?: false,
        source,
        position,
    )
