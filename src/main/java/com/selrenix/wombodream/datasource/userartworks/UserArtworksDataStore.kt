/*
 * Store5 asks the data source for one page of a user's artworks and passes the response to the
 * writer, which stores it inside a single database transaction. The reader watches that user's
 * page rank and returns null for an empty page or when the user's last request is over an hour
 * old, which sends a get on to the fetcher. Along with the entries, the writer records the user's
 * next cursor for the paging mediator and the user's request time for the reader. Deleting by key
 * removes one page rank; no delete-all is given.
 */
package com.selrenix.wombodream.datasource.userartworks

import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.dao.UserArtworksDao
import com.selrenix.wombodream.api.model.UserArtworkEntry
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
 * Pages of the artworks each user published: fetched from the server and kept in published_art
 * and user_artworks, with the user's next cursor in the remote key store. A page fetched from the
 * first cursor replaces all of that user's stored entries.
 */
class UserArtworksDataStore @Inject constructor(
    userArtworksDataSource: UserArtworksDataSource,
    userArtworksDao: UserArtworksDao,
    userArtworkRemoteKeyStore: UserArtworkRemoteKeyStore,
    localPublishedArtDao: LocalPublishedArtDao,
    userArtworksLastRequestStore: UserArtworksLastRequestStore,
    transactionRunner: DatabaseTransactionRunner,
) : Store<UserArtworkDataStoreKey, List<UserArtworkEntry>> by StoreBuilder.from(
    fetcher = Fetcher.of { key: UserArtworkDataStoreKey ->
        userArtworksDataSource(key.userId, key.cursor, key.limit)
    },
    sourceOfTruth = SourceOfTruth.of<UserArtworkDataStoreKey, List<LocalPublishedArtWithCursor>, List<UserArtworkEntry>>(
        reader = { key ->
            userArtworksDao.entriesObservable(key.userId, key.page).map { entries ->
                when {
                    // Store treats only null as "nothing cached".
                    entries.isEmpty() -> null
                    // The request time is kept per user id, so fetching one user's artworks leaves
                    // another user's expiry unchanged.
                    userArtworksLastRequestStore.isRequestExpired(1.hours, key.userId) -> null
                    else -> entries
                }
            }
        },
        writer = { key, response ->
            transactionRunner {
                // Clearing before the insert means no row from an earlier, longer copy of this
                // rank outlives the new page's length.
                if (key.cursor == null) {
                    userArtworksDao.deleteAll(key.userId)
                } else {
                    userArtworksDao.deletePage(key.userId, key.page)
                }
                // Artworks are written first so each entry can take its returned id; the id's list
                // index becomes its pageOrder, from 0.
                val artworkIds = localPublishedArtDao.upsertPage(response)
                userArtworksDao.upsertAll(
                    artworkIds.mapIndexed { index, artworkId ->
                        UserArtworkEntry(
                            artworkId = artworkId,
                            userId = key.userId,
                            pageRank = key.page,
                            pageOrder = index,
                        )
                    }
                )
                // With an empty response the user's cursor stays as sent and the end counts as
                // reached.
                userArtworkRemoteKeyStore.updateRemoteKey(
                    nextKey = response.lastOrNull()?.nextPageCursor ?: key.cursor,
                    hasReachedEnd = response.lastOrNull()?.didReachEnd ?: true,
                    entityId = key.userId,
                )
                userArtworksLastRequestStore.updateLastRequest(key.userId)
            }
        },
        delete = { key -> userArtworksDao.deletePage(key.userId, key.page) },
        deleteAll = null,
    ),
).build()
