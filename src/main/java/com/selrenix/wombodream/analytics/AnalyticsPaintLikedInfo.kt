package com.selrenix.wombodream.analytics

import sh.avo.Avo

/**
 * Where and how an artwork was liked, for the paint-liked event.
 */
data class AnalyticsPaintLikedInfo(
    val rowNumber: Int,
    val paintLikedSource: Avo.PaintLikedSource,
    val likeAction: Avo.LikeAction,
)
