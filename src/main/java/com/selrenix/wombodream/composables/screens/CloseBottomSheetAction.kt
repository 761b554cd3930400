/*
 * Wraps closeBottomSheet as a no-argument function object; each invocation forwards one call.
 */
package com.selrenix.wombodream.composables.screens

private class CloseBottomSheetAction(private val closeBottomSheet: () -> Unit) : () -> Unit {
    override fun invoke() {
        closeBottomSheet()
    }
}
