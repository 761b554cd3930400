package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.FocusStyleArtDao
import com.selrenix.wombodream.api.model.FocusStyleArt

class PagedFocusStyleArtLocalDataSource(
    private val dreamDatabase: DreamDatabase
): PagingSource<String, FocusStyleArt>() {

    /**
     * The refresh key is artworkStyleId, which load() parses as an offset.
     */
    override fun getRefreshKey(state: PagingState<String, FocusStyleArt>): String? =
        state.anchorPosition?.let { state.closestItemToPosition(it)?.artworkStyleId }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FocusStyleArt> {
        val focusStyleArtDao: FocusStyleArtDao = dreamDatabase.focusStyleArtDao()
        val loadSize: Int = params.loadSize
        // A null or non-numeric key falls back to offset 0.
        val offset: Long = (params.key ?: "0").toLongOrNull() ?: 0L
        val artList: List<FocusStyleArt> = focusStyleArtDao.fetchFocusStyleArtworks(
            limit = loadSize,
            offset = offset
        )

        val lastItem: FocusStyleArt? = artList.lastOrNull()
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
