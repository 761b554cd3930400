package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.datasource.credits.DreamVault

// With premium features selected, the credits popup is shown instead of starting the creation.
suspend fun emitCreateClicked(
    vault: DreamVault?,
    dreamContentViewModel: DreamContentViewModel
) {
    // A null vault counts the same as having no premium features selected, so creation starts
    // directly.
    val selectedPremiumFeatures = vault?.selectedPremiumFeatures
    if (selectedPremiumFeatures.isNullOrEmpty())
        dreamContentViewModel._creationFlow.emit(DreamContentViewModel.CreationFlow.Create)
    else {
        dreamContentViewModel._shouldShowUseCreditsPopup.emit(true)
        // Runs after the popup emit, so the popup comes before the null creation step.
        dreamContentViewModel._creationFlow.emit(null)
    }
}
