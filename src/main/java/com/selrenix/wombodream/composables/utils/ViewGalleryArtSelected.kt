/*
 * Handler for opening a gallery artwork that starts the paint-viewed analytics call in the given
 * coroutine scope, then navigates to view_gallery_art without waiting for it.
 */
package com.selrenix.wombodream.composables.utils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import sh.avo.Avo

internal class ViewGalleryArtSelected(
    private val coroutineScope: CoroutineScope,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavHostController,
    private val contentViewModel: DreamContentViewModel,
    private val analytics: AppAnalytics,
) : (Avo.PaintViewedSource, String) -> Unit {
    override fun invoke(source: Avo.PaintViewedSource, creatorId: String) {
        // The call is launched rather than awaited because the event is a suspend call and invoke
        // must return synchronously.
        coroutineScope.launch {
            paintViewedAnalytics(contentViewModel, analytics, source, creatorId)
        }
        // The event reads the selected artwork only when the coroutine runs, and that can be after
        // this navigation starts.
        deduplicateNavigate(backStackEntry, navController, "view_gallery_art", ViewGalleryArtNavOptions)
    }
}
