package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import com.selrenix.wombodream.api.model.LocalPublishedArt
import kotlinx.coroutines.flow.Flow

/**
 * Stored published artworks (table published_art). id is the local row id; artworkId is the
 * server's id.
 */
interface LocalPublishedArtDao {
    suspend fun deleteEntity(entity: LocalPublishedArt): Int

    suspend fun update(entity: LocalPublishedArt)

    suspend fun upsert(entity: LocalPublishedArt): Long

    suspend fun upsertAll(vararg entity: LocalPublishedArt)

    suspend fun upsertAll(entities: List<LocalPublishedArt>)

    suspend fun delete(id: Long)

    suspend fun deleteAll()

    fun getPublishedArtsByUser(userId: String, limit: Int, offset: Long): PagingSource<Int, LocalPublishedArt>

    suspend fun getIdForArtworkId(artworkId: String): Long?

    suspend fun getLocalPublishedArtWithId(id: Long): LocalPublishedArt?

    fun getLocalPublishedArtByArtworkIdObservable(artworkId: String): Flow<LocalPublishedArt?>

    /**
     * The row with this local id, again after each change; null while there is none.
     */
    fun getArtwork(id: Long): Flow<LocalPublishedArt?>
}
