/*
 * Store5 sees a cached snapshot only while user_credits holds a row and the last fetch is less
 * than an hour old. Otherwise the reader emits null and a get fetches. The writer's delete, insert
 * and request stamp share one transaction, and the log line runs after it.
 */
package com.selrenix.wombodream.datasource.credits

import com.selrenix.wombodream.api.dao.credits.LocalUserCreditsDao
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.DatabaseTransactionRunner
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * The user's credit snapshot (one, so the key is Unit): fetched from the server and kept in
 * user_credits, where a new snapshot replaces the old one.
 */
class UserCreditsStore @Inject constructor(
    userCreditsDataSource: UserCreditsDataSource,
    localUserCreditsDao: LocalUserCreditsDao,
    userCreditsLastRequestStore: UserCreditsLastRequestStore,
    transactionRunner: DatabaseTransactionRunner,
    logger: Logger,
) : Store<Unit, LocalUserCredits> by StoreBuilder.from(
    fetcher = Fetcher.of { _: Unit -> userCreditsDataSource() },
    sourceOfTruth = SourceOfTruth.of<Unit, LocalUserCredits, LocalUserCredits>(
        reader = {
            localUserCreditsDao.observeUserCredits().map { userCredits ->
                when {
                    userCredits == null -> null
                    // For example, a snapshot stored 61 minutes ago reads as null, so get fetches
                    // again even though the row is still there.
                    userCreditsLastRequestStore.isRequestExpired(1.hours) -> null
                    else -> userCredits
                }
            }
        },
        writer = { _, userCredits ->
            transactionRunner {
                // Deleting first leaves exactly one row, even if an older row was stored under
                // another id.
                localUserCreditsDao.deleteAll()
                // The id is pinned to 0, so every snapshot lands on the same key.
                localUserCreditsDao.upsert(userCredits.copy(id = 0))
                userCreditsLastRequestStore.updateLastRequest()
            }
            logger.d("UserCreditsStore. Stored %s", userCredits)
        },
        deleteAll = { localUserCreditsDao.deleteAll() },
    ),
).build()
