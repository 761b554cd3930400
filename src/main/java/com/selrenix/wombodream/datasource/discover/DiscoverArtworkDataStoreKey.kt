package com.selrenix.wombodream.datasource.discover

/**
 * A page of the discover feed: where it starts on the server (null: the first page), how many
 * items to ask for, and the rank the page gets in the local feed.
 */
data class DiscoverArtworkDataStoreKey(
    val cursor: String?,
    val limit: Int,
    val page: Int,
)
