package com.selrenix.wombodream.datasource.userartworks

import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor

/**
 * One page of the artworks a user published, starting after [cursor] (null: the first page).
 */
interface UserArtworksDataSource {
    suspend operator fun invoke(userId: String, cursor: String?, limit: Int): List<LocalPublishedArtWithCursor>
}
