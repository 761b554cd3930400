/*
 * Builds a paged stream of prompt history that the UI reads from the local database's paging
 * source, while a remote mediator is attached to the same Pager. Each call to promptHistoryItems
 * creates a new Pager and a new mediator, so no paging state carries over between calls. The
 * mediator is handed the same database, service, membership repository and logger the repository
 * holds.
 */
package com.selrenix.wombodream.datasource

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.local.DreamDatabase
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.remote.PagedPromptHistoryRemoteMediator
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PromptHistoryItemRepository @Inject constructor(
    private val dreamService: DreamService,
    private val dreamDatabase: DreamDatabase,
    private val womboMembershipRepository: WomboMembershipRepository,
    private val logger: Logger
) {

    @OptIn(ExperimentalPagingApi::class)
    fun promptHistoryItems(pageSize: Int): Flow<PagingData<PromptHistoryItem>> {
        val promptConfiguration: PagingConfig = PagingConfig(pageSize = pageSize)
        val remoteMediator = PagedPromptHistoryRemoteMediator(
            dreamDatabase,
            dreamService,
            womboMembershipRepository,
            logger
        )

        return Pager(
            config = promptConfiguration,
            remoteMediator = remoteMediator,
            pagingSourceFactory = {
                dreamDatabase.promptHistoryItemDao().fetchPromptHistoryItems()
            }
        )
        .flow
    }
}
