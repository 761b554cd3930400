/*
 * One no-argument callback that closes the sheet first, then runs the existing-user-not-found
 * handler.
 */
package com.selrenix.wombodream.composables.screens

internal class CloseSheetExistingUserNotFoundAlternateAction(
    private val closeSheet: () -> Unit,
    private val onExistingUserNotFound: () -> Unit
) : () -> Unit {
    override fun invoke() {
        closeSheet()
        onExistingUserNotFound()
    }
}
