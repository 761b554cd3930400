/*
 * Exposes discover artworks as a Paging flow read from a local database source, with Paging
 * calling the remote mediator, which shares that database and the GraphQL client, on refresh or
 * when the source runs out.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.DiscoverArt
import com.selrenix.wombodream.datasource.local.PagedDiscoverArtLocalDataSource
import com.selrenix.wombodream.datasource.remote.PagedDiscoverArtRemoteMediator
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DiscoverArtRepository @Inject constructor(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient
) {

    @OptIn(ExperimentalPagingApi::class)
    fun discoverArtworks(
        pageSize: Int
    ): Flow<PagingData<DiscoverArt>> {
        // Only the page size is given, so the initial load defaults to three pages.
        val config = PagingConfig(pageSize)

        // Each call creates a new Pager, and the factory yields a fresh source after each
        // invalidation.
        return Pager(
            config = config,
            remoteMediator = PagedDiscoverArtRemoteMediator(
                dreamDatabase = dreamDatabase,
                apolloClient = apolloClient
            ),
            pagingSourceFactory = { PagedDiscoverArtLocalDataSource(dreamDatabase) }
        ).flow
    }
}
