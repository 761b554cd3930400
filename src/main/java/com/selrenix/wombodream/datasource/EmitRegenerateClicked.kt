/*
 * Routes a regenerate request. Without selected premium features, Regenerate is emitted into the
 * multi-output creation flow. Otherwise the same request goes to the credits-popup flow, and the
 * creation flow is reset to null.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.composables.screens.RegenerateArtworkContent
import com.selrenix.wombodream.datasource.credits.DreamVault

suspend fun emitRegenerateClicked(
    vault: DreamVault?,
    dreamContentViewModel: DreamContentViewModel,
    regenerateArtworkContent: RegenerateArtworkContent
) {
    val selectedPremiumFeatures = vault?.selectedPremiumFeatures
    // isNullOrEmpty treats a missing vault and an empty selection the same way, so both proceed
    // directly.
    if (selectedPremiumFeatures.isNullOrEmpty()) {
        dreamContentViewModel._multiOutputCreationFlow.emit(
            DreamContentViewModel.MultiOutputCreationFlow.Regenerate(
                regenerateArtworkContent
            )
        )
    } else {
        dreamContentViewModel._shouldShowUseCreditsPopupForMultiOutputFlow.emit(
            DreamContentViewModel.MultiOutputCreationFlow.Regenerate(
                regenerateArtworkContent
            )
        )
        dreamContentViewModel._multiOutputCreationFlow.emit(null)
    }
}
