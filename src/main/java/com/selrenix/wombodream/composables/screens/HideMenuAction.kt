/*
 * Callback that closes a menu by setting its shared visibility state to false.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState

internal class HideMenuAction(private val showMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
    }
}
