/*
 * Implements a no-argument action that gates generation-video export on membership: premium users
 * start the fetch, and everyone else is shown the benefit sheet instead.
 */
package com.selrenix.wombodream.composables.screens

import android.content.Context

import androidx.compose.runtime.State

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.composables.utils.ArtSource
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ExportContentViewModel

internal class GenerationVideoAction(
    private val exportContentViewModel: ExportContentViewModel,
    private val context: Context,
    private val selectedArt: DreamContentViewModel.ViewGalleryArtworkSource,
    private val openSheet: (type: ViewGalleryArtworkBottomSheetType) -> Unit,
    private val userMembershipStateDelegate: State<Membership?>,
) : () -> Unit {
    override fun invoke() {
        // A null membership falls to the else branch, as does every membership type other than
        // Premium.
        when (userMembershipStateDelegate.value) {
            is Membership.Premium -> {
                // Passes the cache directory path as a string, together with the selected art
                // wrapped as a gallery source.
                exportContentViewModel.fetchGenerationVideo(
                    context.cacheDir.toString(),
                    ArtSource.Gallery(selectedArt),
                )
            }
            else -> {
                openSheet(ViewGalleryArtworkBottomSheetType.GenerationVideoBenefitSheet)
            }
        }
    }
}
