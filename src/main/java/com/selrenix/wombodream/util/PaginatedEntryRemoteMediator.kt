package com.selrenix.wombodream.util

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.selrenix.wombodream.api.model.EntryWithArtwork
import com.selrenix.wombodream.api.model.PaginatedEntry
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fills the local entry table page by page: a refresh fetches from the start (null cursor), an
 * append fetches from the stored next cursor until the store says the end was reached. Prepend
 * never fetches.
 */
@OptIn(ExperimentalPagingApi::class)
class PaginatedEntryRemoteMediator<LI : EntryWithArtwork<out PaginatedEntry>>(
    private val fetch: suspend (cursor: String?) -> Unit,
    private val getNextCursor: suspend () -> String?,
    private val didReachEnd: suspend () -> Boolean,
) : RemoteMediator<Int, LI>() {
    override suspend fun load(loadType: LoadType, state: PagingState<Int, LI>): MediatorResult {
        val cursor = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                if (didReachEnd()) return MediatorResult.Success(endOfPaginationReached = true)
                getNextCursor()
            }
        }

        return try {
            fetch(cursor)
            MediatorResult.Success(endOfPaginationReached = didReachEnd())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MediatorResult.Error(e)
        }
    }
}
