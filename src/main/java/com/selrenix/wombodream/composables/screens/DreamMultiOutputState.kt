/*
 * Sorts the screen's user into free, premium, anonymous or initial. Only FreeUser carries data:
 * the credit vault, rewarded-ad state and feature type, and the creation flow that may need a
 * use-credits popup.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.ads.RewardedAdFeatureType
import com.selrenix.wombodream.datasource.ads.RewardedAdState
import com.selrenix.wombodream.datasource.credits.DreamVault

sealed interface DreamMultiOutputState {
    /**
     * A null popup flow means no use-credits popup is requested, and the ad feature type may also
     * be null.
     */
    data class FreeUser(
        val dreamVault: DreamVault,
        val shouldShowUseCreditsPopupForFlow: DreamContentViewModel.MultiOutputCreationFlow?,
        val rewardedAdState: RewardedAdState,
        val rewardedAdFeatureType: RewardedAdFeatureType?
    ) : DreamMultiOutputState

    object PremiumUser : DreamMultiOutputState
    object AnonUser : DreamMultiOutputState
    object Initial : DreamMultiOutputState
}
