/*
 * Describes an output size in pixels and maps exact sizes to Avo analytics aspect ratios.
 */
package com.selrenix.wombodream.api.model

import sh.avo.Avo

data class AspectRatioDetails(val width: Int, val height: Int) {
    /**
     * Only 1080 by 1920 allows buying a print.
     */
    fun supportsBuyPrint(): Boolean {
        return width == 1080 && height == 1920
    }

    /**
     * Any unlisted pair, such as 1080 by 1080, falls back to OLD_VERTICAL_RATIO.
     */
    fun asAvoAspectRatio() = when (width to height) {
        (1080 to 1920) -> Avo.AspectRatio._9_16
        (1920 to 1080) -> Avo.AspectRatio._16_9
        (1280 to 1280) -> Avo.AspectRatio._1_1
        (1280 to 1707) -> Avo.AspectRatio._3_4
        (1707 to 1280) -> Avo.AspectRatio._4_3
        (960 to 1568) -> Avo.AspectRatio.OLD_VERTICAL_RATIO
        else -> Avo.AspectRatio.OLD_VERTICAL_RATIO
    }
}
