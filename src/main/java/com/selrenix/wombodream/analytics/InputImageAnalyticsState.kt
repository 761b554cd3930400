package com.selrenix.wombodream.analytics

import com.selrenix.wombodream.datasource.DreamContentViewModel.InputImageSelection

/**
 * The input image of a creation as the paint events report it: where it was picked from, the
 * selection itself, and its position in the suggestions (null when it was not picked from them).
 */
data class InputImageAnalyticsState(
    val inputImageSelectionSource: InputImageSelectionSource,
    val inputImageType: InputImageSelection,
    val position: Int?,
)
