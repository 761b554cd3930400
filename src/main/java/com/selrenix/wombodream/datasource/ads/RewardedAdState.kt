/*
 * Tracks a rewarded ad request through loading, display and reward claim, classifying each state
 * as shown or still pending.
 */
package com.selrenix.wombodream.datasource.ads

sealed interface RewardedAdState {
    fun didDisplayAd(): Boolean {
        return when (this) {
            // FailedToClaimReward reports no display, while RewardEarned does.
            Initial, Loading, FailedToClaimReward -> false
            Displayed -> true
            is RewardEarned -> true
            Failed -> false
        }
    }

    fun isExistingAdRequestInFlight(): Boolean {
        return when (this) {
            Initial -> false
            // Only Loading counts as in flight, since this type has no Loaded state.
            Loading -> true
            FailedToClaimReward -> false
            Displayed -> false
            is RewardEarned -> false
            Failed -> false
        }
    }

    object Initial : RewardedAdState
    object Loading : RewardedAdState
    object Displayed : RewardedAdState

    data class RewardEarned(val amount: Int) : RewardedAdState
    object Failed : RewardedAdState
    object FailedToClaimReward : RewardedAdState
}
