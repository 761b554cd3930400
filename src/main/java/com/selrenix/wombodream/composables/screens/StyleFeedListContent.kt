/*
 * Builds the rows of a lazy list from paged style-feed art: one card per loaded item, then a
 * closing spacer; as a function of LazyListScope, an instance can serve directly as list content.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.compose.foundation.lazy.items
import com.google.accompanist.insets.navigationBarsHeight
import com.selrenix.wombodream.api.model.StyleFeedArt

internal class StyleFeedListContent(
    private val styleFeedArtworks: LazyPagingItems<StyleFeedArt>,
    private val onStyleFeedArtClicked: (Int, StyleFeedArt) -> Unit,
    private val innerPadding: PaddingValues,
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) {
        // Reading an index lets paging load nearby pages; a null entry (not yet loaded) renders
        // nothing in its slot.
        lazyColumn.items(styleFeedArtworks.itemCount) { index ->
            styleFeedArtworks[index]?.let { art ->
                FeaturedArtworkCard(index, art, onStyleFeedArtClicked)
            }
        }
        // Added after the cards, so the last card can scroll clear of the navigation bars plus
        // innerPadding's bottom.
        lazyColumn.item {
            Spacer(Modifier.navigationBarsHeight(innerPadding.calculateBottomPadding()))
        }
    }
}
