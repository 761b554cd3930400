package com.selrenix.wombodream.datasource

/**
 * Whether the current user may have the generation video of an artwork: free for everyone,
 * premium and held by this user, premium and not held, or not known yet.
 */
sealed interface GenerationVideoFeatureStatus {
    object Unknown : GenerationVideoFeatureStatus
    object Free : GenerationVideoFeatureStatus
    object PremiumAndAvailableToCurrentUser : GenerationVideoFeatureStatus
    object PremiumAndNotAvailableToCurrentUser : GenerationVideoFeatureStatus
}
