package com.selrenix.wombodream.datasource.discover

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrenix.wombodream.api.dao.DiscoverArtworksDao
import com.selrenix.wombodream.api.model.DiscoverEntryWithArtwork
import com.selrenix.wombodream.util.PaginatedEntryRemoteMediator
import com.selrenix.wombodream.util.PagingInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The discover feed as paged data read from the database; the mediator fetches the first page on
 * refresh and the following ones as the list is scrolled.
 */
class ObservePagedDiscoverArtworks @Inject constructor(
    private val discoverArtworksDao: DiscoverArtworksDao,
    private val updateDiscoverArtworks: UpdateDiscoverArtworks,
    private val discoverArtworkRemoteKeyStore: DiscoverArtworkRemoteKeyStore,
) : PagingInteractor<ObservePagedDiscoverArtworks.Params, DiscoverEntryWithArtwork>() {
    @OptIn(ExperimentalPagingApi::class)
    override fun createObservable(params: Params): Flow<PagingData<DiscoverEntryWithArtwork>> {
        // Room starts watching a new source's tables only after handing it out, so a page stored
        // in that gap would go unseen: each stored page therefore replaces the source.
        val pagingSourceFactory = InvalidatingPagingSourceFactory { discoverArtworksDao.entriesPagingSource() }
        return Pager(
            params.pagingConfig,
            remoteMediator = PaginatedEntryRemoteMediator(
                { cursor ->
                    updateDiscoverArtworks.executeSync(
                        UpdateDiscoverArtworks.Params(
                            cursor = cursor,
                            limit = params.pagingConfig.pageSize,
                            forceRefresh = true,
                        )
                    )
                    pagingSourceFactory.invalidate()
                },
                { discoverArtworkRemoteKeyStore.getNextCursor() },
                { discoverArtworkRemoteKeyStore.didReachEnd() },
            ),
            pagingSourceFactory = pagingSourceFactory,
        ).flow
    }

    data class Params(override val pagingConfig: PagingConfig) :
        PagingInteractor.Parameters<DiscoverEntryWithArtwork>
}
