/*
 * Helpers for the profile screens. They cover the sheet types and the order in which sheets are
 * shown and hidden, tabs driven by a pager, key and content-type functions for paged grids, and
 * item functions that each hand a paged entry to ProfileArtworkCard. The sheet helpers share one
 * `currentBottomSheet` state: showing writes the type before the animation, and hiding clears it
 * after. The item functions differ only in the view source, in whether an author source is passed,
 * and in the profile callback. The card turns each tap into analytics data plus a call to the
 * caller's handler.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import com.selrenix.wombodream.component.text.OverlineCaption
import com.selrenix.wombodream.composables.views.ReportArtworkReasonType
import com.selrenix.wombodream.ui.theme.WomboDreamTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.avo.Avo

/**
 * The sheets of another user's profile: the overflow menu, then the report form for that user.
 */
sealed class ViewUserProfileBottomSheetType {
    object AdditionalSettingBottomSheet : ViewUserProfileBottomSheetType()
    /**
     * Carries the user, so the report form and the final report refer to the same profile.
     */
    data class ReportProfileBottomSheet(val user: FeedArtworkUser) : ViewUserProfileBottomSheetType()
}

/**
 * The type is set before show(), so the sheet slides up with its content already composed.
 */
internal suspend fun showBottomSheet(
    type: ViewUserProfileBottomSheetType,
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<ViewUserProfileBottomSheetType?>,
) {
    currentBottomSheet.value = type
    bottomSheetState.show()
}

/**
 * The sheet is hidden before the type is cleared, so its content stays drawn through the
 * slide-down. Clearing first would blank the sheet mid-animation.
 */
internal suspend fun hideBottomSheet(
    bottomSheetState: ModalBottomSheetState,
    currentBottomSheet: MutableState<ViewUserProfileBottomSheetType?>,
) {
    bottomSheetState.hide()
    currentBottomSheet.value = null
}

/**
 * "Report profile" in the overflow menu swaps the sheet to the report form for this user.
 */
internal fun openBottomSheetForUser(
    openBottomSheet: (ViewUserProfileBottomSheetType) -> Unit,
    feedArtworkUser: FeedArtworkUser,
) = openBottomSheet(ViewUserProfileBottomSheetType.ReportProfileBottomSheet(feedArtworkUser))

/**
 * The report is sent from the profile page itself.
 */
internal fun reportProfile(
    closeBottomSheet: () -> Unit,
    onProfileReported: (FeedArtworkUser, ReportArtworkReasonType, Avo.ProfileViewedSource) -> Unit,
    feedArtworkUser: FeedArtworkUser,
    reportArtworkReasonType: ReportArtworkReasonType,
) {
    // The sheet is closed before the report is handed on, and the source is always the profile
    // tab.
    closeBottomSheet()
    onProfileReported(feedArtworkUser, reportArtworkReasonType, Avo.ProfileViewedSource.PROFILE_TAB)
}

/**
 * Selection follows the pager's current page, and each tap animates to its page. Page 0 is
 * "Created" and page 1 is "Liked", so the pager's page order must match.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun ViewUserProfileTabs(pagerState: PagerState, pagerCoroutineScope: CoroutineScope) {
    Tab(
        selected = pagerState.currentPage == 0,
        onClick = { pagerCoroutineScope.launch { pagerState.animateScrollToPage(0) } },
        text = { Text("Created") }
    )
    Tab(
        selected = pagerState.currentPage == 1,
        onClick = { pagerCoroutineScope.launch { pagerState.animateScrollToPage(1) } },
        text = { Text("Liked") }
    )
}

/**
 * peek reads an entry without triggering a page load, unlike items[index]. A placeholder at index
 * 7 gets the key 7. A loaded entry gets its artwork id, so two loaded entries with the same id
 * would clash as keys in the lazy list.
 */
internal fun <T : EntryWithArtwork<out Entry>> itemKey(items: LazyPagingItems<T>, index: Int): Any =
    items.peek(index)?.artwork?.artworkId ?: index

/**
 * The content type is true for a loaded entry and false for a placeholder, so composed slots are
 * reused only between entries of the same kind.
 */
internal fun <T : EntryWithArtwork<out Entry>> itemContentType(items: LazyPagingItems<T>, index: Int): Any =
    items.peek(index) != null

/**
 * Another user's created grid. No author source is passed, so the card shows no author name.
 */
@Composable
internal fun UserArtworkItem(
    items: LazyPagingItems<UserEntryWithArtwork>,
    index: Int,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit,
) {
    // Indexing with items[index] can trigger the next page load. A placeholder (null) draws
    // nothing.
    items[index]?.let { item ->
        ProfileArtworkCard(
            index, item, Avo.PaintViewedSource.PROFILE_CREATED_FEED, null,
            onUserLikedUnlikedDream, openUserProfile, onArtworkClicked
        )
    }
}

/**
 * On liked grids the author source is set, so each card shows the author's name, which opens that
 * author's profile.
 */
@Composable
internal fun LikedArtworkItem(
    items: LazyPagingItems<LikedEntryWithArtwork>,
    index: Int,
    isViewingCurrentUserProfile: Boolean,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit,
) {
    items[index]?.let { item ->
        ProfileArtworkCard(
            index, item, Avo.PaintViewedSource.PROFILE_LIKED_FEED, Avo.ProfileViewedSource.PROFILE_LIKED_FEED,
            onUserLikedUnlikedDream, openUserProfile, onArtworkClicked
        )
    }
}

/** The signed-in user's own created tab on the profile page. */
@Composable
internal fun createdArtworkItem(
    index: Int,
    items: LazyPagingItems<UserEntryWithArtwork>,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit,
) {
    // Because no author source is passed, the author name is never shown, and the no-op profile
    // callback is never reached.
    items[index]?.let { item ->
        ProfileArtworkCard(
            index, item, Avo.PaintViewedSource.PROFILE_CREATED_FEED, null,
            onUserLikedUnlikedDream, { _, _ -> }, onArtworkClicked
        )
    }
}

/**
 * Passes the same sources as LikedArtworkItem, only with the parameters in a different order.
 */
@Composable
internal fun likedArtworkItem(
    index: Int,
    items: LazyPagingItems<LikedEntryWithArtwork>,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit,
) {
    items[index]?.let { item ->
        ProfileArtworkCard(
            index, item, Avo.PaintViewedSource.PROFILE_LIKED_FEED, Avo.ProfileViewedSource.PROFILE_LIKED_FEED,
            onUserLikedUnlikedDream, openUserProfile, onArtworkClicked
        )
    }
}

/**
 * Below the created grid: a spinner while the next page loads.
 */
@Composable
internal fun createdArtworkFooter(items: LazyPagingItems<UserEntryWithArtwork>) {
    // Only an append load shows the spinner. Refresh and prepend loads show nothing here.
    if (items.loadState.append is androidx.paging.LoadState.Loading) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            androidx.compose.material.CircularProgressIndicator(color = WomboDreamTheme.colors.purpleShade)
        }
    }
}

/**
 * One artwork of a profile grid: the image opens it, the heart likes or unlikes it, and on liked
 * grids (authorSource set) the author's name opens the author's profile.
 */
@Composable
private fun ProfileArtworkCard(
    index: Int,
    item: EntryWithArtwork<out Entry>,
    paintViewedSource: Avo.PaintViewedSource,
    authorSource: Avo.ProfileViewedSource?,
    onUserLikedUnlikedDream: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit,
) {
    val artwork = item.artwork
    // The artist details may be null. The code below then falls back to an empty name, not
    // premium, and no author label.
    val artist = artwork.artistDetails
    // Rows are pairs in a two-column grid, counted from 1.
    val rowNumber = index / 2 + 1
    Column(modifier = Modifier.fillMaxWidth()) {
        // The width is converted to Float before dividing, so 3 and 4 give 0.75 rather than 0.
        // Crop then fills that box.
        AsyncImage(
            model = artwork.imageUrl,
            contentDescription = artwork.name,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(artwork.aspectRatioDetails.width.toFloat() / artwork.aspectRatioDetails.height)
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    // rowNumber comes from the index. For index 5 it is 5 / 2 + 1 = 3, which is
                    // sent here as the string "3" and to the like handler as the number 3.
                    onArtworkClicked(
                        item,
                        AnalyticsArtistContent(
                            artwork.artistId,
                            artwork.likesCount.toLong(),
                            artist?.username.orEmpty(),
                            artist?.isPremium ?: false,
                            paintViewedSource,
                            rowNumber.toString()
                        )
                    )
                },
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The author label needs both a liked-grid source and known artist details.
            if (authorSource != null && artist != null) {
                OverlineCaption(
                    text = "@${artist.username}",
                    texColor = WomboDreamTheme.colors.textPrimary,
                    modifier = Modifier.clickable {
                        openUserProfile(
                            FeedArtworkUser(
                                id = artist.id,
                                username = artist.username,
                                photoUrl = artist.photoUrl,
                                isPublicProfile = artist.isProfilePublic,
                                isPremium = artist.isPremium,
                                isFlagged = artist.isFlagged,
                            ),
                            authorSource
                        )
                    }
                )
            } else {
                // With SpaceBetween, a single child sits at the start. This 1 dp spacer keeps the
                // like row pushed to the end.
                Spacer(modifier = Modifier.width(1.dp))
            }
            Row(
                modifier = Modifier.clickable {
                    // The same tap serves both like and unlike, and the handler decides from the
                    // item. The source is always ARTIST_PROFILE.
                    onUserLikedUnlikedDream(
                        item,
                        AnalyticsPaintLikedInfo(rowNumber, Avo.PaintLikedSource.ARTIST_PROFILE, Avo.LikeAction.LIKE_BUTTON)
                    )
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The filled icon uses Color.Unspecified so the drawable keeps its own colours.
                // The description names the action the tap performs.
                Icon(
                    painter = painterResource(
                        if (artwork.userLikesArt) R.drawable.ic_dream_like_filled else R.drawable.ic_dream_like
                    ),
                    contentDescription = if (artwork.userLikesArt) "unlike" else "like",
                    tint = if (artwork.userLikesArt) Color.Unspecified else WomboDreamTheme.colors.textPrimary
                )
                Spacer(modifier = Modifier.width(4.dp))
                // Shows the entry's like count as the paged data holds it. Nothing here changes
                // the count locally.
                OverlineCaption(text = artwork.likesCount.toString(), texColor = WomboDreamTheme.colors.textPrimary)
            }
        }
    }
}
