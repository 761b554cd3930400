package com.selrenix.wombodream.datasource.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrenix.wombodream.api.local.CommunityArtDao
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.CommunityArt

class PagedCommunityArtworkLocalDataSource(
    private val dreamDatabase: DreamDatabase
) : PagingSource<String, CommunityArt>() {
    /**
     * Pages carry no previous key, so a refresh starts again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<String, CommunityArt>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CommunityArt> {
        val communityArtDao: CommunityArtDao =  dreamDatabase.communityArtDao()
        val loadSize: Int = params.loadSize
        // A null or non-numeric key, including a refresh key, falls back to offset 0.
        val offset: Long = (params.key ?: "0").toLongOrNull() ?: 0L
        val artList: List<CommunityArt> = communityArtDao.fetchCommunityArtworks(
            limit = loadSize,
            offset = offset
        )

        val lastItem: CommunityArt? = artList.lastOrNull()
        // The next key is this page's offset plus its row count, and the next load starts
        // there. An empty page gives null, which ends appending.
        val nextKey: String? = lastItem?.let { (offset + artList.size).toString() }

        // prevKey is null, so pages only load forward.
        return LoadResult.Page(
            data = artList,
            prevKey = null,
            nextKey = nextKey
        )
    }
}
