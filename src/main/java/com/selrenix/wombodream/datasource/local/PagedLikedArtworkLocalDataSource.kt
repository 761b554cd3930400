/*
 * Pages a user's liked artworks out of the local database, using the row id as a forward-only
 * cursor kept as a string key.
 */
package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.LikedArtwork

class PagedLikedArtworkLocalDataSource(
    private val dreamDatabase: DreamDatabase,
    private val userId: String,
) :
    PagingSource<String, LikedArtwork>() {
    override fun getRefreshKey(state: PagingState<String, LikedArtwork>): String? =
        state.anchorPosition?.let { state.closestItemToPosition(it)?.artworkId }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, LikedArtwork> {
        // A null or non-numeric key starts the query at offset id 0.
        val artwork = dreamDatabase.likedArtworkDao()
            .fetchArtworksLikedByArtistId(userId, params.loadSize, params.key?.toLongOrNull() ?: 0L)
        // A last row with id 41 gives next key "42". An empty page gives null, which ends paging.
        val nextKey = artwork.lastOrNull()?.run { (id + 1L).toString() }

        // The previous key is null, so pages load forward only.
        return LoadResult.Page(artwork, null, nextKey)
    }
}
