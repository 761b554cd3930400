package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.StyleFeedArtDao
import com.selrenix.wombodream.api.model.StyleFeedArt

class PagedStyleFeedArtLocalDataSource(
    private val dreamDatabase: DreamDatabase
): PagingSource<String, StyleFeedArt>() {

    /**
     * The refresh key is artworkStyleId, which load() parses as an offset.
     */
    override fun getRefreshKey(state: PagingState<String, StyleFeedArt>): String? =
        state.anchorPosition?.let { state.closestItemToPosition(it)?.artworkStyleId }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, StyleFeedArt> {
        val styleFeedArtDao: StyleFeedArtDao = dreamDatabase.styleFeedArtDao()
        val loadSize: Int = params.loadSize
        // A null or non-numeric key falls back to offset 0.
        val offset: Long = (params.key ?: "0").toLongOrNull() ?: 0L
        val artList: List<StyleFeedArt> = styleFeedArtDao.fetchStyleFeedArtworks(
            limit = loadSize,
            offset = offset
        )

        val lastItem: StyleFeedArt? = artList.lastOrNull()
        // If the last id is 41, the next offset is "42". An empty page gives null and ends
        // appending.
        val nextKey: String? = lastItem?.id?.plus(1L)?.toString()

        return LoadResult.Page(
            data = artList,
            prevKey = null,
            nextKey = nextKey
        )
    }
}
