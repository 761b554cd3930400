/*
 * One action that closes the bottom sheet, then calls onSignInWithEmailClicked, always in that
 * order.
 */
package com.selrenix.wombodream.composables.screens

private class CloseAndSignInWithEmail(private val closeBottomSheet: () -> Unit, private val onSignInWithEmailClicked: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        closeBottomSheet()
        onSignInWithEmailClicked()
    }
}
