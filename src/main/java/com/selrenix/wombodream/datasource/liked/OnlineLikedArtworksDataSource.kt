/*
 * Fetches one page of the artworks a given user liked over the artworks API and maps each item, in
 * the order returned, into the local published-art form with its cursor.
 */
package com.selrenix.wombodream.datasource.liked

import com.selrenix.wombodream.datasource.community.DreamArtworksAPI
import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor
import com.selrenix.wombodream.datasource.community.PublishedArtFragmentWithCursorToLocalPublishedArt

class OnlineLikedArtworksDataSource(
    private val dreamArtworksAPI: DreamArtworksAPI,
    private val publishedArtMapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
) : LikedArtworksDataSource {
    override suspend fun invoke(userId: String, cursor: String?, limit: Int): List<LocalPublishedArtWithCursor> =
        dreamArtworksAPI.getArtworksLikedByUser(userId, cursor, limit).map { publishedArtMapper.map(it) }
}
