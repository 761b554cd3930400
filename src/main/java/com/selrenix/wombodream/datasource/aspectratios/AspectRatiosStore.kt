package com.selrenix.wombodream.datasource.aspectratios

import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.datasource.DatabaseTransactionRunner
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * The list of aspect ratios (one list, so the key is Unit): fetched from the server and kept in
 * aspect_ratio. A fetched ratio updates the stored row of the same type, so the input images that
 * point at that row keep pointing at it.
 */
class AspectRatiosStore @Inject constructor(
    aspectRatioDataSource: AspectRatioDataSource,
    localAspectRatioDao: LocalAspectRatioDao,
    aspectRatiosLastRequestStore: AspectRatiosLastRequestStore,
    transactionRunner: DatabaseTransactionRunner,
    logger: Logger,
) : Store<Unit, List<LocalAspectRatio>> by StoreBuilder.from(
    fetcher = Fetcher.of { _: Unit -> aspectRatioDataSource() },
    sourceOfTruth = SourceOfTruth.of<Unit, List<LocalAspectRatio>, List<LocalAspectRatio>>(
        reader = {
            localAspectRatioDao.observeAspectRatios().map { aspectRatios ->
                when {
                    // Store treats only null as "nothing cached".
                    aspectRatios.isEmpty() -> null
                    aspectRatiosLastRequestStore.isRequestExpired(1.days) -> null
                    else -> aspectRatios
                }
            }
        },
        writer = { _, aspectRatios ->
            transactionRunner {
                localAspectRatioDao.upsertAll(
                    aspectRatios.map { aspectRatio ->
                        localAspectRatioDao.aspectRatioByType(aspectRatio.type)
                            ?.let { stored -> aspectRatio.copy(id = stored.id) }
                            ?: aspectRatio
                    }
                )
                aspectRatiosLastRequestStore.updateLastRequest()
            }
            logger.d("AspectRatiosStore. Stored %s aspect ratios", aspectRatios.size)
        },
        deleteAll = { localAspectRatioDao.deleteAll() },
    ),
).build()
