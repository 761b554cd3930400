/*
 * Fetches one community page from the GraphQL API and maps each fragment, with its cursor, into a
 * storable artwork in server order.
 */
package com.selrenix.wombodream.datasource.community

class OnlineCommunityArtworksDataSource(
    private val dreamArtworksAPI: DreamArtworksAPI,
    private val publishedArtMapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
) : CommunityArtworksDataSource {
    override suspend fun invoke(cursor: String?, limit: Int): List<LocalPublishedArtWithCursor> =
        dreamArtworksAPI.getCommunity(cursor, limit).map { publishedArtMapper.map(it) }
}
