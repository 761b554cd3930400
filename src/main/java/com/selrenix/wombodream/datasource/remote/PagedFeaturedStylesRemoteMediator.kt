/*
 * Feeds a Room-backed Paging source of featured styles by fetching pages from a GraphQL section
 * query and storing them in the local database. Paging calls load with a load type: refresh starts
 * with no cursor, prepend always stops, and append resumes from the cursor kept in the remote-key
 * row for featured styles. Each successful fetch runs one transaction that clears the styles on
 * refresh, replaces that remote key and inserts the mapped styles, so the stored cursor matches
 * the stored rows. Missing content and Apollo failures become MediatorResult.Error without writing
 * anything.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.model.FeaturedStyle
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.type.HomePageSection

import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class PagedFeaturedStylesRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient
) : RemoteMediator<String, FeaturedStyle>() {
    private val featuredStylesDao = dreamDatabase.featuredStyleDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    /**
     * Returned as the error when the response has no content connection for the section; because
     * it is an object, every such failure shares one instance.
     */
    object NoFeaturedStylesStyleContentFound : Throwable()

    /**
     * Starting with a refresh replaces the cached styles with the network's first page whenever
     * paging begins.
     */
    override suspend fun initialize(): InitializeAction {
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(loadType: LoadType, state: PagingState<String, FeaturedStyle>): MediatorResult {
        return try {
            val cursor = when (loadType) {
                LoadType.REFRESH -> {
                    null
                }
                LoadType.PREPEND -> {
                    // This feed only grows forward, so nothing is ever loaded before the first
                    // page.
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    val remoteKey = dreamDatabase.withTransaction {
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(
                            FeedContentRemoteKey.FeedContentType.FEATURED_STYLES
                        )
                    }

                    // A missing key means no page has been stored yet, and a null cursor means the
                    // last page had no edges; both end paging.
                    if (remoteKey?.nextCursor == null) {
                        return MediatorResult.Success(endOfPaginationReached = true)
                    }

                    remoteKey.nextCursor
                }
            }

            // A refresh asks for initialLoadSize, which Paging defaults to three times pageSize;
            // every later page asks for pageSize.
            val loadSize = when (loadType) {
                LoadType.REFRESH -> {
                    state.config.initialLoadSize
                }
                else -> {
                    state.config.pageSize
                }
            }

            // The cursor is sent only when it is non-null, so a refresh requests the section from
            // its start.
            val sectionInfoQuery = SectionInfoQuery(
                HomePageSection.featured_styles,
                loadSize,
                Optional.presentIfNotNull(cursor),
                Optional.Absent,
                false,
                true
            )

            val response = apolloClient.query(sectionInfoQuery).execute()

            // A null anywhere in this chain, including a connection of another type, ends the load
            // as an error before the database is touched.
            val edgesConnection = response.data?.sectionInfo?.content?.onContentInterfaceConnection
                ?: return MediatorResult.Error(NoFeaturedStylesStyleContentFound).also {
                    Timber.e("Failed to fetch featured styles feed content")
                }

            dreamDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    featuredStylesDao.deleteAll()
                }

                // Deleting before inserting leaves exactly one key row for this feed type.
                feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentRemoteKey.FeedContentType.FEATURED_STYLES)

                feedContentRemoteKeyDao.insert(
                    FeedContentRemoteKey(
                        feedContentType = FeedContentRemoteKey.FeedContentType.FEATURED_STYLES,
                        nextCursor = edgesConnection.edges.lastOrNull()?.cursor,
                        knownPositionUpdate = edgesConnection.lastPositionUpdate
                    )
                )

                // Edges whose node has no style fragment are dropped, so a page can insert fewer
                // rows than loadSize.
                val featuredStyles = edgesConnection.edges.mapNotNull { edge ->
                    edge.node.styleFragment?.let { styleFragment ->
                        val dreamPromptFragment = styleFragment.randomSamplePrompt?.dreamPromptFragment
                        val dreamInputImageFragment = dreamPromptFragment?.inputImage?.inputImageFragment

                        FeaturedStyle(
                            styleId = styleFragment.id,
                            name = styleFragment.name,
                            photoUrl = styleFragment.photoUrl,
                            samplePromptText = dreamPromptFragment?.prompt,
                            suggestedInputImage = FeaturedStyle.SuggestedInputImage.fromSuggestedInputImageFragment(
                                dreamInputImageFragment
                            ),
                            updatedAt = styleFragment.updatedAt,
                            premium = styleFragment.isPremium,
                            modelType = styleFragment.modelType,
                            new = styleFragment.isNew
                        )
                    }
                }

                featuredStylesDao.insertAll(featuredStyles)
            }

            // The end of the feed comes from the server's reachedEnd flag, not from how many edges
            // came back.
            MediatorResult.Success(endOfPaginationReached = edgesConnection.reachedEnd)
        } catch (e: ApolloException) {
            Timber.e(e, "ApolloException encountered when fetching featured styles feed content")
            MediatorResult.Error(e)
        }
    }
}
