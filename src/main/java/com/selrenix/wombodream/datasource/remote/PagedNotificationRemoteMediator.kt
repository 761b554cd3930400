/*
 * Syncs the signed-in user's notification activity from a GraphQL API into the local Room database
 * for Paging 3. Paging calls initialize first and then calls load for each load type. Each load
 * reads the stored notification remote key to get the next cursor, runs the query, and writes the
 * notification rows and a new key in one transaction. The two DAO tables are the state shared
 * between calls: a refresh clears both before writing, and each append reads the key the previous
 * load wrote. Pages are only added at the end, and paging stops when the server reports reachedEnd
 * or when no cursor is stored.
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
import com.selrenix.wombodream.api.model.NotificationData
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.graphql.NotificationForUserQuery
import com.selrenix.wombodream.util.Logger

/**
 * Pages are keyed by String cursors. The mediator fills the notification table and the
 * notification remote key, and the paging source reads rows from that table.
 */
@OptIn(ExperimentalPagingApi::class)
class PagedNotificationRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val apolloClient: ApolloClient,
    private val authProvider: AuthProvider,
    private val logger: Logger
) : RemoteMediator<String, NotificationData>() {

    /**
     * Both DAOs come from the same database, so dreamDatabase.withTransaction covers their writes
     * together.
     */
    private val notificationDao = dreamDatabase.notificationDataDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    /**
     * Anonymous users get no initial network refresh, so Paging shows whatever is already cached.
     */
    override suspend fun initialize(): InitializeAction {
        // A missing user is treated like an anonymous one
        val isAnonymousUser = authProvider.fetchCurrentUser()?.isAnonymous ?: true

        return when {
            isAnonymousUser -> InitializeAction.SKIP_INITIAL_REFRESH
            else -> InitializeAction.LAUNCH_INITIAL_REFRESH
        }
    }

    /**
     * Turns a load request into a cursor and a page size, fetches one page, and saves it.
     * ApolloException becomes MediatorResult.Error, and any other exception is not caught here.
     */
    override suspend fun load(
        loadType: LoadType, state: PagingState<String, NotificationData>
    ): MediatorResult {
        try {
            val lastCursor = when (loadType) {
                LoadType.REFRESH -> null
                // The feed only grows at the end, so prepending is reported as finished straight
                // away.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val remoteKey = dreamDatabase.withTransaction {
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(
                            FeedContentRemoteKey.FeedContentType.NOTIFICATION
                        )
                    }

                    // A null nextCursor happens when the last stored page had no edges, so there
                    // is nothing more to ask for.
                    if (remoteKey == null || remoteKey.nextCursor == null) {
                        return MediatorResult.Success(endOfPaginationReached = true)
                    }
                    remoteKey.nextCursor
                }
            }

            // The first page uses initialLoadSize and later pages use pageSize. With the default
            // config, initialLoadSize is three times pageSize.
            val loadSize = when (loadType) {
                LoadType.REFRESH -> state.config.initialLoadSize
                else -> state.config.pageSize
            }
            // On refresh the cursor is null, so the after argument is sent as absent and the
            // server returns the first page.
            val apolloResponse =
                apolloClient.query(NotificationForUserQuery(loadSize, Optional.presentIfNotNull(lastCursor)))
                    .execute()
            val notificationActivity = apolloResponse.data?.notificationsActivity


            if(notificationActivity != null) {
                dreamDatabase.withTransaction {
                    // Clearing inside the same transaction as the insert means readers never see
                    // an empty list between the delete and the new rows.
                    if (loadType == LoadType.REFRESH) {
                        notificationDao.deleteAll()

                        feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentRemoteKey.FeedContentType.NOTIFICATION)
                    }

                    // The last edge's cursor becomes the start of the next append. An empty page
                    // stores null here, which ends appends.
                    val cursor = notificationActivity.edges.lastOrNull()?.cursor
                    feedContentRemoteKeyDao.insert(
                        FeedContentRemoteKey(
                            FeedContentRemoteKey.FeedContentType.NOTIFICATION,
                            cursor,
                            null
                        )
                    )

                    // Only like notifications carry art and user data. For other types these
                    // fields fall back to empty strings, "none", false or null.
                    notificationDao.insertAll(notificationActivity.edges.map { node ->
                        val wombo = node.node.data.onReceivedLikeNotificationActivityData?.art?.publishedArtFragment
                        val style = wombo?.style?.styleFragment
                        val user = node.node.data.onReceivedLikeNotificationActivityData?.fromUser?.userFragment

                        // userId and username come from the art's owner, while the other user
                        // fields, likedByUserId, fromUsername and fromUserId come from the user who sent the
                        // like.
                        NotificationData(
                            notificationId = node.node.id,
                            notificationType = node.node.type.rawValue,
                            artworkId = wombo?.id ?: "",
                            artworkName = wombo?.publishedArtName,
                            userId = wombo?.user?.userFragment?.id ?: "",
                            taskId = wombo?.taskId ?: "none",
                            imageUrl = wombo?.imageUrl ?: "",
                            prompt = wombo?.enteredPrompt?.dreamPromptFragment?.prompt,
                            promptVisible = wombo?.promptVisible ?: false,
                            artworkStyleId = style?.id,
                            artworkStyleName = style?.name,
                            artworkStyleModelType = style?.modelType,
                            artworkStylePhotoUrl = style?.photoUrl,
                            artworkStyleIsPremium = style?.isPremium,
                            tradingCardUrl = wombo?.tradingcardUrl,
                            editWithTextPrompt = wombo?.editPrompt,
                            isFlagged = wombo?.isFlagged ?: false,
                            userPhotoUrl = user?.photoUrl,
                            username =  wombo?.user?.userFragment?.username ?: "",
                            isUserPremium = user?.isPremium ?: false,
                            isUserProfilePublic = user?.isPublic ?: false,
                            isUserFlagged = user?.isFlagged ?: false,
                            userProfileBio = user?.profileBio,
                            userProfileLink = user?.link,
                            userLikesArt = wombo?.userLikesArt ?: false,
                            likesCount = wombo?.likesCount?.toLong() ?: 0,
                            likedByUserId = user?.id,
                            fromUsername = user?.username,
                            fromUserId = user?.id,
                            notificationCreatedAt = node.node.createdAt
                        )
                    })
                }
            } else {
                // A response without notificationsActivity, for example one that only has GraphQL
                // errors, leaves the database unchanged.
                logger.e("Failed to fetch notification activity")
                return MediatorResult.Error(NoNotificationFound)
            }



            // The end flag comes from the server, not from comparing the page size to loadSize.
            return MediatorResult.Success(endOfPaginationReached = notificationActivity.reachedEnd)
        } catch (exception: ApolloException) {
            logger.e(exception, "ApolloException encountered when fetching notification")
            return MediatorResult.Error(exception)
        }
    }

    /**
     * A single shared Throwable that is returned when the response has no notification data.
     */
    object NoNotificationFound: Throwable()
}
