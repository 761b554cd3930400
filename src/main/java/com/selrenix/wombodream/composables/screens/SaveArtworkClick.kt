/*
 * Post-save follow-up, which DownloadArtworkClick hands to saveMediaToStorage. It launches the
 * paint-saved analytics on the IO dispatcher and then clears the wallpaper flag.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaveArtworkClick(
    private val coroutineScope: CoroutineScope,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val shouldDownloadAsWallpaperState: MutableState<Boolean>,
    private val artworkNameState: MutableState<String>,
    private val userAuthenticationStateState: State<DreamContentViewModel.UserAuthenticationState?>
) : () -> Unit {

    override fun invoke() {
        // launch returns at once, so the analytics run concurrently on the IO dispatcher while
        // invoke carries on.
        coroutineScope.launch(Dispatchers.IO) {
            PaintSavedAnalyticsAction(
                appAnalytics,
                generatedArt,
                shouldDownloadAsWallpaperState,
                artworkNameState,
                userAuthenticationStateState
            ).paint()

        }
        // Reset on the calling thread without waiting for the launched coroutine to finish.
        shouldDownloadAsWallpaperState.value = false
    }

}
