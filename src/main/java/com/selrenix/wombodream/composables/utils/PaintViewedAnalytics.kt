/*
 * Suspending helper that sends a paint-viewed analytics event built from the view model's
 * currently selected gallery artwork and index.
 */
package com.selrenix.wombodream.composables.utils

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.datasource.DreamContentViewModel

import sh.avo.Avo

internal suspend fun paintViewedAnalytics(
    contentViewModel: DreamContentViewModel,
    analytics: AppAnalytics,
    source: Avo.PaintViewedSource,
    creatorId: String
) {
    analytics.paintViewed(
        contentViewModel.selectedViewGalleryArtwork?.artworkName.orEmpty(),
        contentViewModel.selectedViewGalleryArtwork?.taskId ?: "<unknown>",
        source,
        contentViewModel.selectedViewGalleryArtworkIndex.toString(),
        creatorId
    )
}
