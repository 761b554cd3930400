/*
 * Click handler that closes the multiple-outputs dialog, then calls onRegenerateArtwork with the
 * processing navigation, view model, artwork and premium flag. Membership is read at click time,
 * so the current premium status is used.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.runtime.State

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

class RegenerateArtworkAgainClick(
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
