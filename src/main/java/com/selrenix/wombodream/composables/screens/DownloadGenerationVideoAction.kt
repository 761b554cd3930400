/*
 * Handles a request to download the generation video, choosing the path by membership. Premium
 * members get the video fetched at once, and everyone else is shown the generation video benefit
 * sheet instead. Membership is read from Compose state each time the action runs, so a membership
 * change after construction is honoured.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel

internal class DownloadGenerationVideoAction(
    private val exportContentViewModel: ExportContentViewModel,
    private val context: Context,
    private val publishArtRequest: PublishArtRequest,
    private val openSheet: (BottomSheetUiType) -> Unit,
    private val membership: State<Membership>,
    private val shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        if (membership.value.isPremiumMember) {
            // The direct-download flag is raised only on the premium path, before the fetch is
            // requested.
            shouldDownloadGenerationVideoDirectly.value = true
            // Passes the app cache directory as a string path and wraps the publish request as a
            // dream result art source.
            exportContentViewModel.fetchGenerationVideo(context.cacheDir.toString(), ArtSource.DreamResult(publishArtRequest))
        } else {
            openSheet(BottomSheetUiType.GenerationVideoBenefitSheet)
        }
    }
}
