/*
 * Runs after a save completes. It starts the paint-saved analytics event in a background
 * coroutine, then closes the sheet. The artwork name and sign-in state are read when the tracking
 * coroutine runs, not when this handler is built.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseSheetAfterSave(
    private val coroutineScope: CoroutineScope,
    private val closeSheet: () -> Unit,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val artworkName: MutableState<String>,
    private val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            TrackPaintSaved(
                appAnalytics = appAnalytics,
                generatedArt = generatedArt,
                artworkName = artworkName,
                userAuthenticationState = userAuthenticationState,
            ).invoke()
        }
        // The launched event is not awaited, so the sheet closes without waiting for tracking to
        // finish.
        closeSheet()
    }
}
