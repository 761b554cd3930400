/*
 * Loads a page of a user's artworks through the artwork store on the IO dispatcher. The page
 * number comes from the last rank the DAO holds, and the force flag chooses between a fresh fetch
 * and a cached read.
 */
package com.selrenix.wombodream.datasource.remote

import com.selrenix.wombodream.api.dao.UserArtworksDao
import com.selrenix.wombodream.datasource.userartworks.UserArtworkDataStoreKey
import com.selrenix.wombodream.datasource.userartworks.UserArtworksDataStore
import com.selrenix.wombodream.util.Interactor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class UpdateUserArtworks @Inject constructor(
    private val userArtworkStore: UserArtworksDataStore,
    private val userArtworksDao: UserArtworksDao
) : Interactor<UpdateUserArtworks.Params>() {

    data class Params(
        val userId: String,
        val cursor: String?,
        val limit: Int,
        val forceRefresh: Boolean = false
    )

    object Page {
        const val REFRESH = "-1"

        const val NEXT_PAGE = "-999"
    }

    override suspend fun doWork(params: Params) {
        withContext(Dispatchers.IO) {
            val lastRank = userArtworksDao.getLastPageRank()
            // With no stored rank the page is 0; a last rank of 3 gives page 4.
            val page = (lastRank?.plus(1)) ?: 0
            val key =
                UserArtworkDataStoreKey(
                    userId = params.userId,
                    cursor = params.cursor,
                    limit = params.limit,
                    page = page,
                )

            // fresh skips the store's cached value and fetches from the source, while get returns
            // cached data when present.
            if (params.forceRefresh)
                userArtworkStore.fresh(key)
            else
                userArtworkStore.get(key)
        }
    }
}
