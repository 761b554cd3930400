/*
 * Builds a Store key from the given cursor and page size and runs it against the discover data
 * store on the IO dispatcher. A forced refresh always fetches from the server; otherwise Store may
 * serve the page the reader returns.
 */
package com.selrenix.wombodream.datasource.discover

import com.selrenix.wombodream.api.dao.DiscoverArtworksDao
import com.selrenix.wombodream.util.Interactor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class UpdateDiscoverArtworks @Inject constructor(
    private val discoverArtworksDataStore: DiscoverArtworksDataStore,
    private val discoverArtworksDao: DiscoverArtworksDao,
) : Interactor<UpdateDiscoverArtworks.Params>() {

    override suspend fun doWork(params: Params) {
        withContext(Dispatchers.IO) {
            // Ranks continue after the last stored page; an empty feed starts at 0.
            val nextRank = discoverArtworksDao.getLastPageRank()?.plus(1) ?: 0

            // With ranks 0, 1 and 2 stored the key gets page 3, even on a null cursor, where the
            // writer first clears them all.
            val key = DiscoverArtworkDataStoreKey(params.cursor, params.limit, nextRank)

            if (params.forceRefresh) {
                discoverArtworksDataStore.fresh(key)
            } else {
                discoverArtworksDataStore.get(key)
            }
        }
    }

    data class Params(
        val cursor: String?,
        val limit: Int,
        val forceRefresh: Boolean = false,
    )
}
