/*
 * Regenerate handler that first marks the click in shared state. Unless the multi-output info
 * dialog flag is set, it then calls onRegenerateArtwork with the current premium membership.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

class RegenerateClick(
    private val openDreamProcessing: () -> Unit,
    private val contentViewModel: DreamContentViewModel,
    private val generatedArt: GenerateArt,
    private val onRegenerateClickedState: MutableState<Boolean>,
    private val showMultiOutputInfoDialogState: State<Boolean>,
    private val membershipState: State<Membership>
) : () -> Unit {

    override fun invoke() {
        onRegenerateClickedState.value = true
        // The click flag is set before this check, so it stays true even when the dialog flag
        // stops regeneration.
        if (showMultiOutputInfoDialogState.value) return
        onRegenerateArtwork(
            openDreamProcessing,
            contentViewModel,
            generatedArt,
            membershipState.value.isPremiumMember
        )
    }

}
