package com.selrenix.wombodream.api.model

/**
 * id defaults to 0 when omitted; pageOrder is outside PaginatedEntry.
 */
data class CommunityArtworkEntry(
    override val id: Long = 0,
    override val artworkId: Long,
    override val pageRank: Int,
    val pageOrder: Int,
) : PaginatedEntry
