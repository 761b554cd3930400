/*
 * Pages the community feed from the GraphQL section query into the local Room database. Paging
 * calls load with a load type. A refresh fetches from the start, an append continues from the
 * cursor stored for COMMUNITY_ART, and a prepend ends at once. Each successful page is written in
 * one transaction that saves the last edge's cursor and inserts the mapped artworks, so the stored
 * cursor and the cached rows change together. Apollo failures and a missing connection are
 * returned as MediatorResult.Error rather than thrown.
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
import com.selrenix.wombodream.api.model.CommunityArt
import com.selrenix.wombodream.graphql.SectionInfoQuery
import com.selrenix.wombodream.graphql.type.HomePageSection
import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class PagedCommunityArtworkRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient
) : RemoteMediator<String, CommunityArt>() {

    private val communityArtDao = dreamDatabase.communityArtDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    override suspend fun initialize(): InitializeAction {
        // Always asks for a network refresh when paging starts, even when cached artworks already
        // exist.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<String, CommunityArt>
    ): MediatorResult = try {
        val loadKey = when (loadType) {
            LoadType.REFRESH -> null
            // Nothing comes before the head of the feed, so a prepend reports that the end has
            // been reached.
            LoadType.PREPEND -> return MediatorResult.Success(true)
            // A missing key row or a null nextCursor means no further page is known, so the append
            // stops as finished. This happens, for example, after a refresh that returned no edges
            // and stored a null cursor.
            LoadType.APPEND -> {
                dreamDatabase.withTransaction {
                    feedContentRemoteKeyDao.remoteKeyByFeedContentType(FeedContentRemoteKey.FeedContentType.COMMUNITY_ART)
                }?.nextCursor ?: return MediatorResult.Success(true)
            }
        }

        val isRefresh = loadType == LoadType.REFRESH

        val response = apolloClient.query(
            SectionInfoQuery(
                section = HomePageSection.community_feed,
                numItems = if (isRefresh) state.config.initialLoadSize else state.config.pageSize,
                afterProp = Optional.presentIfNotNull(loadKey),
                includeAds = true,
                includeNativeAds = false
            )
        ).execute()

        val content = response.data?.sectionInfo?.content?.onContentInterfaceConnection

        if (content == null) {
            Timber.e("Failed to fetch community feed artworks")

            // A response with no connection, such as one with no data, is reported as this error
            // instead of as an empty page.
            MediatorResult.Error(NoCommunityArtworksFeedContentFound)
        } else {
            dreamDatabase.withTransaction {
                // A refresh starts the feed over, so the cached artworks and the stored cursor are dropped
                if (isRefresh) {
                    communityArtDao.deleteAll()

                    feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentRemoteKey.FeedContentType.COMMUNITY_ART)
                }

                // The cursor of the last edge becomes the key for the next append. An empty page
                // stores null, which ends later appends.
                feedContentRemoteKeyDao.insert(
                    FeedContentRemoteKey(
                        FeedContentRemoteKey.FeedContentType.COMMUNITY_ART,
                        content.edges.lastOrNull()?.cursor,
                        content.lastPositionUpdate
                    )
                )

                val artworks = content.edges.mapNotNull {
                    val artwork = it.node.publishedArtFragment
                        ?: return@mapNotNull null

                    val style = artwork.style?.styleFragment
                    val prompt = artwork.enteredPrompt?.dreamPromptFragment?.prompt

                    CommunityArt(
                        artId = artwork.id,
                        artName = artwork.publishedArtName,
                        userId = artwork.user.userFragment.id,
                        username = artwork.user.userFragment.username,
                        prompt = prompt,
                        imageUrl = artwork.imageUrl,
                        cardUrl = artwork.tradingcardUrl,
                        taskId = artwork.taskId,
                        styleId = style?.id,
                        styleName = style?.name,
                        styleImageUrl = style?.photoUrl,
                        stylePremium = style?.isPremium,
                        styleModelType = style?.modelType
                    )
                }

                communityArtDao.insertAll(artworks)
            }

            // The server's reachedEnd flag tells Paging whether further appends are needed.
            MediatorResult.Success(content.reachedEnd)
        }
    } catch (e: ApolloException) {
        Timber.e(e, "ApolloException encountered when fetching community feed artworks")

        MediatorResult.Error(e)
    }

    /**
     * A marker error with no message or cause, used only when the response lacks the feed
     * connection.
     */
    object NoCommunityArtworksFeedContentFound : Throwable()
}
