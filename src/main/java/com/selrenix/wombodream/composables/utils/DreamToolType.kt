package com.selrenix.wombodream.composables.utils

/**
 * Sealed, so a when over it is exhaustive; a new subtype must be handled everywhere it is matched.
 */
sealed interface DreamToolType {
    val text: String
    val iconResourceId: Int

    data class Normal(
        override val text: String,
        override val iconResourceId: Int,
        val isPremium: Boolean,
        val isNew: Boolean,
        val counter: Counter?,
        val requiredWomboCoins: Int?
    ) : DreamToolType

    data class ComingSoon(
        override val text: String,
        override val iconResourceId: Int
    ) : DreamToolType

    data class Counter(val currentIteration: Int, val totalAllowedIterations: Int, val warningThreshold: Int)
}
