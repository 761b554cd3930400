package com.selrenix.wombodream.datasource

/**
 * How many edits with text a free user gets: a warning shows at [warningFreeUsesThreshold], and
 * [maxFreeUsesThreshold] ends the free uses.
 */
data class EditWithTextConfig(
    val warningFreeUsesThreshold: Int,
    val maxFreeUsesThreshold: Int,
)
