package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.dao.credits.LocalUserCreditsDao
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps the free user's coin purse for the next creation (the DreamVault): the stored credits, the
 * premium features picked for it (each costs a coin) and the coins earned from rewarded ads.
 */
@Singleton
class Griphook @Inject constructor(
    private val womboMembershipRepository: WomboMembershipRepository,
    private val observeUserCredits: ObserveUserCredits,
    private val updateUserCredits: UpdateUserCredits,
    private val logger: Logger,
    private val localUserCreditsDao: LocalUserCreditsDao,
) {
    private val selectedPremiumFeatures = MutableStateFlow<Set<FeatureEntity.FeatureType>>(emptySet())

    private val bonusCoinsAwarded = MutableStateFlow(0)

    init {
        observeUserCredits(Unit)
    }

    /**
     * While collected, the credits are fetched again each time the user becomes a free member.
     */
    val dreamVault: Flow<DreamVault> = channelFlow {
        launch {
            womboMembershipRepository.membershipFlow.collect { membership ->
                if (membership is Membership.Free) {
                    refreshCredits()
                }
            }
        }
        combine(
            observeUserCredits.flow,
            selectedPremiumFeatures,
            bonusCoinsAwarded,
        ) { localUserCredits, premiumFeatures, bonusCoins ->
            DreamVault(localUserCredits, premiumFeatures, bonusCoins)
        }.collect { send(it) }
    }

    /**
     * The picked style or aspect ratio replaces the earlier pick of its kind: a premium one costs
     * a coin, a free one costs nothing.
     */
    fun onFeatureSelected(featureEntity: FeatureEntity) {
        selectedPremiumFeatures.update { features ->
            if (featureEntity.isPremium) {
                features + featureEntity.featureType
            } else {
                features - featureEntity.featureType
            }
        }
    }

    fun reset() {
        selectedPremiumFeatures.value = emptySet()
        bonusCoinsAwarded.value = 0
    }

    /**
     * The server took the coins of a creation: the stored count is fetched again.
     */
    suspend fun onCreditsConsumed() {
        refreshCredits()
    }

    /**
     * The server grants the coins of a watched rewarded ad; the reward counts as claimed once the
     * fetched count has risen by [amount].
     */
    suspend fun claimRewardedCoins(amount: Int): Boolean {
        val availableBefore = localUserCreditsDao.userCredits()?.available ?: 0
        refreshCredits()
        val availableAfter = localUserCreditsDao.userCredits()?.available ?: 0
        val claimed = availableAfter - availableBefore >= amount
        if (claimed) {
            bonusCoinsAwarded.update { it + amount }
        } else {
            logger.e("claimRewardedCoins. %s coins not granted: %s before, %s after", amount, availableBefore, availableAfter)
        }
        return claimed
    }

    private suspend fun refreshCredits() {
        try {
            updateUserCredits.executeSync(UpdateUserCredits.Params(forceRefresh = true))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e(e, "refreshCredits. Failed to fetch the user's credits")
        }
    }
}
