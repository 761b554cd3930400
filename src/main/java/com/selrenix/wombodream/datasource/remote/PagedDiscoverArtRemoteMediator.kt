/*
 * Implements a Paging RemoteMediator that fills the local Room tables for the discover art feed
 * from a GraphQL section query, so that paging reads from the database. A refresh starts with no
 * cursor. In one transaction it clears the stored art and the discover remote key, then writes the
 * new page. An append reads the cursor saved by the previous load from the remote key table.
 * Prepend always ends at once. Each stored page saves its last edge's cursor as the next key, so
 * appends depend on the order of earlier loads.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.model.DiscoverArt
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.type.HomePageSection

import timber.log.Timber

class PagedDiscoverArtRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient,
) : RemoteMediator<String, DiscoverArt>() {

    /**
     * Returned when the response carries no content connection; as an object, every such failure
     * shares one instance.
     */
    object NoDiscoverFeedContentFound : Throwable()

    private val discoverArtDao = dreamDatabase.discoverArtDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    override suspend fun initialize(): InitializeAction {
        /**
         * Makes Paging run a REFRESH on start even when rows are already cached, so the stored
         * feed is replaced with a fresh first page.
         */
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<String, DiscoverArt>,
    ): MediatorResult {
        return try {
            val loadKey = when (loadType) {
                LoadType.REFRESH -> null
                // The feed only grows forward from its first page, so there is never anything to
                // load before it.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    dreamDatabase.withTransaction {
                        // A missing key row, or a null cursor saved after an empty page, ends
                        // pagination instead of querying again.
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(FeedContentRemoteKey.FeedContentType.DISCOVER_ART)
                    }?.nextCursor ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            val sectionInfo = apolloClient.query(
                SectionInfoQuery(
                    HomePageSection.discover,
                    when (loadType) {
                        // The first page uses initialLoadSize and later ones use pageSize; with
                        // the default config and pageSize 20 this requests 60 and then 20 per
                        // append.
                        LoadType.REFRESH -> state.config.initialLoadSize
                        else -> state.config.pageSize
                    },
                    Optional.presentIfNotNull(loadKey),
                    includesPublishedArt = true,
                    includesStatuses = false
                )
            ).execute().data?.sectionInfo

            // Null when the data, the section info or this connection variant is absent, which
            // includes responses with GraphQL errors and no data.
            val content = sectionInfo?.content?.onContentInterfaceConnection

            if (content == null) {
                Timber.e("Failed to fetch discover feed artworks")
                return MediatorResult.Error(NoDiscoverFeedContentFound)
            }

            dreamDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    // Deleting and inserting in one transaction keeps readers from seeing old and
                    // new pages mixed, or an empty table between them.
                    discoverArtDao.deleteAll()
                    feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentRemoteKey.FeedContentType.DISCOVER_ART)
                }

                // An empty edge list stores a null cursor, which makes the next append report the
                // end.
                feedContentRemoteKeyDao.insert(
                    FeedContentRemoteKey(
                        FeedContentRemoteKey.FeedContentType.DISCOVER_ART,
                        content.edges.lastOrNull()?.cursor,
                        content.lastPositionUpdate
                    )
                )

                // Edges whose node is not published art are dropped, so a page may store fewer
                // rows than were requested.
                discoverArtDao.insertAll(content.edges.mapNotNull { discoverArt ->
                    discoverArt.node.publishedArtFragment?.let { fragment ->
                        val style = fragment.style?.styleFragment
                        DiscoverArt(
                            publishedArtId = fragment.id,
                            publishedArtName = fragment.publishedArtName,
                            userId = fragment.user.userFragment.id,
                            username = fragment.user.userFragment.username,
                            prompt = fragment.enteredPrompt?.dreamPromptFragment?.prompt,
                            imageUrl = fragment.imageUrl,
                            tradingCardUrl = fragment.tradingcardUrl,
                            taskId = fragment.taskId,
                            bannerImageUrl = fragment.bannerUrl,
                            logoImageUrl = fragment.logoUrl,
                            styleId = style?.id,
                            styleName = style?.name,
                            styleImageUrl = style?.photoUrl,
                            stylePremium = style?.isPremium,
                            modelType = style?.modelType,
                        )
                    }
                })
            }

            // The server's reachedEnd flag decides whether Paging will ask for further appends.
            MediatorResult.Success(endOfPaginationReached = content.reachedEnd)
        } catch (exception: ApolloException) {
            Timber.e(exception, "ApolloException encountered when fetching discover feed artworks")

            // Client and network failures surface as a Paging error, so the load can be retried.
            MediatorResult.Error(exception)
        }
    }
}
