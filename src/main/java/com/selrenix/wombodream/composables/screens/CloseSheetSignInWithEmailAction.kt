/*
 * One no-argument callback that closes the sheet first, then runs the sign-in-with-email click
 * handler.
 */
package com.selrenix.wombodream.composables.screens

internal class CloseSheetSignInWithEmailAction(
    private val closeSheet: () -> Unit,
    private val onSignInWithEmailClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        closeSheet()
        onSignInWithEmailClicked()
    }
}
