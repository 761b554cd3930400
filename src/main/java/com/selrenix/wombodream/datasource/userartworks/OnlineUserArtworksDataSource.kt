/*
 * Fetches one page of the artworks a given user created over the artworks API and maps each item,
 * in the order returned, into the local published-art form with its cursor.
 */
package com.selrenix.wombodream.datasource.userartworks

import com.selrenix.wombodream.datasource.community.DreamArtworksAPI
import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor
import com.selrenix.wombodream.datasource.community.PublishedArtFragmentWithCursorToLocalPublishedArt

class OnlineUserArtworksDataSource(
    private val dreamArtworksAPI: DreamArtworksAPI,
    private val publishedArtMapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
) : UserArtworksDataSource {
    override suspend fun invoke(userId: String, cursor: String?, limit: Int): List<LocalPublishedArtWithCursor> =
        dreamArtworksAPI.getArtworksCreatedByUser(userId, cursor, limit).map { publishedArtMapper.map(it) }
}
