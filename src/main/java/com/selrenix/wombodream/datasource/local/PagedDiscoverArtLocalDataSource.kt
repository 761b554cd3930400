package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.api.local.DiscoverArtDao
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.DiscoverArt

class PagedDiscoverArtLocalDataSource(
    private val dreamDatabase: DreamDatabase,
) : PagingSource<String, DiscoverArt>() {
    /**
     * An empty page returns "0" again as its key, and Paging would otherwise reject a repeated
     * key.
     */
    override val keyReuseSupported: Boolean = true

    override fun getRefreshKey(state: PagingState<String, DiscoverArt>): String? =
        state.anchorPosition?.let { state.closestItemToPosition(it)?.artworkId }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DiscoverArt> {
        val discoverArtDao: DiscoverArtDao = dreamDatabase.discoverArtDao()
        val loadSize: Int = params.loadSize
        // A null or non-numeric key falls back to offset 0.
        val offset: Long = (params.key ?: "0").toLongOrNull() ?: 0L
        val artList: List<DiscoverArt> = discoverArtDao.fetchArtworks(
            limit = loadSize,
            offset = offset
        )

        val lastItem: DiscoverArt? = artList.lastOrNull()
        // If the last id is 41, the key is "42". An empty page gives "0" rather than null, so
        // appending never ends.
        val nextKey: String? = lastItem?.id?.plus(1L)?.toString() ?: "0"

        return LoadResult.Page(
            data = artList,
            prevKey = null,
            nextKey = nextKey
        )
    }
}
