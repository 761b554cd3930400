/*
 * Brings the stored aspect ratios up to date on the IO dispatcher. It goes to the server when
 * forced or when the last fetch is a day old, and otherwise lets AspectRatiosStore serve its
 * cache.
 */
package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.util.Interactor
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class UpdateAspectRatios @Inject constructor(
    private val aspectRatiosStore: AspectRatiosStore,
    private val aspectRatiosLastRequestStore: AspectRatiosLastRequestStore,
) : Interactor<UpdateAspectRatios.Params>() {

    /**
     * forceReload fetches even while the stored list is fresh.
     */
    data class Params(val forceReload: Boolean = false)

    override suspend fun doWork(params: Params) {
        withContext(Dispatchers.IO) {
            // This is the same one-day test the store's reader applies. fresh skips any cached
            // list, fetches, and writes the result through the source of truth.
            if (params.forceReload || aspectRatiosLastRequestStore.isRequestExpired(1.days)) {
                aspectRatiosStore.fresh(Unit)
            } else {
                // get returns the cached list and fetches only when the reader yields null, for
                // example when aspect_ratio is empty.
                aspectRatiosStore.get(Unit)
            }
        }
    }
}
