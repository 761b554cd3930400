package com.selrenix.wombodream.datasource.liked

import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor

/**
 * One page of the artworks a user liked, starting after [cursor] (null: the first page).
 */
interface LikedArtworksDataSource {
    suspend operator fun invoke(userId: String, cursor: String?, limit: Int): List<LocalPublishedArtWithCursor>
}
