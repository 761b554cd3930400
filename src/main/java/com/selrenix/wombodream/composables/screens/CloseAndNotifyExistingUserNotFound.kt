/*
 * Packs both callbacks into one action: closeBottomSheet runs and returns, then
 * onExistingUserNotFound runs.
 */
package com.selrenix.wombodream.composables.screens

private class CloseAndNotifyExistingUserNotFound(
    private val closeBottomSheet: () -> Unit,
    private val onExistingUserNotFound: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        closeBottomSheet()
        onExistingUserNotFound()
    }
}
