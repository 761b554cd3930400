package com.selrenix.wombodream.datasource

/**
 * An input image offered ready-made: its media store id goes into the generation request, and
 * path is where the picker loads its preview from.
 */
data class SuggestedImage(
    val mediaId: String,
    val path: String,
)
