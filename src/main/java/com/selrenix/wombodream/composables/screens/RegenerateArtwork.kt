/*
 * Starts regeneration of the output the user picked, then opens the processing screen. It reads
 * the selected index and, only for multi-output processing, the success state at that index. Both
 * go into a RegenerateArtworkContent that is handed to onRegenerateClicked.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.api.model.GenerateArt
import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * Asks for the chosen output to be made again (through the credits gate) and opens the output
 * grid, which runs the regeneration.
 */
internal fun onRegenerateArtwork(
    openDreamProcessing: () -> Unit,
    contentViewModel: DreamContentViewModel,
    generatedArt: GenerateArt,
    isPremiumUser: Boolean,
) {
    // The index is read once and used both for the state lookup and in the request, so the two
    // always match.
    val selectedIndex = contentViewModel.selectedDreamGenerationOutputIndex.value
    // Only a MultiOutputDreamProcessingState with a Success at this index gives a generation type.
    // Any other state, or an index past the merged list, gives null.
    val selectedState =
        (contentViewModel.dreamProcessingState.value as? DreamContentViewModel.DreamProcessingState.MultiOutputDreamProcessingState)
            ?.flatMergeDreamGenerationStates()
            ?.getOrNull(selectedIndex) as? DreamContentViewModel.DreamGenerationArtState.Success
    // The dream vault is passed only when the multi-output state is FreeUser, and null otherwise.
    // A null generation type falls back to NORMAL.
    contentViewModel.onRegenerateClicked(
        (contentViewModel.dreamMultiOutputState.value as? DreamMultiOutputState.FreeUser)?.dreamVault,
        RegenerateArtworkContent(
            generatedArt,
            isPremiumUser,
            selectedState?.generationType ?: DreamContentViewModel.ArtworkGenerationType.NORMAL,
            selectedIndex,
        ),
    )
    // The screen opens after the request has been handed to the view model, not after it
    // completes.
    openDreamProcessing()
}
