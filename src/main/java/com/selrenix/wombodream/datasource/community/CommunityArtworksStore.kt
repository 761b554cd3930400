/*
 * Store5 calls the fetcher with a page key and passes the fetched items to the writer. The writer
 * runs one transactionRunner block that rewrites the page rows, the remote key and the
 * last-request stamp together. The reader serves the entries of the key's page rank and yields
 * null when they are empty or expired, which makes a get fetch again.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.dao.CommunityArtworksDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.model.CommunityArtworkEntry
import com.selrenix.wombodream.datasource.DatabaseTransactionRunner
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

/**
 * Pages of the community feed: fetched from the server and kept in published_art and
 * community_artworks, with the next cursor in the remote key store. A page fetched from the first
 * cursor replaces the whole stored feed.
 */
class CommunityArtworksStore @Inject constructor(
    communityArtworksDataSource: CommunityArtworksDataSource,
    communityArtworksDao: CommunityArtworksDao,
    localPublishedArtDao: LocalPublishedArtDao,
    communityArtworkRemoteKeyStore: CommunityArtworkRemoteKeyStore,
    communityArtworksLastRequestStore: CommunityArtworksLastRequestStore,
    transactionRunner: DatabaseTransactionRunner,
) : Store<CommunityArtworkDataStoreKey, List<CommunityArtworkEntry>> by StoreBuilder.from(
    fetcher = Fetcher.of { key: CommunityArtworkDataStoreKey ->
        communityArtworksDataSource(key.cursor, key.limit)
    },
    sourceOfTruth = SourceOfTruth.of<CommunityArtworkDataStoreKey, List<LocalPublishedArtWithCursor>, List<CommunityArtworkEntry>>(
        reader = { key ->
            communityArtworksDao.entriesObservable(key.page).map { entries ->
                when {
                    // Store treats only null as "nothing cached".
                    entries.isEmpty() -> null
                    // Staleness is shared by all pages: an hour after the last write of any page,
                    // every page reads as null, so Store fetches again.
                    communityArtworksLastRequestStore.isRequestExpired(1.hours) -> null
                    else -> entries
                }
            }
        },
        writer = { key, response ->
            transactionRunner {
                // A null cursor means the first page was fetched, so the whole stored feed is
                // rebuilt from it. Any other page replaces only its own rank.
                if (key.cursor == null) {
                    communityArtworksDao.deleteAll()
                } else {
                    communityArtworksDao.deletePage(key.page)
                }
                // Local ids come back in page order, so the index becomes each entry's pageOrder.
                // For example, page 2 with three items yields entries (2,0), (2,1) and (2,2).
                val artworkIds = localPublishedArtDao.upsertPage(response)
                communityArtworksDao.upsertAll(
                    artworkIds.mapIndexed { index, artworkId ->
                        CommunityArtworkEntry(artworkId = artworkId, pageRank = key.page, pageOrder = index)
                    }
                )
                // An empty response keeps the current cursor and marks the end as reached.
                // Otherwise the last item's cursor and end flag stand for the whole page.
                communityArtworkRemoteKeyStore.updateRemoteKey(
                    nextKey = response.lastOrNull()?.nextPageCursor ?: key.cursor,
                    hasReachedEnd = response.lastOrNull()?.didReachEnd ?: true,
                )
                communityArtworksLastRequestStore.updateLastRequest()
            }
        },
        delete = { key -> communityArtworksDao.deletePage(key.page) },
        deleteAll = { communityArtworksDao.deleteAll() },
    ),
).build()
