/*
 * Fills a lazy list with the paged gallery artworks, one card per item. It is an extension lambda
 * on LazyListScope, so a lazy column can take it as its content. Every constructor argument except
 * the paging items is passed unchanged into one GalleryItemContent.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.items
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import kotlinx.coroutines.CoroutineScope

internal class GalleryListContent(
    private val galleryArtItems: LazyPagingItems<GalleryArt>,
    private val initialLoad: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val appAnalytics: AppAnalytics,
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavController,
    private val exportContentViewModel: ExportContentViewModel,
    private val context: Context,
    private val shouldShareArtwork: MutableState<Boolean>,
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A single GalleryItemContent instance serves every row, so its initialLoad state is
        // shared and only the first row composed logs the view.
        scope.items(
            items = galleryArtItems,
            itemContent = GalleryItemContent(
                initialLoad,
                coroutineScope,
                appAnalytics,
                contentViewModel,
                navController,
                exportContentViewModel,
                context,
                shouldShareArtwork,
            ),
        )
    }
}
