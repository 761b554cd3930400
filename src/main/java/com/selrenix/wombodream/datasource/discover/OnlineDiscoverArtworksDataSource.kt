/*
 * Fetches one discover page over the artworks API and maps each returned item, in the order
 * returned, into the local published-art form with its cursor.
 */
package com.selrenix.wombodream.datasource.discover

import com.selrenix.wombodream.datasource.community.DreamArtworksAPI
import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor
import com.selrenix.wombodream.datasource.community.PublishedArtFragmentWithCursorToLocalPublishedArt

class OnlineDiscoverArtworksDataSource(
    private val dreamArtworksAPI: DreamArtworksAPI,
    private val publishedArtMapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
) : DiscoverArtworksDataSource {
    override suspend fun invoke(cursor: String?, limit: Int): List<LocalPublishedArtWithCursor> =
        dreamArtworksAPI.getDiscover(cursor, limit).map { publishedArtMapper.map(it) }
}
