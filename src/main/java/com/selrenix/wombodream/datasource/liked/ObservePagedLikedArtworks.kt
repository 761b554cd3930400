package com.selrenix.wombodream.datasource.liked

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrenix.wombodream.api.dao.LikedArtworksDao
import com.selrenix.wombodream.api.model.LikedEntryWithArtwork
import com.selrenix.wombodream.util.PaginatedEntryRemoteMediator
import com.selrenix.wombodream.util.PagingInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The artworks a user liked as paged data read from the database; the mediator fetches the first
 * page on refresh and the following ones as the list is scrolled.
 */
class ObservePagedLikedArtworks @Inject constructor(
    private val likedArtworksDao: LikedArtworksDao,
    private val updateLikedArtworks: UpdateLikedArtworks,
    private val likedArtworkRemoteKeyStore: LikedArtworkRemoteKeyStore,
) : PagingInteractor<ObservePagedLikedArtworks.Params, LikedEntryWithArtwork>() {
    @OptIn(ExperimentalPagingApi::class)
    override fun createObservable(params: Params): Flow<PagingData<LikedEntryWithArtwork>> =
        if (params.userId != null) {
            // Room starts watching a new source's tables only after handing it out, so a page
            // stored in that gap would go unseen: each stored page therefore replaces the source.
            val pagingSourceFactory = InvalidatingPagingSourceFactory { likedArtworksDao.entriesPagingSource(params.userId) }
            Pager(
                params.pagingConfig,
                remoteMediator = PaginatedEntryRemoteMediator(
                    { cursor ->
                        updateLikedArtworks.executeSync(
                            UpdateLikedArtworks.Params(
                                userId = params.userId,
                                cursor = cursor,
                                limit = params.pagingConfig.pageSize,
                                forceRefresh = true,
                            )
                        )
                        pagingSourceFactory.invalidate()
                    },
                    { likedArtworkRemoteKeyStore.getNextCursor(params.userId) },
                    { likedArtworkRemoteKeyStore.didReachEnd(params.userId) },
                ),
                pagingSourceFactory = pagingSourceFactory,
            ).flow
        } else {
            // No user, nothing to page: the flow completes without emitting.
            emptyFlow()
        }

    /**
     * A null userId gives the empty flow.
     */
    data class Params(override val pagingConfig: PagingConfig, val userId: String?) :
        PagingInteractor.Parameters<LikedEntryWithArtwork>
}
