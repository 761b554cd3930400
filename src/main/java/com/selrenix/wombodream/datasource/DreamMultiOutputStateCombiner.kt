/*
 * Builds the multi-output screen state from membership, the current creation flow, the rewarded ad
 * display state and the generation action. The action first decides which dream vault applies:
 * text edits get a converted vault, and other actions take it as is. Membership then selects the
 * state, and only Free users receive the vault, flow and ad details.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.composables.screens.DreamMultiOutputState
import com.selrenix.wombodream.datasource.ads.RewardedAdDisplayState

class DreamMultiOutputStateCombiner {

    suspend operator fun invoke(
        membership: Membership,
        multiOutputCreationFlow: DreamContentViewModel.MultiOutputCreationFlow,
        rewardedAdDisplayState: RewardedAdDisplayState,
        action: DreamContentViewModel.ArtGenerationAction,

        ): DreamMultiOutputState {
        // The vault is resolved for every membership, before the membership is looked at
        val dreamVault =
            when (action) {
                // Text edits use the vault produced by toDreamVaultForEditWithText rather than the
                // raw one.
                DreamContentViewModel.ArtGenerationAction.EditTextWithPrompt -> {
                    rewardedAdDisplayState.dreamVault.toDreamVaultForEditWithText()
                }
                // This when has no else branch, so any newly added action will not compile until
                // it is placed in one of these branches.
                DreamContentViewModel.ArtGenerationAction.Generate,
                DreamContentViewModel.ArtGenerationAction.MakeVariations,
                DreamContentViewModel.ArtGenerationAction.UseInputImage,
                -> {
                    rewardedAdDisplayState.dreamVault
                }
            }

        return when (membership) {
            is Membership.UnAuthenticated -> DreamMultiOutputState.AnonUser
            is Membership.Premium -> DreamMultiOutputState.PremiumUser
            is Membership.Unknown -> DreamMultiOutputState.Initial
            is Membership.Free -> {
                // Only this branch uses the vault picked above; the other memberships discard it,
                // yet the text-edit conversion has already run.
                DreamMultiOutputState.FreeUser(
                    dreamVault,
                    multiOutputCreationFlow,
                    rewardedAdDisplayState.rewardedAdState,
                    rewardedAdDisplayState.rewardedAdFeatureType,
                )
            }
        }
    }
}
