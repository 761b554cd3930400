/*
 * Pairs a user's credit balance with the premium features they selected and works out whether the
 * balance covers them, at one coin per selected feature.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.credits.FeatureEntity.FeatureType
import kotlin.math.abs

/**
 * The defaults build on earlier parameters: with 1 available coin and 2 features, 1 more coin is
 * needed and hasSufficientCoins is false; null credits count as 0 coins.
 */
data class DreamVault(
    val localUserCredits: LocalUserCredits?,
    val selectedPremiumFeatures: Set<FeatureType>,
    val bonusCoinsAwarded: Int,
    val availableCoins: Int = localUserCredits?.available ?: 0 ,
    val additionalCoinsRequiredToUsePremiumFeatures: Int = if (availableCoins>=selectedPremiumFeatures.size) 0 else abs(availableCoins-selectedPremiumFeatures.size),
    val hasSufficientCoins: Boolean = additionalCoinsRequiredToUsePremiumFeatures ==0
) {

    companion object {
        val EMPTY = DreamVault(null, emptySet(),0)
    }

    fun calculateCoinsNeededForEditWithText(): Int =
        if (selectedPremiumFeatures.contains(FeatureType.ASPECT_RATIO)) {
            1
        }else 0

    fun toDreamVaultForEditWithText(): DreamVault{
        // Art style is dropped, so the rebuilt vault recomputes the coin defaults over the
        // remaining features only.
        val filteredPremiumFeaturesForEdit = selectedPremiumFeatures.minus(FeatureType.ART_STYLE)
        return DreamVault(
            localUserCredits = this.localUserCredits,
            selectedPremiumFeatures = filteredPremiumFeaturesForEdit,
            bonusCoinsAwarded = this.bonusCoinsAwarded
        )
    }

}
