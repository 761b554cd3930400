/*
 * Runs the sheet-closing callback and then the not-found callback, so the sheet is closed before
 * the report.
 */
package com.selrenix.wombodream.composables.screens

class CloseAndReportNotFoundAlt(
    private val closeBottomSheet: () -> Unit,
    private val onExistingUserNotFound: () -> Unit
) : () -> Unit {
    override fun invoke() {
        closeBottomSheet()
        onExistingUserNotFound()
    }
}
