/*
 * Supplies a paged Flow of one user's liked artworks that are read from the local database, with a
 * remote mediator built on the same client, database and user id to fetch more. Every Pager asks
 * the shared invalidating factory for a new local source. invalidateDataSource makes those sources
 * reload.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.LikedArtwork
import com.selrenix.wombodream.datasource.local.PagedLikedArtworkLocalDataSource
import com.selrenix.wombodream.datasource.remote.PagedDreamsLikedByUserRemoteMediator
import kotlinx.coroutines.flow.Flow

class LikedArtworkRepository(
    private val apolloClient: ApolloClient,
    private val dreamDatabase: DreamDatabase,
    private val userId: String,
) {
    /**
     * One factory serves every Pager this repository builds, so a single invalidate call reaches
     * every source it has created.
     */
    private val invalidatingPagingSourceFactory =
        InvalidatingPagingSourceFactory { PagedLikedArtworkLocalDataSource(dreamDatabase, userId) }

    @ExperimentalPagingApi
    fun likedArtworks(pageSize: Int): Flow<PagingData<LikedArtwork>> =
        Pager(
            PagingConfig(pageSize),
            remoteMediator = PagedDreamsLikedByUserRemoteMediator(apolloClient, dreamDatabase, userId),
        ) {
            invalidatingPagingSourceFactory()
        }.flow

    fun invalidateDataSource() {
        // Invalidates each source the factory has produced, so active collectors request a fresh
        // source and reload.
        invalidatingPagingSourceFactory.invalidate()
    }
}
