/*
 * Click handler with the same body as the "again" variant: it closes the multiple-outputs dialog,
 * then calls onRegenerateArtwork. It reads the premium flag from membership at the moment of the
 * click.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.State

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

class RegenerateArtworkClick(
    private val contentViewModel: DreamContentViewModel,
    private val openDreamProcessing: () -> Unit,
    private val generatedArt: GenerateArt,
    private val membership: State<Membership>,
) : () -> Unit {
    override fun invoke() {
        contentViewModel.onDismissMultiOutputDialog()

        onRegenerateArtwork(openDreamProcessing, contentViewModel, generatedArt, membership.value.isPremiumMember)
    }
}
