/*
 * Bundles the rewarded ad state, credit vault and optional feature type into one value.
 */
package com.selrenix.wombodream.datasource.ads

import com.selrenix.wombodream.datasource.credits.DreamVault

data class RewardedAdDisplayState(
    val rewardedAdState: RewardedAdState,
    val dreamVault: DreamVault,
    val rewardedAdFeatureType: RewardedAdFeatureType?
)
