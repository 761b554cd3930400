package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.model.LocalPublishedArt

/**
 * A fetched artwork ready to store, with the cursor that follows it and the list's end flag.
 */
data class LocalPublishedArtWithCursor(
    val localPublishedArt: LocalPublishedArt,
    val nextPageCursor: String,
    val didReachEnd: Boolean,
)

/**
 * Stores the artworks of a fetched page and returns their local ids in page order. An artwork
 * stored before keeps its local id, so the entries of other feeds that point at it stay valid.
 */
suspend fun LocalPublishedArtDao.upsertPage(page: List<LocalPublishedArtWithCursor>): List<Long> =
    page.map { item ->
        val existingId = getIdForArtworkId(item.localPublishedArt.artworkId)
        if (existingId != null) {
            upsert(item.localPublishedArt.copy(id = existingId))
            existingId
        } else {
            upsert(item.localPublishedArt)
        }
    }
