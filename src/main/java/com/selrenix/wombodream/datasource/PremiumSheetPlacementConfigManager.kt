package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Decides when the premium benefits open by themselves: once right after onboarding, and at app
 * open for users who are not premium and have onboarded, until they have been shown in this run.
 */
class PremiumSheetPlacementConfigManager @Inject constructor(
    featureConfig: FeatureConfig,
    private val dreamPreferences: DreamPreferences,
    private val womboMembershipRepository: WomboMembershipRepository,
) {
    private val shownAfterAppOpen = MutableStateFlow(false)
    private val shownAfterOnboarding = MutableStateFlow(false)

    /**
     * TBD until the membership is known.
     */
    fun getShouldShowPremiumBenefitsOnAppOpen(): Flow<PremiumBenefitOnAppOpenDecision> =
        combine(womboMembershipRepository.membershipFlow, shownAfterAppOpen) { membership, shown ->
            when (membership) {
                Membership.Unknown -> PremiumBenefitOnAppOpenDecision.TBD
                is Membership.Premium -> PremiumBenefitOnAppOpenDecision.Nope
                is Membership.Free,
                is Membership.UnAuthenticated -> when {
                    shown || !dreamPreferences.userHasOnboarded -> PremiumBenefitOnAppOpenDecision.Nope
                    else -> PremiumBenefitOnAppOpenDecision.Show
                }
            }
        }

    /** An onboarded user has seen them at app open already; the gallery doesn't show them again. */
    fun getShouldShowPremiumBenefitsAfterOnboarding(): Flow<Boolean> =
        combine(womboMembershipRepository.membershipFlow, shownAfterOnboarding, shownAfterAppOpen) { membership, shown, shownAtOpen ->
            !shown && !shownAtOpen && (membership is Membership.Free || membership is Membership.UnAuthenticated)
        }

    fun onPremiumBenefitsShowAfterAppOpen() {
        shownAfterAppOpen.value = true
    }

    fun onPremiumBenefitsShownAfterOnboarding() {
        shownAfterOnboarding.value = true
    }
}
