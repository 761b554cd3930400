package com.selrenix.wombodream.composables.views

/**
 * What a report is about; it picks the report sheet's header.
 */
enum class ReportReasonType {
    PROFILE,
    ARTWORK
}
