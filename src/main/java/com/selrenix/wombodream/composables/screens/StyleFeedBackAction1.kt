/*
 * Wraps the back-press callback as a no-argument function that forwards every call.
 */
package com.selrenix.wombodream.composables.screens

private class StyleFeedBackAction1(
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit {
        onBackPressed()
    }
}
