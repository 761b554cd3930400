/*
 * Builds a paged stream of focus style artworks. The pages shown come from the local database, and
 * the remote mediator uses the GraphQL client to fill it. Each call to focusStyleArtworks creates
 * a new Pager with its own mediator.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.apollographql.apollo3.ApolloClient
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.FocusStyleArt
import com.selrenix.wombodream.datasource.local.PagedFocusStyleArtLocalDataSource
import com.selrenix.wombodream.datasource.remote.PagedFocusStyleRemoteMediator

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class FocusStyleRepository @Inject constructor(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient,
) {
    @OptIn(ExperimentalPagingApi::class)
    fun focusStyleArtworks(pageSize: Int): Flow<PagingData<FocusStyleArt>> {
        return Pager(
            config = PagingConfig(pageSize),
            remoteMediator = PagedFocusStyleRemoteMediator(
                dreamDatabase = dreamDatabase,
                apolloClient = apolloClient,
            ),
            pagingSourceFactory = {
                PagedFocusStyleArtLocalDataSource(dreamDatabase = dreamDatabase)
            }
        ).flow
    }
}
