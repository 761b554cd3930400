package com.selrenix.wombodream.analytics

import sh.avo.Avo

/**
 * The author of a viewed artwork and where it was seen, for the paint-viewed event.
 */
data class AnalyticsArtistContent(
    val artistId: String,
    val numberOfLikes: Long,
    val artistUsername: String,
    val isArtistPremium: Boolean,
    val paintViewedSource: Avo.PaintViewedSource,
    val rowNumber: String,
)
