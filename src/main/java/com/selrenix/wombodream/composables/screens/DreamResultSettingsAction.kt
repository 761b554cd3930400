/*
 * A callback that passes its Context to navigateToSettingsScreen each time it is invoked.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen

private class DreamResultSettingsAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        navigateToSettingsScreen(context)
    }
}
