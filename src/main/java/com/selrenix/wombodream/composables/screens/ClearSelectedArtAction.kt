/*
 * A no-argument callback that clears the selected community artwork by setting its shared state to
 * null.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork

internal class ClearSelectedArtAction(
    private val selectedCommunityArt: MutableState<CommunityEntryWithArtwork?>
) : () -> Unit {
    override fun invoke() {
        selectedCommunityArt.value = null
    }
}
