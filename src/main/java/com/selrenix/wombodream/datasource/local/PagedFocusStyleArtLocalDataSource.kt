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
     * Pages carry no previous key, so a refresh starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<String, FocusStyleArt>): String? = null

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
