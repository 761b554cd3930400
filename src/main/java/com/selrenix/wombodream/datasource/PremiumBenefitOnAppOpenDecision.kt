package com.selrenix.wombodream.datasource

/**
 * Whether the premium benefits open at app start. TBD while the membership is not known yet.
 */
enum class PremiumBenefitOnAppOpenDecision {
    Show,
    Nope,
    TBD,
}
