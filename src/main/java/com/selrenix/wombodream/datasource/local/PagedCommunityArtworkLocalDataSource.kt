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
     * The refresh key is the artworkId nearest the anchor, and load() reads it back as a row
     * offset.
     */
    override fun getRefreshKey(state: PagingState<String, CommunityArt>): String? =
        state.anchorPosition?.let { state.closestItemToPosition(it)?.artworkId}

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
        // If the last id is 41, the key is "42" and the next load starts there. An empty page
        // gives null, which ends appending.
        val nextKey: String? = lastItem?.id?.plus(1L)?.toString()

        // prevKey is null, so pages only load forward.
        return LoadResult.Page(
            data = artList,
            prevKey = null,
            nextKey = nextKey
        )
    }
}
