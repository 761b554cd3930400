/*
 * Exposes community artworks as a Paging flow whose items are read from a database-backed paging
 * source, while Paging calls the remote mediator, which shares that database and the GraphQL
 * client, on refresh or at the list's end.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.CommunityArt
import com.selrenix.wombodream.datasource.local.PagedCommunityArtworkLocalDataSource
import com.selrenix.wombodream.datasource.remote.PagedCommunityArtworkRemoteMediator
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class CommunityArtworkRepository @Inject constructor(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient
) {

    @OptIn(ExperimentalPagingApi::class)
    fun communityArtworks(
        pageSize: Int
    ): Flow<PagingData<CommunityArt>> {
        // Other settings keep Paging defaults, so the first load requests three pages.
        val config = PagingConfig(pageSize)

        // Each call builds a separate Pager, and the factory makes a new local source per
        // invalidation because Paging cannot reuse an invalidated one.
        return Pager(
            config = config,
            remoteMediator = PagedCommunityArtworkRemoteMediator(
                dreamDatabase = dreamDatabase,
                apolloClient = apolloClient
            ),
            pagingSourceFactory = { PagedCommunityArtworkLocalDataSource(dreamDatabase) }
        ).flow
    }
}
