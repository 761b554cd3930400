package com.selrenix.wombodream.datasource.community

/**
 * One page of the community feed from the server, starting after [cursor] (null: the first page).
 */
interface CommunityArtworksDataSource {
    suspend operator fun invoke(cursor: String?, limit: Int): List<LocalPublishedArtWithCursor>
}
