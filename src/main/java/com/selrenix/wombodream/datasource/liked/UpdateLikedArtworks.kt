/*
 * Builds a Store key for one user's liked-artworks page and runs it against the liked data store
 * on the IO dispatcher. A forced refresh always goes to the server; otherwise Store may serve the
 * stored page the reader returns.
 */
package com.selrenix.wombodream.datasource.liked

import com.selrenix.wombodream.api.dao.LikedArtworksDao
import com.selrenix.wombodream.util.Interactor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class UpdateLikedArtworks @Inject constructor(
    private val likedUserArtworksDataStore: LikedUserArtworksDataStore,
    private val likedArtworksDao: LikedArtworksDao,
) : Interactor<UpdateLikedArtworks.Params>() {

    data class Params(
        val userId: String,
        val cursor: String?,
        val limit: Int,
        val forceRefresh: Boolean = false,
    )

    override suspend fun doWork(params: Params) {
        withContext(Dispatchers.IO) {
            // Ranks continue after the last stored page; an empty table starts at 0.
            val page = likedArtworksDao.getLastPageRank()?.plus(1) ?: 0
            // With ranks 0 to 2 already in the table the key gets page 3, even on a null cursor,
            // where the writer first clears the user's rows.
            val key = LikedArtworkDataStoreKey(
                userId = params.userId,
                cursor = params.cursor,
                limit = params.limit,
                page = page,
            )

            if (params.forceRefresh) {
                likedUserArtworksDataStore.fresh(key)
            } else {
                likedUserArtworksDataStore.get(key)
            }
        }
    }
}
