package com.selrenix.wombodream.api.model

/**
 * An entry that belongs to a fetched page; pageRank is the page's index.
 */
interface PaginatedEntry : Entry {
    val pageRank: Int
}
