/*
 * Reads and writes cached artist artworks in Room: newest-first paged reads per artist, upserts,
 * deletes by task, artist or all, and like-state changes. Each like toggle sets the flag and the
 * count in one transaction, so both commit together. The new count is worked out from the value
 * the caller passes in, not read from the row.
 */
package com.selrenix.wombodream.api.local

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.selrenix.wombodream.api.model.ArtistArtwork

@Dao
interface ArtistArtworkDao {
    /**
     * Keyset paging: pass afterId 0 for the first page, then the smallest local_artwork_id already
     * shown. For example, afterId 40 with limit 20 returns up to 20 rows with ids below 40.
     */
    @Query("SELECT * FROM artist_artwork WHERE artist_id = :artistId AND (:afterId = 0 OR local_artwork_id < :afterId) ORDER BY local_artwork_id DESC LIMIT :limit")
    suspend fun fetchArtworksByArtistId(artistId: String, limit: Int, afterId: Long): List<ArtistArtwork>

    /**
     * REPLACE overwrites any row that has the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(userArtworks: List<ArtistArtwork>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(artwork: ArtistArtwork)

    // Partial update: only the columns of ArtworkContent are written
    @Update(entity = ArtistArtwork::class)
    suspend fun update(artworkContent: ArtworkContent)

    @Query("DELETE FROM artist_artwork WHERE dream_task_id = :taskId")
    suspend fun deleteArtworkByTaskId(taskId: String)

    @Query("DELETE FROM artist_artwork WHERE artist_id = :userId")
    suspend fun deleteArtworkByUserId(userId: String)

    @Query("DELETE FROM artist_artwork")
    suspend fun deleteAll()

    @Query("UPDATE artist_artwork SET likes_count = :likesCount WHERE local_artwork_id = :artworkId")
    suspend fun updateLikesCount(artworkId: String, likesCount: Long)

    @Query("UPDATE artist_artwork SET user_likes_art = 1 WHERE local_artwork_id = :artworkId")
    suspend fun likeDream(artworkId: String)

    @Query("UPDATE artist_artwork SET user_likes_art = 0 WHERE local_artwork_id = :artworkId")
    suspend fun unlikeDream(artworkId: String)

    /**
     * Takes its count from the caller's copy, so a likesCount of 5 is written as 6 whatever the
     * stored value is.
     */
    @Transaction
    suspend fun likeAndIncrementLikeCount(artwork: ArtistArtwork) {
        likeDream(artwork.artworkId)
        updateLikesCount(artwork.artworkId, artwork.likesCount + 1)
    }

    @Transaction
    suspend fun unLikeAndDecrementLikeCount(artwork: ArtistArtwork) {
        unlikeAndDecrementLikeCount(artwork.artworkId, artwork.likesCount)
    }

    /**
     * A passed count of 0 is written as -1, because nothing here clamps it.
     */
    @Transaction
    suspend fun unlikeAndDecrementLikeCount(artworkId: String, likesCount: Long) {
        unlikeDream(artworkId)
        updateLikesCount(artworkId, likesCount - 1)
    }

    /**
     * Room matches partial updates by the entity's primary key, so this class must carry it
     * alongside the columns it writes.
     */
    data class ArtworkContent(
        @ColumnInfo(name = "local_artwork_id") val id: Long,
        @ColumnInfo(name = "user_likes_art") val userLikesArt: Boolean,
        @ColumnInfo(name = "likes_count") val likesCount: Long
    )
}
