package com.selrenix.wombodream.datasource

/**
 * Free users' edit-with-text allowance. currentIteration counts the edits used; the rewarded ad is
 * offered once it reaches totalAllowedIterations, and maxUsesThreshold is the configured ceiling.
 */
data class EditWithTextCounter(
    val currentIteration: Int,
    val totalAllowedIterations: Int,
    val maxUsesThreshold: Int,
)
