/*
 * Keeps the local Room copy of the prompt history in step with the remote service for Paging.
 * initialize lets only premium members trigger a refresh at start. load then fetches one page per
 * call and saves its items together with one remote key row for PROMPT_HISTORY. That row is the
 * state shared between calls: a refresh clears and rewrites it, and each append reads its cursor
 * and list time from it. IOException and HttpException become MediatorResult.Error.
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
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.Logger

import java.io.IOException

import org.joda.time.DateTime

import retrofit2.HttpException

@OptIn(ExperimentalPagingApi::class)
class PagedPromptHistoryRemoteMediator(
    private val dreamDatabase: DreamDatabase,
    private val dreamService: DreamService,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger,
) : RemoteMediator<Int, PromptHistoryItem>() {
    private val promptHistoryItemDao = dreamDatabase.promptHistoryItemDao()
    private val feedContentRemoteKeyDao = dreamDatabase.feedContentRemoteKeyDao()

    /**
     * For non-members the initial refresh is skipped, so Paging shows whatever is already cached
     * until a refresh is requested; exceptions from the membership fetch are not caught here.
     */
    override suspend fun initialize(): InitializeAction {
        val membershipStatus = womboMembershipRepository.fetchMembershipStatus()
        return if (membershipStatus.isPremiumMember) {
            InitializeAction.LAUNCH_INITIAL_REFRESH
        } else {
            InitializeAction.SKIP_INITIAL_REFRESH
        }
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, PromptHistoryItem>,
    ): MediatorResult {
        try {
            // A null cursor asks for the first page. For an append, a missing key row or a null
            // nextCursor both mean the last page was already stored.
            val cursor = when (loadType) {
                LoadType.REFRESH -> null
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> {
                    val remoteKey = dreamDatabase.withTransaction {
                        feedContentRemoteKeyDao.remoteKeyByFeedContentType(FeedContentRemoteKey.FeedContentType.PROMPT_HISTORY)
                    } ?: return MediatorResult.Success(endOfPaginationReached = true)

                    remoteKey.nextCursor ?: return MediatorResult.Success(endOfPaginationReached = true)
                }
            }

            // A refresh asks for initialLoadSize items and an append asks for pageSize items,
            // which matches how Paging sizes its first and later loads.
            val pageSize = when (loadType) {
                LoadType.REFRESH -> state.config.initialLoadSize
                else -> state.config.pageSize
            }

            val response = dreamService.fetchPromptHistory(pageSize, cursor?.toInt())

            val responseBody = response.body()

            // Retrofit returns a null body for unsuccessful responses, and the code reports that
            // as NoPromptHistoryItemFound instead of throwing.
            if (responseBody == null) {
                logger.e("Failed to fetch prompt history items")

                return MediatorResult.Error(NoPromptHistoryItemFound)
            }

            // The server sends prompts newest first and without times: each gets the time of the
            // refresh that started the list, less one millisecond per position, so the stored
            // order is the server's.
            val listTime = when (loadType) {
                LoadType.REFRESH -> null
                else -> feedContentRemoteKeyDao.remoteKeyByFeedContentType(FeedContentRemoteKey.FeedContentType.PROMPT_HISTORY)
                    ?.knownPositionUpdate
            } ?: DateTime.now()
            // The cursor is read as the position of the page's first item. With cursor "20", item
            // 3 gets listTime minus 23 ms.
            val firstPosition = cursor?.toInt() ?: 0

            // Store the fetched page and its cursor; a refresh replaces the cached history
            dreamDatabase.withTransaction {
                // The clear and the inserts share one transaction, so readers never see the
                // emptied table before the new page arrives.
                if (loadType == LoadType.REFRESH) {
                    promptHistoryItemDao.clearAll()
                    feedContentRemoteKeyDao.deleteByFeedContentType(FeedContentRemoteKey.FeedContentType.PROMPT_HISTORY)
                }
                // listTime is stored again with the new cursor, so later appends keep counting
                // down from the same base time.
                feedContentRemoteKeyDao.insertOrReplace(
                    FeedContentRemoteKey(FeedContentRemoteKey.FeedContentType.PROMPT_HISTORY, responseBody.nextCursor?.toString(), listTime)
                )
                promptHistoryItemDao.insertAll(responseBody.items.mapIndexed { index, prompt ->
                    PromptHistoryItem(prompt = prompt, createdAt = listTime.minusMillis(firstPosition + index))
                })
            }

            // Paging stops appending once the server reports hasNext as false.
            return MediatorResult.Success(endOfPaginationReached = !responseBody.hasNext)
        } catch (exception: IOException) {
            return MediatorResult.Error(exception)
        } catch (exception: HttpException) {
            return MediatorResult.Error(exception)
        }
    }

    object NoPromptHistoryItemFound : Throwable()
}
