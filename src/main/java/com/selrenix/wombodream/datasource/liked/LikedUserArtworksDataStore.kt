/*
 * Store5 fetches one user's page through the data source and passes the response to the writer,
 * which stores it in a single database transaction. The reader watches that user's page rank and
 * reports null when it is empty or the user's last request is over an hour old, so a get falls
 * through to the fetcher. The writer also records the user's next cursor, read by the paging
 * mediator, and the user's request time, read by the reader. Deleting by key drops one page rank;
 * no delete-all is given.
 */
package com.selrenix.wombodream.datasource.liked

import com.selrenix.wombodream.api.dao.LikedArtworksDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.datasource.DatabaseTransactionRunner
import com.selrenix.wombodream.datasource.community.LocalPublishedArtWithCursor
import com.selrenix.wombodream.datasource.community.upsertPage
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * Pages of the artworks each user liked: fetched from the server and kept in published_art and
 * liked_artworks, with the user's next cursor in the remote key store. A page fetched from the
 * first cursor replaces all of that user's stored entries.
 */
class LikedUserArtworksDataStore @Inject constructor(
    likedArtworksDataSource: LikedArtworksDataSource,
    likedArtworksDao: LikedArtworksDao,
    likedArtworkRemoteKeyStore: LikedArtworkRemoteKeyStore,
    localPublishedArtDao: LocalPublishedArtDao,
    likedArtworksLastRequestStore: LikedArtworksLastRequestStore,
    transactionRunner: DatabaseTransactionRunner,
) : Store<LikedArtworkDataStoreKey, List<LikedArtworkEntry>> by StoreBuilder.from(
    fetcher = Fetcher.of { key: LikedArtworkDataStoreKey ->
        likedArtworksDataSource(key.userId, key.cursor, key.limit)
    },
    sourceOfTruth = SourceOfTruth.of<LikedArtworkDataStoreKey, List<LocalPublishedArtWithCursor>, List<LikedArtworkEntry>>(
        reader = { key ->
            likedArtworksDao.entriesObservable(key.userId, key.page).map { entries ->
                when {
                    // Store treats only null as "nothing cached".
                    entries.isEmpty() -> null
                    // The age is kept per user, so fetching one user's likes does not make another
                    // user's cached pages current.
                    likedArtworksLastRequestStore.isRequestExpired(1.hours, key.userId) -> null
                    else -> entries
                }
            }
        },
        writer = { key, response ->
            transactionRunner {
                // Clearing first means no row from an earlier, longer copy of this rank survives
                // past the new page's length.
                if (key.cursor == null) {
                    likedArtworksDao.deleteAll(key.userId)
                } else {
                    likedArtworksDao.deletePage(key.userId, key.page)
                }
                // Each entry's pageOrder is its id's index in the returned list: ids [a, b] become
                // orders 0 and 1.
                val artworkIds = localPublishedArtDao.upsertPage(response)
                likedArtworksDao.upsertAll(
                    artworkIds.mapIndexed { index, artworkId ->
                        LikedArtworkEntry(
                            artworkId = artworkId,
                            userId = key.userId,
                            pageRank = key.page,
                            pageOrder = index,
                        )
                    }
                )
                // An empty response leaves the user's cursor as sent and counts the end as
                // reached.
                likedArtworkRemoteKeyStore.updateRemoteKey(
                    nextKey = response.lastOrNull()?.nextPageCursor ?: key.cursor,
                    hasReachedEnd = response.lastOrNull()?.didReachEnd ?: true,
                    entityId = key.userId,
                )
                likedArtworksLastRequestStore.updateLastRequest(key.userId)
            }
        },
        delete = { key -> likedArtworksDao.deletePage(key.userId, key.page) },
        deleteAll = null,
    ),
).build()
