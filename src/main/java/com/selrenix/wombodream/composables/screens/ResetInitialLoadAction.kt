/*
 * Callback that sets the shared initial-load flag to false; repeated calls leave it false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

class ResetInitialLoadAction(
    private val initialLoad: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        initialLoad.value = false
    }
}
