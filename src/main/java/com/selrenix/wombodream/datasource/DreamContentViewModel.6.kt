package com.selrenix.wombodream.datasource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selrenix.wombodream.analytics.AdPopupButtonOption
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.composables.screens.RegenerateArtworkContent
import com.selrenix.wombodream.datasource.credits.DreamVault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sh.avo.Avo

class DreamContentViewModel(private val appAnalytics: AppAnalytics) : ViewModel() {

  private val _creationFlow = MutableStateFlow<CreationFlow?>(null)

  private val _multiOutputCreationFlow = MutableStateFlow<MultiOutputCreationFlow?>(null)

  private val _shouldShowUseCreditsPopup = MutableStateFlow(false)

  /**
   * Null means the multi-output popup is hidden; a non-null value is the flow it was raised for.
   */
  private val _shouldShowUseCreditsPopupForMultiOutputFlow =
      MutableStateFlow<MultiOutputCreationFlow?>(null)

  fun onUseCoinsForRegenerationClicked(dreamVault: DreamVault, regenerateArtworkContent: RegenerateArtworkContent) {
    viewModelScope.launch {
      appAnalytics.useCreditsPopupShown(
          button = Avo.UseCreditPopupButtonOptions.USE_CREDITS,
          premiumFeatures = dreamVault.selectedPremiumFeatures)
      // The popup state is cleared before the regenerate flow is emitted, so collectors never see
      // the popup and the chosen flow at the same time.
      _shouldShowUseCreditsPopupForMultiOutputFlow.emit(null)
      _multiOutputCreationFlow.emit(MultiOutputCreationFlow.Regenerate(regenerateArtworkContent))
    }
  }

  fun onUseCoinsForEditWithTextClicked(
      dreamVault: DreamVault,
      selectedArtwork: DreamGenerationArtState.Success
  ) {
    viewModelScope.launch {
      appAnalytics.useCreditsPopupShown(
          button = Avo.UseCreditPopupButtonOptions.USE_CREDITS,
          premiumFeatures = dreamVault.selectedPremiumFeatures)
      _shouldShowUseCreditsPopupForMultiOutputFlow.emit(null)
      _multiOutputCreationFlow.emit(
          MultiOutputCreationFlow.EditWithText(
              selectedArtwork = selectedArtwork,
          ))
    }
  }

  fun onUseCoinsPopupDismissed(dreamVault: DreamVault) {
    viewModelScope.launch {
      // Passes this view model so the vault can decide how to handle the dismissal.
      dreamVault.handleUseCoinsPopupDismissed(this@DreamContentViewModel)
    }
  }

  fun onSkipTheLimitWithPremiumClicked(dreamVault: DreamVault) {
    viewModelScope.launch {
      appAnalytics.watchAdsForCreditPopupShown(
          premiumFeatures = dreamVault.selectedPremiumFeatures,
          button = AdPopupButtonOption.UpgradeToPremium)

      resetCreationFlowAfterDismissal()
    }
  }

  /**
   * Sets all four states back to their empty values, so no pending creation flow or popup survives
   * the dismissal.
   */
  private suspend fun resetCreationFlowAfterDismissal() {
    _creationFlow.emit(null)
    _multiOutputCreationFlow.emit(null)
    _shouldShowUseCreditsPopup.emit(false)
    _shouldShowUseCreditsPopupForMultiOutputFlow.emit(null)
  }

  sealed interface CreationFlow {
    data object Create : CreationFlow
  }
}
