package com.selrenix.wombodream.composables.views

import sh.avo.Avo

/**
 * The reasons a report can give, in the order the report sheet lists them.
 */
enum class ReportArtworkReasonType {
    SPAM,
    NUDITY_OR_PORN,
    HATEFUL_ACTIVITIES,
    GRAPHIC_VIOLENCE,
    DANGEROUS_GOODS;

    /**
     * The same reason as the analytics event spells it.
     */
    fun toAvoReason(): Avo.ReportReason = when (this) {
        SPAM -> Avo.ReportReason.SPAM
        NUDITY_OR_PORN -> Avo.ReportReason.NUDITY_OR_PORNOGRAPHY
        HATEFUL_ACTIVITIES -> Avo.ReportReason.HATEFUL_ACTIVITIES
        GRAPHIC_VIOLENCE -> Avo.ReportReason.GRAPHIC_VIOLENCE
        DANGEROUS_GOODS -> Avo.ReportReason.DANGEROUS_GOODS
    }
}
