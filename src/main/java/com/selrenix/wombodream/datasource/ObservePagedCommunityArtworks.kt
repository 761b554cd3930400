package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrenix.wombodream.api.dao.CommunityArtworksDao
import com.selrenix.wombodream.api.model.CommunityEntryWithArtwork
import com.selrenix.wombodream.datasource.community.CommunityArtworkRemoteKeyStore
import com.selrenix.wombodream.datasource.remote.UpdateCommunityArtworks
import com.selrenix.wombodream.util.PaginatedEntryRemoteMediator
import com.selrenix.wombodream.util.PagingInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The community feed as paged data read from the database; the mediator fetches the first page
 * on refresh and the following ones as the list is scrolled.
 */
class ObservePagedCommunityArtworks @Inject constructor(
    private val communityArtworksDao: CommunityArtworksDao,
    private val updateCommunityArtworks: UpdateCommunityArtworks,
    private val communityArtworkRemoteKeyStore: CommunityArtworkRemoteKeyStore,
) : PagingInteractor<ObservePagedCommunityArtworks.Params, CommunityEntryWithArtwork>() {
    @OptIn(ExperimentalPagingApi::class)
    override fun createObservable(params: Params): Flow<PagingData<CommunityEntryWithArtwork>> {
        // Room starts watching a new source's tables only after handing it out, so a page stored
        // in that gap would leave the source showing the table as it was: each stored page
        // therefore replaces the source.
        val pagingSourceFactory = InvalidatingPagingSourceFactory { communityArtworksDao.entriesPagingSource() }
        return Pager(
            params.pagingConfig,
            remoteMediator = PaginatedEntryRemoteMediator(
                { cursor ->
                    updateCommunityArtworks.executeSync(
                        UpdateCommunityArtworks.Params(
                            cursor = cursor,
                            limit = params.pagingConfig.pageSize,
                            forceRefresh = true,
                        )
                    )
                    pagingSourceFactory.invalidate()
                },
                { communityArtworkRemoteKeyStore.getNextCursor() },
                { communityArtworkRemoteKeyStore.didReachEnd() },
            ),
            pagingSourceFactory = pagingSourceFactory,
        ).flow
    }

    data class Params(override val pagingConfig: PagingConfig) :
        PagingInteractor.Parameters<CommunityEntryWithArtwork>
}
