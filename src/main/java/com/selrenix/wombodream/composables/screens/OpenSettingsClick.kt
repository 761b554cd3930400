/*
 * Click handler that opens the settings screen through navigateToSettingsScreen, using the context
 * it was built with.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import com.selrenix.wombodream.composables.utils.navigateToSettingsScreen

class OpenSettingsClick(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        navigateToSettingsScreen(context)
    }

}
