/*
 * Callback that closes the contextual actions, then opens the report bottom sheet for the artwork
 * captured at construction.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork

internal class ReportArtworkAction(
    private val openBottomSheet: (GalleryScreenBottomSheetType) -> Unit,
    private val focusedCommunityArt: CommunityEntryWithArtwork,
    private val isContextualActionsVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Visibility is cleared before the sheet opens, so the menu is already hidden when
        // reporting starts.
        isContextualActionsVisible.value = false

        openBottomSheet(GalleryScreenBottomSheetType.ReportArtworkBottomSheet(focusedCommunityArt.artwork.artworkId))
    }
}
