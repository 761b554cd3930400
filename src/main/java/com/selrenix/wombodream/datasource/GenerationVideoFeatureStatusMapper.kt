/*
 * Decides whether video generation is free, available or locked for the current user.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.api.Membership

class GenerationVideoFeatureStatusMapper() {
    suspend operator fun invoke(
        membership: Membership,
        isFreeGeneration: Boolean,
    ): GenerationVideoFeatureStatus = if (isFreeGeneration) {
        GenerationVideoFeatureStatus.Free
    } else {
        // A free generation takes precedence over membership. Otherwise only Premium gets the
        // available status, Free and unauthenticated users both get the not-available status, and
        // Unknown stays Unknown.
        when (membership) {
            is Membership.Free -> GenerationVideoFeatureStatus.PremiumAndNotAvailableToCurrentUser
            is Membership.Premium -> GenerationVideoFeatureStatus.PremiumAndAvailableToCurrentUser
            is Membership.Unknown -> GenerationVideoFeatureStatus.Unknown
            is Membership.UnAuthenticated -> GenerationVideoFeatureStatus.PremiumAndNotAvailableToCurrentUser
        }
    }
}
