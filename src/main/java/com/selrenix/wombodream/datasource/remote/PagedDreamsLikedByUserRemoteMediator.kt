/*
 * Loads pages of artworks liked by one user from a GraphQL API into the Room database, so a paging
 * source over the local table can show them. Each load reads the stored cursor for the
 * liked-artwork feed, queries the server from that point, and then writes the new cursor and the
 * mapped rows in one transaction. Only refresh and append reach the network; prepend ends at once.
 * Network and HTTP errors are returned as error results rather than thrown.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Optional
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey.FeedContentType
import com.selrenix.wombodream.api.model.LikedArtwork
import com.selrenix.wombodream.graphql.DreamsLikedByUserQuery

import java.io.IOException

import retrofit2.HttpException

import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
public class PagedDreamsLikedByUserRemoteMediator(
    private val apolloClient: ApolloClient,
    private val dreamDatabase: DreamDatabase,
    private val userId: String,
) : RemoteMediator<String, LikedArtwork>() {
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()
    private val likedArtworkDao = dreamDatabase.likedArtworkDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<String, LikedArtwork>,
    ): MediatorResult {
        return try {
            // A null cursor on refresh makes the query start from the first page.
            val nextCursor = when (loadType) {
                LoadType.REFRESH -> null

                // This returns from load itself, so the list never grows at its start.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)

                LoadType.APPEND -> {
                    val remoteKey = dreamDatabase.withTransaction {
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(FeedContentType.LIKED_ARTWORK)
                    }

                    // No stored key, or a key whose cursor is null because the last page had no
                    // edges, ends pagination.
                    remoteKey?.nextCursor
                        ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }
            
            // For example, with PagingConfig(pageSize = 20) and the default initial size, a
            // refresh asks for 60 items and each append asks for 20.
            val limit = if (loadType == LoadType.REFRESH) {
                state.config.initialLoadSize
            } else {
                state.config.pageSize
            }
            
            // When nextCursor is null, the cursor argument is absent from the query rather than
            // sent as null.
            val response = apolloClient.query(DreamsLikedByUserQuery(
                userId,
                limit,
                Optional.presentIfNotNull(nextCursor)
            )).execute()

            // The last edge's cursor is where the next append starts; an empty edge list stores
            // null, which the next append reads as the end.
            val brandNewNextCursor = response.data?.dreamsLikedByUser?.edges?.lastOrNull()?.cursor

            // The delete, key write and inserts commit together, so observers never see a cleared
            // table without its new rows. The lambda's value is the result of load.
            dreamDatabase.withTransaction {
                // This check comes before the delete, so a failed refresh leaves the cached rows
                // and key in place.
                if (response.data?.dreamsLikedByUser?.edges == null) {
                    Timber.e("Failed to fetch artworks liked by userId: $userId")
                    return@withTransaction MediatorResult.Error(NoLikedArtworkFound)
                }

                if (loadType == LoadType.REFRESH) {
                    likedArtworkDao.deleteAll()
                    // Only one key is kept for this feed type; on append the insert below is what
                    // replaces the earlier key.
                    feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentType.LIKED_ARTWORK)
                }
                val remoteKey = FeedContentRemoteKey(
                    FeedContentType.LIKED_ARTWORK,
                    brandNewNextCursor,
                    null
                )
                feedContentRemoteKeyDao.insert(remoteKey)

                // Each edge becomes one row tagged with the requesting userId. The artist field
                // holds the author's user id, not a display name.
                response.data?.dreamsLikedByUser?.edges?.map {
                    LikedArtwork(
                        artworkId = it.node.publishedArtFragment.id,
                        artworkName = it.node.publishedArtFragment.publishedArtName,
                        artist = it.node.publishedArtFragment.user.userFragment.id,
                        taskId = it.node.publishedArtFragment.taskId,
                        artworkImageUrl = it.node.publishedArtFragment.imageUrl,
                        prompt = it.node.publishedArtFragment.enteredPrompt?.dreamPromptFragment?.prompt,
                        isPromptPublic = it.node.publishedArtFragment.promptVisible,
                        tradingCardImageUrl = it.node.publishedArtFragment.tradingcardUrl,
                        styleId = it.node.publishedArtFragment.style?.styleFragment?.id,
                        styleName = it.node.publishedArtFragment.style?.styleFragment?.name,
                        styleImageUrl = it.node.publishedArtFragment.style?.styleFragment?.photoUrl,
                        isStylePremium = it.node.publishedArtFragment.style?.styleFragment?.isPremium,
                        stylePlatform = it.node.publishedArtFragment.style?.styleFragment?.modelType,
                        isInNSFW = it.node.publishedArtFragment.isFlagged,
                        artistAvatar = it.node.publishedArtFragment.user.userFragment.photoUrl,
                        isArtistPublic = it.node.publishedArtFragment.user.userFragment.isPublic,
                        isArtistPremium = it.node.publishedArtFragment.user.userFragment.isPremium,
                        isArtistBanned = it.node.publishedArtFragment.user.userFragment.isFlagged,
                        artistProfileBio = it.node.publishedArtFragment.user.userFragment.profileBio,
                        artistProfileLink = it.node.publishedArtFragment.user.userFragment.link,
                        likeCount = it.node.publishedArtFragment.likesCount,
                        isArtworkLiked = it.node.publishedArtFragment.userLikesArt,
                        artistUsername = it.node.publishedArtFragment.user.userFragment.username,
                        artworkCreationDate = it.node.publishedArtFragment.updatedAt,
                        userId = userId,
                    )
                }?.let { likedArtworkDao.insertAll(it) }

                // A missing reachedEnd flag is treated as the end of the list.
                return@withTransaction MediatorResult.Success(
                    endOfPaginationReached = response.data?.dreamsLikedByUser?.reachedEnd ?: true
                )
            }
        } catch (e: IOException) {
            // Only IOException and HttpException are caught; any other exception propagates to the
            // caller.
            MediatorResult.Error(e)
        } catch (e: HttpException) {
            MediatorResult.Error(e)
        }
    }

    /**
     * Error reported when the response has no edge list at all, as distinct from an empty one.
     */
    public object NoLikedArtworkFound : Throwable()
}
