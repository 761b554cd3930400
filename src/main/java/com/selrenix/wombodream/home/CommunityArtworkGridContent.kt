/*
 * Fills a lazy staggered grid with the community section: a full-width header and then one card
 * for each community artwork that has loaded so far. The class is itself a function on
 * LazyStaggeredGridScope, so a caller can hand an instance to the grid as its content. Likes,
 * profile opens and artwork clicks are not handled here but passed to the callbacks given to the
 * constructor, with click analytics built from the clicked item.
 */
package com.selrenix.wombodream.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems

import com.selrenix.wombodream.R
import com.selrenix.wombodream.analytics.AnalyticsArtistContent
import com.selrenix.wombodream.analytics.AnalyticsPaintLikedInfo
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.api.model.Entry
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.composables.screens.FeedArtworkUser
import com.selrenix.wombodream.composables.views.HeaderText

import sh.avo.Avo

internal class CommunityArtworkGridContent(
    private val communityArtworks: LazyPagingItems<CommunityEntryWithArtwork>,
    private val onUserLikedUnlikedEntryWithArtwork: (EntryWithArtwork<out Entry>, AnalyticsPaintLikedInfo) -> Unit,
    private val openUserProfile: (FeedArtworkUser, Avo.ProfileViewedSource) -> Unit,
    private val onArtworkClicked: (EntryWithArtwork<out Entry>, AnalyticsArtistContent) -> Unit
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(lazyVerticalStaggeredGrid: LazyStaggeredGridScope) = with(lazyVerticalStaggeredGrid) {
        // The FullLine span makes the header take the whole width of the grid instead of one
        // column cell.
        item(span = StaggeredGridItemSpan.FullLine) {
            HeaderText(stringResource(R.string.community_dreams), Modifier)
        }

        // Reading an index from LazyPagingItems can trigger loading more pages, and a null entry
        // (one not yet loaded) renders nothing for that slot.
        items(
            count = communityArtworks.itemCount,
            key = communityArtworks.artworkKey(),
            contentType = communityArtworks.artworkContentType()
        ) { index ->
            communityArtworks[index]?.let { artwork ->
                StaggeredGridArtworkItemCard(
                    index,
                    artwork,
                    isInFeed = true,
                    onUserLikedUnlikedEntryWithArtwork = onUserLikedUnlikedEntryWithArtwork,
                    openUserProfile = openUserProfile,
                    profileViewedSource = Avo.ProfileViewedSource.COMMUNITY_ARTWORK
                ) { item ->
                    val username = item.artwork.artistDetails?.username.orEmpty()
                    // Read from the item passed to the click lambda, not from the outer artwork,
                    // though both refer to the clicked card.
                    val likes = item.artwork.likesCount
                    val artistId = item.artwork.artistId
                    // A missing artistDetails counts as not premium, just as it gives an empty
                    // username above.
                    val isPremium = item.artwork.artistDetails?.isPremium ?: false
                    // The row number pairs paging indexes, not counting the header: indexes 0 and
                    // 1 give "1", and index 4 gives "3".
                    onArtworkClicked(
                        item,
                        AnalyticsArtistContent(
                            artistId = artistId,
                            numberOfLikes = likes.toLong(),
                            artistUsername = username,
                            isArtistPremium = isPremium,
                            paintViewedSource = Avo.PaintViewedSource.COMMUNITY_ARTWORK,
                            rowNumber = (index / 2 + 1).toString(),
                        )
                    )
                }
            }
        }
    }
}
