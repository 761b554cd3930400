/*
 * Keeps a local Room cache of the signed-in user's artwork in step with the remote gallery for the
 * Paging library. initialize decides whether a refresh runs at start. load fetches a page from
 * DreamService, then in one transaction replaces or extends the cached rows and the stored cursor.
 * The cursor saved under the USER_ARTWORK feed type links each append to the next, so appends only
 * find a cursor after an earlier load has stored one.
 */
package com.selrenix.wombodream.datasource.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.model.UserArtwork
import com.selrenix.wombodream.auth.AuthProvider
import java.io.IOException
import org.joda.time.DateTime
import retrofit2.HttpException
import timber.log.Timber

@OptIn(ExperimentalPagingApi::class)
class PagedUserArtworkRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val dreamService: DreamService,
    private val authProvider: AuthProvider,
) : RemoteMediator<Int, UserArtwork>() {
    /**
     * Returned as the error when a response carries no body, so callers can tell an empty body
     * apart from network or HTTP failures.
     */
    object NoUserArtworkFound : Throwable()

    private val userArtworkDao = dreamDatabase.userArtworkDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    /**
     * A refresh is launched only when a current user exists and is not anonymous; a null user or
     * an anonymous one both skip it.
     */
    override suspend fun initialize(): InitializeAction {
        return authProvider.fetchCurrentUser()
            ?.takeIf {
                !it.isAnonymous
            }?.let {
                InitializeAction.LAUNCH_INITIAL_REFRESH
            } ?: InitializeAction.SKIP_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, UserArtwork>,
    ): MediatorResult {
        try {
            val requestKey = when (loadType) {
                LoadType.REFRESH -> null
                // Only a forward cursor is ever stored, so there is never
                // anything to prepend.
                LoadType.PREPEND -> {
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                LoadType.APPEND -> {
                    // Reads the cursor stored by the previous load; a missing row or a null
                    // nextCursor ends pagination without any network call.
                    dreamDatabase.withTransaction {
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(
                            FeedContentRemoteKey.FeedContentType.USER_ARTWORK
                        )
                    }?.nextCursor ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            // The first page uses initialLoadSize, which Paging often sets larger than pageSize,
            // so a refresh can fill more than one page's worth of rows.
            val limit = when (loadType) {
                LoadType.REFRESH -> {
                    state.config.initialLoadSize
                }

                else -> {
                    state.config.pageSize
                }
            }

            // Falls back to the uncursored request when the cursored one yields no response
            val response = requestKey?.let {
                // The cursor is kept as a string in the key table and turned back into an Int for
                // the request.
                dreamService.fetchGalleryContent(limit, it.toInt())
            } ?: dreamService.fetchGalleryContent(limit)

            val userArtwork = response.body() ?: run {
                Timber.e("Failed to fetch user artworks")
                return MediatorResult.Error(NoUserArtworkFound)
            }

            dreamDatabase.withTransaction {
                // Clearing both tables first stops rows and a cursor from an older session from
                // mixing with the fresh first page.
                if (loadType == LoadType.REFRESH) {
                    userArtworkDao.deleteAll()
                    feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentRemoteKey.FeedContentType.USER_ARTWORK)
                }

                // One key row is written per page; if the server sends no nextCursor, the stored
                // value is null and the next APPEND reports the end.
                feedContentRemoteKeyDao.insert(
                    FeedContentRemoteKey(
                        feedContentType = FeedContentRemoteKey.FeedContentType.USER_ARTWORK,
                        nextCursor = userArtwork.nextCursor?.toString(),
                        knownPositionUpdate = null,
                    )
                )

                // Style fields become null when an item has no style; both timestamps are parsed
                // from the server's strings with Joda DateTime.parse.
                val artwork = userArtwork.items.map {
                    com.selrenix.wombodream.api.model.UserArtwork(
                        dreamId = it.id,
                        name = it.name,
                        userId = it.userId,
                        taskId = it.taskId,
                        imageUrl = it.imageUrl,
                        prompt = it.prompt,
                        cardTextVisible = it.promptVisible,
                        styleId = it.style?.id,
                        styleName = it.style?.name,
                        stylePhotoUrl = it.style?.photoUrl,
                        styleIsPremium = it.style?.isPremium,
                        styleModelType = it.style?.modelType,
                        tradingCardUrl = it.tradingCardUrl,
                        lastUpdated = DateTime.parse(it.updatedAt),
                        createdDate = DateTime.parse(it.createdAt),
                    )
                }

                userArtworkDao.insertAll(artwork)
            }

            // The server's hasNext flag, not the item count, decides whether Paging asks for more.
            return MediatorResult.Success(endOfPaginationReached = !userArtwork.hasNext)
        } catch (e: IOException) {
            return MediatorResult.Error(e)
        } catch (e: HttpException) {
            return MediatorResult.Error(e)
        }
    }
}
