/*
 * Room queries for published_art, the local copy of published artworks that the feed tables point
 * at by id. Rows are written with upserts that update in place by primary key. They are found by
 * local id or by server artwork_id, and listed per artist.
 */
package com.selrenix.wombodream.api.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.selrenix.wombodream.api.model.LocalPublishedArt
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RoomLocalPublishedArtDao : LocalPublishedArtDao {
    /**
     * Matches by primary key and returns how many rows were removed, 0 when none matched.
     */
    @Delete
    abstract override suspend fun deleteEntity(entity: LocalPublishedArt): Int

    @Update
    abstract override suspend fun update(entity: LocalPublishedArt)

    @Upsert
    abstract override suspend fun upsert(entity: LocalPublishedArt): Long

    @Upsert
    abstract override suspend fun upsertAll(vararg entity: LocalPublishedArt)

    @Upsert
    abstract override suspend fun upsertAll(entities: List<LocalPublishedArt>)

    @Query("DELETE FROM published_art WHERE id = :id")
    abstract override suspend fun delete(id: Long)

    @Query("DELETE FROM published_art")
    abstract override suspend fun deleteAll()

    /**
     * The artist's rows, most recently updated first, within the given limit and offset.
     */
    @Query("SELECT * FROM published_art WHERE artist_id = :userId ORDER BY updated_at DESC LIMIT :limit OFFSET :offset")
    abstract override fun getPublishedArtsByUser(userId: String, limit: Int, offset: Long): PagingSource<Int, LocalPublishedArt>

    /**
     * Null when no row has that server artwork_id.
     */
    @Query("SELECT id FROM published_art WHERE artwork_id = :artworkId")
    abstract override suspend fun getIdForArtworkId(artworkId: String): Long?

    @Query("SELECT * FROM published_art WHERE id = :id")
    abstract override suspend fun getLocalPublishedArtWithId(id: Long): LocalPublishedArt?

    @Query("SELECT * FROM published_art WHERE artwork_id = :artworkId")
    abstract override fun getLocalPublishedArtByArtworkIdObservable(artworkId: String): Flow<LocalPublishedArt?>

    /**
     * Emits null while no row has that id.
     */
    @Query("SELECT * FROM published_art WHERE id = :id")
    abstract override fun getArtwork(id: Long): Flow<LocalPublishedArt?>
}
