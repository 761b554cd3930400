/*
 * Wraps a back-press callback in a function object that forwards each call unchanged.
 */
package com.selrenix.wombodream.composables.screens

internal class BackPressedAction(
    private val onBackPressed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBackPressed()
    }
}
