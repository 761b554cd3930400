/*
 * Names what a rewarded ad is for, either coins or a text edit tied to a task id, and whether each
 * supports SSV.
 */
package com.selrenix.wombodream.datasource.ads

sealed interface RewardedAdFeatureType {
    fun supportsSSV(): Boolean {
        return when (this) {
            WomboCoins -> true
            is EditWithText -> {
                false
            }
        }
    }

    object WomboCoins : RewardedAdFeatureType

    data class EditWithText(val taskId: String) : RewardedAdFeatureType
}
