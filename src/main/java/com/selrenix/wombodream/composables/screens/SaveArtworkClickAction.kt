/*
 * Click handler that clears the permission-and-save request flag, hides the menu, and logs a save
 * event.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SaveArtworkClickAction(
    private val coroutineScope: CoroutineScope,
    private val shouldRequestPermissionAndSave: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val appAnalytics: AppAnalytics,
) : () -> Unit {
    override fun invoke() {
        shouldRequestPermissionAndSave.value = false

        showMenu.value = false

        // Analytics runs on the IO dispatcher in the caller's scope, so the click does not wait
        // for it.
        coroutineScope.launch(Dispatchers.IO) {
            appAnalytics.paintSaved()
        }
    }
}
