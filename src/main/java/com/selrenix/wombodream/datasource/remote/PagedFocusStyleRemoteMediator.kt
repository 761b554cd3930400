/*
 * Keeps a local Room cache of focus-style artworks filled from a paged GraphQL section feed for
 * the Paging library. A refresh fetches the first page with no cursor. An append reads the cursor
 * stored under FOCUS_STYLE_ART and asks for the page after it. Prepend never fetches. Each good
 * response is written in one transaction: a refresh first wipes the cached art and the stored key,
 * then the new cursor and the mapped artworks are inserted.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.LoadType.APPEND
import androidx.paging.LoadType.PREPEND
import androidx.paging.LoadType.REFRESH
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey.FeedContentType.FOCUS_STYLE_ART
import com.selrenix.wombodream.api.model.FocusStyleArt
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.type.HomePageSection

import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class PagedFocusStyleRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient
): RemoteMediator<String, FocusStyleArt>() {
    private val focusStyleArtDao = dreamDatabase.focusStyleArtDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    /**
     * Starts a refresh as soon as paging begins, so the cache is always replaced with a fresh
     * first page.
     */
    override suspend fun initialize() = InitializeAction.LAUNCH_INITIAL_REFRESH

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<String, FocusStyleArt>
    ): MediatorResult {
        return try {
            val cursor = when (loadType) {
                REFRESH -> null
                // The feed only grows forward, so prepend reports the end at once without a
                // network call.
                PREPEND -> return MediatorResult.Success(true)
                APPEND -> {
                    val lastRemoteKey = dreamDatabase.withTransaction {
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(FOCUS_STYLE_ART)
                    }

                    // A missing key or a null cursor ends paging. The cursor is null when the last
                    // stored page had no edges.
                    lastRemoteKey?.nextCursor ?: return MediatorResult.Success(true)
                }
            }

            // With pageSize 20 and the library's default initialLoadSize of 60, the first request
            // asks for 60 artworks and each append asks for 20.
            val limit = when (loadType) {
                REFRESH -> state.config.initialLoadSize
                else -> state.config.pageSize
            }

            val results = apolloClient.query(SectionInfoQuery(
                section = HomePageSection.focus_style,
                numArt = limit,
                cursor = Optional.presentIfNotNull(cursor),
                fresh = true,
                shuffle = false
            )).execute()

            // This is null when the response has no data or when the content is not a connection.
            val connection = results.data?.sectionInfo?.content?.onContentInterfaceConnection

            if (connection == null) {
                Timber.e("Failed to fetch focus style feed artworks")

                return MediatorResult.Error(
                    NoFocusStyleArtworksFeedContentFound
                )
            }

            // All steps commit together, so a failure can't leave a new cursor stored without its
            // artworks, or an emptied cache with an old cursor.
            dreamDatabase.withTransaction {
                // A refresh clears both the cached artworks and the stored cursor
                when (loadType) {
                    REFRESH -> {
                        focusStyleArtDao.deleteAll()
                        feedContentRemoteKeyDao.deleteByFeedContentType(FOCUS_STYLE_ART)
                    }
                    else -> Unit
                }

                // The cursor of the last edge becomes the next append's starting point.
                feedContentRemoteKeyDao.insert(
                    FeedContentRemoteKey(
                        feedContentType = FOCUS_STYLE_ART,
                        nextCursor = connection.edges.lastOrNull()?.cursor,
                        knownPositionUpdate = connection.lastPositionUpdate
                    )
                )
                // Edges without a publishedArtFragment are dropped, so fewer rows than the limit
                // may be stored.
                val art = connection.edges.mapNotNull {
                    it.node.publishedArtFragment?.run {
                        FocusStyleArt(
                            backendId = id,
                            name = publishedArtName,
                            userId = user.userFragment.id,
                            userName = user.userFragment.username,
                            prompt = enteredPrompt?.dreamPromptFragment?.prompt,
                            imageUrl = imageUrl,
                            tradingcardUrl = tradingcardUrl,
                            taskId = taskId,
                            styleId = style?.styleFragment?.id,
                            styleName = style?.styleFragment?.name,
                            stylePhotoUrl = style?.styleFragment?.photoUrl,
                            modelType = style?.styleFragment?.modelType,
                            isPremium = style?.styleFragment?.isPremium
                        )
                    }
                }

                focusStyleArtDao.insertAll(art)
            }

            // Paging stops appending once the server says the end is reached.
            MediatorResult.Success(connection.reachedEnd)

        } catch(e: ApolloException) {
            // Only ApolloException is turned into an error result here; other exceptions propagate
            // out of load.
            Timber.e(e, "ApolloException encountered when fetching focus feed artworks")

            MediatorResult.Error(e)
        }
    }


    /**
     * A single shared error, returned when the response lacks a content connection.
     */
    object NoFocusStyleArtworksFeedContentFound : Throwable()
}
