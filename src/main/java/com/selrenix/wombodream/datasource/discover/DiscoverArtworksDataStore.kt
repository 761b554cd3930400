/*
 * Store5 sends each key to the fetcher, which asks the data source for one page, and hands the
 * response to the writer, which stores it in a single database transaction. The reader watches the
 * key's page rank and reports null when that page is empty or the last request is over an hour
 * old, so a get falls through to the fetcher. The writer also records the next cursor, which the
 * paging mediator reads, and the request time, which the reader checks. Deleting by key drops one
 * page rank.
 */
package com.selrenix.wombodream.datasource.discover

import com.selrenix.wombodream.api.dao.DiscoverArtworksDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.model.DiscoverArtworkEntry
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
 * Pages of the discover feed: fetched from the server and kept in published_art and
 * discover_artworks, with the next cursor in the remote key store. A page fetched from the first
 * cursor replaces the whole stored feed.
 */
class DiscoverArtworksDataStore @Inject constructor(
    discoverArtworksDataSource: DiscoverArtworksDataSource,
    discoverArtworksDao: DiscoverArtworksDao,
    discoverArtworkRemoteKeyStore: DiscoverArtworkRemoteKeyStore,
    localPublishedArtDao: LocalPublishedArtDao,
    discoverArtworksLastRequestStore: DiscoverArtworksLastRequestStore,
    transactionRunner: DatabaseTransactionRunner,
) : Store<DiscoverArtworkDataStoreKey, List<DiscoverArtworkEntry>> by StoreBuilder.from(
    fetcher = Fetcher.of { key: DiscoverArtworkDataStoreKey ->
        discoverArtworksDataSource(key.cursor, key.limit)
    },
    sourceOfTruth = SourceOfTruth.of<DiscoverArtworkDataStoreKey, List<LocalPublishedArtWithCursor>, List<DiscoverArtworkEntry>>(
        reader = { key ->
            discoverArtworksDao.entriesObservable(key.page).map { entries ->
                when {
                    // Store treats only null as "nothing cached".
                    entries.isEmpty() -> null
                    // The age check has no key, so it covers the whole feed: one refresh more than
                    // an hour ago makes every cached page read as missing.
                    discoverArtworksLastRequestStore.isRequestExpired(1.hours) -> null
                    else -> entries
                }
            }
        },
        writer = { key, response ->
            transactionRunner {
                // Clearing first means no row from an earlier, longer copy of this rank survives
                // past the new page's length.
                if (key.cursor == null) {
                    discoverArtworksDao.deleteAll()
                } else {
                    discoverArtworksDao.deletePage(key.page)
                }
                val artworkIds = localPublishedArtDao.upsertPage(response)
                discoverArtworksDao.upsertAll(
                    artworkIds.mapIndexed { index, artworkId ->
                        DiscoverArtworkEntry(artworkId = artworkId, pageRank = key.page, pageOrder = index)
                    }
                )
                // An empty response keeps the key's cursor and marks the feed as ended.
                discoverArtworkRemoteKeyStore.updateRemoteKey(
                    nextKey = response.lastOrNull()?.nextPageCursor ?: key.cursor,
                    hasReachedEnd = response.lastOrNull()?.didReachEnd ?: true,
                )
                discoverArtworksLastRequestStore.updateLastRequest()
            }
        },
        delete = { key -> discoverArtworksDao.deletePage(key.page) },
        deleteAll = { discoverArtworksDao.deleteAll() },
    ),
).build()
