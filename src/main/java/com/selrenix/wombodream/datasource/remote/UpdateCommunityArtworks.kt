/*
 * Loads one page of community artworks through a Store on the IO dispatcher. fresh forces a fetch,
 * while get may serve cached data. Each page's key carries a rank that continues from the last
 * page stored by the DAO.
 */
package com.selrenix.wombodream.datasource.remote

import com.selrenix.wombodream.api.dao.CommunityArtworksDao
import com.selrenix.wombodream.datasource.community.CommunityArtworkDataStoreKey
import com.selrenix.wombodream.datasource.community.CommunityArtworksStore
import com.selrenix.wombodream.util.Interactor

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class UpdateCommunityArtworks @Inject constructor(
    private val communityArtworksStore: CommunityArtworksStore,
    private val communityArtworksDao: CommunityArtworksDao,
) : Interactor<UpdateCommunityArtworks.Params>() {

    override suspend fun doWork(params: Params) {
        withContext(Dispatchers.IO) {
            // If the last stored page rank is 4, the new page gets rank 5; if none is stored,
            // numbering starts at 0.
            val nextRank = communityArtworksDao.getLastPageRank()?.let { prevRank ->
                prevRank + 1
            } ?: 0

            val key = CommunityArtworkDataStoreKey(params.cursor, params.limit, nextRank)

            // forceRefresh defaults to false, so callers get cached data unless they ask for a
            // fresh fetch.
            if (params.forceRefresh) {
                communityArtworksStore.fresh(key)
            } else {
                communityArtworksStore.get(key)
            }
        }
    }

    object Page {
        const val REFRESH = "-1"
    }

    data class Params(
        val cursor: String?,
        val limit: Int,
        val forceRefresh: Boolean = false,
    )
}
