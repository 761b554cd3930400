package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.composables.screens.CreationViewMode

import sh.avo.Avo

private const val DREAM_CREATE_POLL_API_RETRY_ERROR_CODE = 429

/**
 * Any type string not listed falls back to OLD_VERTICAL_RATIO, the same value as
 * "old_vertical_ratio". The string "ratio_1" is the square 1:1 ratio.
 */
internal val LocalAspectRatio.toAvoAspectRatio: Avo.AspectRatio
    get() = when (this.type) {
        "old_vertical_ratio" -> Avo.AspectRatio.OLD_VERTICAL_RATIO
        "ratio_3_4" -> Avo.AspectRatio._3_4
        "ratio_4_3" -> Avo.AspectRatio._4_3
        "ratio_1" -> Avo.AspectRatio._1_1
        "ratio_16_9" -> Avo.AspectRatio._16_9
        "ratio_9_16" -> Avo.AspectRatio._9_16
        else -> Avo.AspectRatio.OLD_VERTICAL_RATIO
    }

internal val CreationViewMode.toAvoLayoutChoice: Avo.LayoutChoice
    get() = when (this) {
        // THUMBNAIL view mode is reported to Avo as the FULL_SCREEN layout choice.
        CreationViewMode.THUMBNAIL -> Avo.LayoutChoice.FULL_SCREEN
        CreationViewMode.GRID -> Avo.LayoutChoice.GRID
    }
