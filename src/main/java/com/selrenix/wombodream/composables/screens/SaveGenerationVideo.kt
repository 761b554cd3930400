/*
 * Saves a downloaded generation video to the device by calling saveVideo with a
 * CloseSheetAfterSave callback, which closes the sheet and tracks the save. Invoke it only once
 * the download state is Done, because the state is cast to Done to get the video URI.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.composables.utils.saveVideo
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel

import kotlinx.coroutines.CoroutineScope

internal class SaveGenerationVideo(
    private val context: Context,
    private val generationVideoState: ExportContentViewModel.DownloadGenerationVideoState,
    private val coroutineScope: CoroutineScope,
    private val closeSheet: () -> Unit,
    private val appAnalytics: AppAnalytics,
    private val generatedArt: GenerateArt,
    private val artworkName: MutableState<String>,
    private val userAuthenticationState: State<DreamContentViewModel.UserAuthenticationState?>,
) {
    operator fun invoke() {
        saveVideo(
            context,
            (generationVideoState as ExportContentViewModel.DownloadGenerationVideoState.Done).videoURI,
            CloseSheetAfterSave(
                coroutineScope = coroutineScope,
                closeSheet = closeSheet,
                appAnalytics = appAnalytics,
                generatedArt = generatedArt,
                artworkName = artworkName,
                userAuthenticationState = userAuthenticationState,
            ),
        )
    }
}
