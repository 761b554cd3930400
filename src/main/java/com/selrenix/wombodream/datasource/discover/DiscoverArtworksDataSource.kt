package com.selrenix.wombodream.datasource.discover

import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor

/**
 * One page of the discover feed from the server, starting after [cursor] (null: the first page).
 */
interface DiscoverArtworksDataSource {
    suspend operator fun invoke(cursor: String?, limit: Int): List<LocalPublishedArtWithCursor>
}
