/*
 * Routes an edit-with-text request for a chosen artwork. If no coins are needed, the request goes
 * straight into the multi-output creation flow. Otherwise it goes to the credits-popup flow and
 * the creation flow is set to null.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.datasource.credits.DreamVault

suspend fun emitEditWithTextClicked(
    vault: DreamVault?,
    dreamContentViewModel: DreamContentViewModel,
    selectedArtwork: DreamContentViewModel.DreamGenerationArtState.Success
) {
    val coinsNeeded = vault?.calculateCoinsNeededForEditWithText()
    // A null vault and a count of 0 or below are both treated as free.
    if (coinsNeeded == null || coinsNeeded <= 0) {
        dreamContentViewModel._multiOutputCreationFlow.emit(
            DreamContentViewModel.MultiOutputCreationFlow.EditWithText(
                selectedArtwork
            )
        )
    } else {
        dreamContentViewModel._shouldShowUseCreditsPopupForMultiOutputFlow.emit(
            DreamContentViewModel.MultiOutputCreationFlow.EditWithText(
                selectedArtwork
            )
        )
        dreamContentViewModel._multiOutputCreationFlow.emit(null)
    }
}
