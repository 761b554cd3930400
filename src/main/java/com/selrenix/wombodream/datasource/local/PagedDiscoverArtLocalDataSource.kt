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
     * Paging would otherwise reject a repeated key.
     */
    override val keyReuseSupported: Boolean = true

    // Pages carry no previous key, so a refresh starts again from offset 0.
    override fun getRefreshKey(state: PagingState<String, DiscoverArt>): String? = null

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
        // The next key is this page's offset plus its row count, and the next load starts
        // there. An empty page gives null, which ends appending.
        val nextKey: String? = lastItem?.let { (offset + artList.size).toString() }

        return LoadResult.Page(
            data = artList,
            prevKey = null,
            nextKey = nextKey
        )
    }
}
