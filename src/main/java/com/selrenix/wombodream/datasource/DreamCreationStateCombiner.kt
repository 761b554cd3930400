/*
 * Maps a membership, together with ad, offer wall and anonymous-access flags, to the creation
 * screen state shown to the user.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.composables.screens.DreamCreationState
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayState

class DreamCreationStateCombiner {

    /**
     * Only the Free branch uses canCreate, the rewarded ad state, the vault and the offer wall
     * flag. Anonymous users get only isAnonAllowed, and Premium and Unknown ignore every other
     * argument.
     */
    suspend operator fun invoke(
        membership: Membership,
        canCreate: Boolean,
        rewardedAdDisplayState: RewardedAdDisplayState,
        shouldShowOfferWallContextAction: Boolean,
        isAnonAllowed: Boolean,
    ) = when (membership) {
        is Membership.UnAuthenticated -> DreamCreationState.AnonUser(isAnonAllowed)
        is Membership.Free -> DreamCreationState.FreeUser(
            rewardedAdDisplayState.dreamVault,
            canCreate,
            rewardedAdDisplayState.rewardedAdState,
            shouldShowOfferWallContextAction
        )
        is Membership.Premium -> DreamCreationState.PremiumUser
        is Membership.Unknown -> DreamCreationState.Initial
    }
}
