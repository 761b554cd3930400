/*
 * Routes a tap on the generation-video button by reading the feature status when the tap happens.
 * For available statuses it records the play event and starts the fetch; for the unavailable
 * premium status it opens the benefit sheet.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel
import com.selrenix.wombodream.datasource.GenerationVideoFeatureStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The generation video is fetched for users it is available to (free for everyone, or premium and
 * held by this user); users without it get the benefit sheet; an unknown status does nothing yet.
 */
internal fun onGenerationVideoButtonClick(
    coroutineScope: CoroutineScope,
    exportContentViewModel: ExportContentViewModel,
    context: Context,
    publishArtRequest: PublishArtRequest,
    openSheet: (BottomSheetUiType) -> Unit,
    appAnalytics: AppAnalytics,
    generatedArt: GenerateArt,
    generationVideoFeatureStatus: State<GenerationVideoFeatureStatus?>,
    shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
) {
    // A null status, meaning not yet known, falls through to the else branch and does nothing.
    when (generationVideoFeatureStatus.value) {
        GenerationVideoFeatureStatus.Free,
        GenerationVideoFeatureStatus.PremiumAndAvailableToCurrentUser -> {
            // The analytics call is launched separately, so the fetch below starts without waiting
            // for it.
            coroutineScope.launch {
                TrackPlayButtonClick(appAnalytics, generatedArt).invoke()
            }
            // Cleared before fetching. The export sheet's download action receives the same flag.
            shouldDownloadGenerationVideoDirectly.value = false
            // The cache directory is passed as a path string, and the fetch is tied to this output
            // through its publish request.
            exportContentViewModel.fetchGenerationVideo(
                context.cacheDir.toString(),
                ArtSource.DreamResult(publishArtRequest),
            )
        }
        GenerationVideoFeatureStatus.PremiumAndNotAvailableToCurrentUser ->
            openSheet(BottomSheetUiType.GenerationVideoBenefitSheet)
        else -> Unit
    }
}
