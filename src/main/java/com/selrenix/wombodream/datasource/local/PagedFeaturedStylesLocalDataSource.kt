package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.FeaturedStyleDao
import com.selrenix.wombodream.api.model.FeaturedStyle

class PagedFeaturedStylesLocalDataSource(
    private val dreamDatabase: DreamDatabase
) : PagingSource<String, FeaturedStyle>() {
    /**
     * Pages carry no previous key, so a refresh starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<String, FeaturedStyle>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FeaturedStyle> {
        val featuredStyleDao: FeaturedStyleDao =  dreamDatabase.featuredStyleDao()
        val loadSize: Int = params.loadSize
        // A null or non-numeric key falls back to offset 0.
        val offset: Long = (params.key ?: "0").toLongOrNull() ?: 0L
        val artList: List<FeaturedStyle> = featuredStyleDao.fetchFeaturedStyles(
            limit = loadSize,
            offset = offset
        )

        val lastItem: FeaturedStyle? = artList.lastOrNull()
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
