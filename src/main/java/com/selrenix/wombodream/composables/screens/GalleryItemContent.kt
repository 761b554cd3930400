/*
 * Draws one row of the paged gallery list as a clickable rounded card showing the artwork image.
 * It is a composable lambda on LazyItemScope, so the list builder can pass it straight to items.
 * The shared initialLoad flag lets the first composed row log a gallery-view analytics event and
 * then clears it for every later row. Null items, such as paging placeholders, draw nothing.
 * Clicks go to ArtworkClick, and the card body, with export and share, goes to ArtworkCardContent.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GalleryArt
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.util.loadPicture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GalleryItemContent(
    private val initialLoad: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val appAnalytics: AppAnalytics,
    private val contentViewModel: DreamContentViewModel,
    private val navController: NavController,
    private val exportContentViewModel: ExportContentViewModel,
    private val context: Context,
    private val shouldShareArtwork: MutableState<Boolean>,
) : @Composable LazyItemScope.(GalleryArt?) -> Unit {
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        item: GalleryArt?,
    ) {
        // Runs only for the first item composed after the screen opens
        if (initialLoad.value) {
            // The event is launched in the outer coroutineScope, not in the effect's own scope.
            LaunchedEffect(Unit) {
                coroutineScope.launch {
                    launch {
                        appAnalytics.paintGalleryView()
                    }
                }
            }
            // Clearing the flag during composition keeps later rows and recompositions out of this
            // block, because every row reads the same state.
            initialLoad.value = false
        }

        // Null slots return before the spacer, so they take no space.
        if (item == null) {
            return
        }

        // The loaded value may be null, and then the card gets a null bitmap.
        val art = loadPicture(item.imageUrl).value?.asImageBitmap()

        Spacer(modifier = Modifier.height(16.dp))

        val cardOutlineColor = Color(0xFF46483E)
        // A new ArtworkClick is built on each composition with the current item.
        Card(
            modifier = Modifier.clickable(
                onClick = ArtworkClick(contentViewModel, item, navController),
            ),
            shape = RoundedCornerShape(24.dp),
            border = BorderStroke(2.dp, cardOutlineColor)
        ) {
            ArtworkCardContent(art, item, exportContentViewModel, context, shouldShareArtwork)
        }
    }
}
