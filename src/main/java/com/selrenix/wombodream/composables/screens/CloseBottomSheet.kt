/*
 * Adapts a closeBottomSheet callback into a function object that forwards each call.
 */
package com.selrenix.wombodream.composables.screens

private class CloseBottomSheet(private val closeBottomSheet: () -> Unit) : () -> Unit {
    override fun invoke() {
        closeBottomSheet()
    }
}
