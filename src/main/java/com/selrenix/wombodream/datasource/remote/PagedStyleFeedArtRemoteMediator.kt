/*
 * Keeps a local, paged list of artworks for one style filled from a GraphQL style feed. The paging
 * library calls initialize once, then load for each load type. Load reads the stored cursor for
 * the style-feed content type, queries the next page with it, and in one Room transaction replaces
 * that cursor and inserts the mapped rows. The remote key row is the only state carried between
 * appends; it is keyed by content type alone, not by styleId.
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
import com.selrenix.wombodream.api.model.StyleFeedArt
import com.selrenix.wombodream.graphql.StyleFeedQuery
import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class PagedStyleFeedArtRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient,
    private val styleId: String
) : RemoteMediator<String, StyleFeedArt>() {
    /**
     * Returned as the error when the response has no style feed connection.
     */
    object NoStyleFeedContentFound : Throwable()

    private val styleFeedArtDao = dreamDatabase.styleFeedArtDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    /**
     * Always refreshes on start, so cached rows are replaced by a fresh first page.
     */
    override suspend fun initialize() = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<String, StyleFeedArt>
    ): MediatorResult {
        try {
            val loadKey = when (loadType) {
                // A refresh starts at the first page; the null key becomes an absent `after`
                // argument.
                LoadType.REFRESH -> null
                // The feed is only extended forward, so prepend reports that its end is reached
                // without fetching.
                LoadType.PREPEND -> return MediatorResult.Success(true)
                LoadType.APPEND -> {
                    dreamDatabase.withTransaction {
                        // The cursor is the last edge's cursor from the previous page; a missing
                        // key or a null cursor ends pagination.
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(
                            FeedContentRemoteKey.FeedContentType.STYLE_FEED_ART
                        )
                    }?.nextCursor ?: return MediatorResult.Success(true)
                }
            }

            // For example, with initialLoadSize 60 and pageSize 20, a refresh asks for 60 edges
            // and each append for 20.
            val pageSize = if (loadType == LoadType.REFRESH) {
                state.config.initialLoadSize
            } else {
                state.config.pageSize
            }

            val styleFeedArt = apolloClient.query(
                StyleFeedQuery(
                    styleId = styleId,
                    first = pageSize,
                    after = Optional.presentIfNotNull(loadKey)
                )
            ).execute()
                .data
                ?.styleFeed
                ?.onContentInterfaceConnection

            // Null if the data, the style feed or its connection is missing.
            if (styleFeedArt == null) {
                Timber.e("Failed to fetch style feed artworks")
                return MediatorResult.Error(NoStyleFeedContentFound)
            }

            dreamDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    // Only a refresh clears the old rows, and it does so in the same transaction
                    // as the insert.
                    styleFeedArtDao.deleteAll()
                }

                // Deleting before inserting keeps a single key row for this content type. An empty
                // page stores a null cursor, so the next append ends.
                feedContentRemoteKeyDao.deleteByFeedContentType(
                    FeedContentRemoteKey.FeedContentType.STYLE_FEED_ART
                )
                feedContentRemoteKeyDao.insert(
                    FeedContentRemoteKey(
                        feedContentType = FeedContentRemoteKey.FeedContentType.STYLE_FEED_ART,
                        nextCursor = styleFeedArt.edges.lastOrNull()?.cursor,
                        knownPositionUpdate = styleFeedArt.lastPositionUpdate
                    )
                )

                // Edges whose node is not published art are dropped. The style fields stay null
                // when the art has no style.
                styleFeedArtDao.insertAll(styleFeedArt.edges.mapNotNull {
                    val publishedArt = it.node.publishedArtFragment ?: return@mapNotNull null

                    val style = publishedArt.style?.styleFragment

                    StyleFeedArt(
                        id = publishedArt.id,
                        publishedArtName = publishedArt.publishedArtName,
                        userId = publishedArt.user.userFragment.id,
                        userName = publishedArt.user.userFragment.username,
                        prompt = publishedArt.enteredPrompt?.dreamPromptFragment?.prompt,
                        imageUrl = publishedArt.imageUrl,
                        thumbnailUrl = publishedArt.tradingcardUrl,
                        taskId = publishedArt.taskId,
                        styleId = style?.id,
                        styleName = style?.name,
                        styleImage = style?.photoUrl,
                        isPremiumStyle = style?.isPremium,
                        modelType = style?.modelType
                    )
                })
            }

            // The server's reachedEnd flag decides whether Paging asks for more appends.
            return MediatorResult.Success(styleFeedArt.reachedEnd)
        } catch (apolloException: ApolloException) {
            // Only Apollo errors are turned into an error result; other exceptions propagate to
            // the caller.
            Timber.e(apolloException, "ApolloException encountered when fetching style feed artworks")
            return MediatorResult.Error(apolloException)
        }
    }
}
