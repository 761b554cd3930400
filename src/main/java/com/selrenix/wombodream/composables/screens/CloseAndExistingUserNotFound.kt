/*
 * Combines two callbacks into one action: closes the bottom sheet first, then runs
 * onExistingUserNotFound.
 */
package com.selrenix.wombodream.composables.screens

private class CloseAndExistingUserNotFound(
    private val closeBottomSheet: () -> Unit,
    private val onExistingUserNotFound: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        closeBottomSheet()
        onExistingUserNotFound()
    }
}
