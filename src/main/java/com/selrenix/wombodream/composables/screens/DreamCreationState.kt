/*
 * Represents what the dream creation screen knows about the user. Initial comes before the user
 * kind is known. The other cases cover an anonymous user, a free user with a credit vault,
 * rewarded-ad state and popup flags, or a premium user.
 */
package com.selrenix.wombodream.composables.screens

import com.selrenix.wombodream.datasource.ads.RewardedAdState
import com.selrenix.wombodream.datasource.credits.DreamVault

sealed interface DreamCreationState {
    object Initial : DreamCreationState

    data class AnonUser(
        val shouldShowAnonUserCreditsPopup: Boolean
    ) : DreamCreationState

    data class FreeUser(
        val dreamVault: DreamVault,
        val shouldShowUseCreditsPopup: Boolean,
        val rewardedAdState: RewardedAdState,
        val shouldShowTryPremiumOnUsPopup: Boolean,
    ) : DreamCreationState

    object PremiumUser : DreamCreationState
}
