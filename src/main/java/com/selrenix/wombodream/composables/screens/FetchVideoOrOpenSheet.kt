/*
 * Decides what happens when a generation video is requested. Premium members start a fetch of the
 * video into the app cache directory, with the published art request wrapped as a dream-result
 * source. Other users get the generation-video benefits sheet. It is the same as
 * DownloadGenerationVideoClick without the play-button analytics event.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.ExportContentViewModel

internal class FetchVideoOrOpenSheet(
    private val exportContentViewModel: ExportContentViewModel,
    private val context: Context,
    private val publishArtRequest: PublishArtRequest,
    private val openSheet: (BottomSheetUiType) -> Unit,
    private val membershipState: State<Membership>,
    private val shouldDownloadGenerationVideoDirectly: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (membershipState.value.isPremiumMember) {
            // The direct-download flag is set to false on every premium path before the fetch
            // starts; the non-premium path leaves it unchanged.
            shouldDownloadGenerationVideoDirectly.value = false
            exportContentViewModel.fetchGenerationVideo(
                context.cacheDir.toString(),
                ArtSource.DreamResult(publishArtRequest),
            )
        } else {
            openSheet(BottomSheetUiType.GenerationVideoBenefitSheet)
        }
    }
}
