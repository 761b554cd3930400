/*
 * Adapts onBackPressed to a no-argument function that forwards every call.
 */
package com.selrenix.wombodream.composables.screens

private class StyleFeedBackAction2(
    private val onBackPressed: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit {
        onBackPressed()
    }
}
