package com.selrenix.wombodream.datasource.userartworks

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrenix.wombodream.api.dao.UserArtworksDao
import com.selrenix.wombodream.api.model.UserEntryWithArtwork
import com.selrenix.wombodream.datasource.remote.UpdateUserArtworks
import com.selrenix.wombodream.util.PaginatedEntryRemoteMediator
import com.selrenix.wombodream.util.PagingInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ObservePagedUserArtworks @Inject constructor(
    private val userArtworksDao: UserArtworksDao,
    private val updateUserArtworks: UpdateUserArtworks,
    private val userArtworkRemoteKeyStore: UserArtworkRemoteKeyStore,
) : PagingInteractor<ObservePagedUserArtworks.Params, UserEntryWithArtwork>() {
    @OptIn(ExperimentalPagingApi::class)
    override fun createObservable(params: Params): Flow<PagingData<UserEntryWithArtwork>> =
        if (params.userId != null) {
            // Room starts watching a new source's tables only after handing it out, so a page
            // stored in that gap would go unseen: each stored page therefore replaces the source.
            // Items shown are the rows the DAO holds for this user id, not the mediator's fetch
            // result.
            val pagingSourceFactory = InvalidatingPagingSourceFactory { userArtworksDao.entriesPagingSource(params.userId) }
            // Each network fetch requests pageSize entries, so a pageSize of 20 asks for 20 per
            // call, always with forceRefresh set.
            Pager(
                params.pagingConfig,
                // Fetches the next page, then reads the stored cursor and end-of-list flag for this user
                remoteMediator = PaginatedEntryRemoteMediator(
                    { cursor ->
                        updateUserArtworks.executeSync(
                            UpdateUserArtworks.Params(
                                userId = params.userId,
                                cursor = cursor,
                                limit = params.pagingConfig.pageSize,
                                forceRefresh = true
                            )
                        )
                        pagingSourceFactory.invalidate()
                    },
                    { userArtworkRemoteKeyStore.getNextCursor(params.userId) },
                    { userArtworkRemoteKeyStore.didReachEnd(params.userId) }
                ),
                pagingSourceFactory = pagingSourceFactory
            ).flow
        } else {
            // A null user id gives a flow that completes without emitting, so no paging or network
            // fetch starts.
            emptyFlow()
        }

    /**
     * A null userId selects the empty flow instead of failing.
     */
    data class Params(override val pagingConfig: PagingConfig, val userId: String?) :
        PagingInteractor.Parameters<UserEntryWithArtwork>
}
