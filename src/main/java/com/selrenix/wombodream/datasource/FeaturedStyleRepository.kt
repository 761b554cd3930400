/*
 * Builds a paged stream of featured styles. Pages are always read from the local database, while
 * the remote mediator fetches more from the GraphQL client and stores them there. Each call to
 * featuredStyles creates its own Pager and mediator.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.FeaturedStyle
import com.selrenix.wombodream.datasource.local.PagedFeaturedStylesLocalDataSource
import com.selrenix.wombodream.datasource.remote.PagedFeaturedStylesRemoteMediator

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FeaturedStyleRepository @Inject constructor(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient,
) {
    @OptIn(ExperimentalPagingApi::class)
    fun featuredStyles(
        pageSize: Int
    ): Flow<PagingData<FeaturedStyle>> {
        return Pager(
            config = PagingConfig(pageSize),
            remoteMediator = PagedFeaturedStylesRemoteMediator(
                dreamDatabase = dreamDatabase,
                apolloClient = apolloClient,
            ),
            pagingSourceFactory = {
                PagedFeaturedStylesLocalDataSource(dreamDatabase = dreamDatabase)
            }
        ).flow
    }
}
