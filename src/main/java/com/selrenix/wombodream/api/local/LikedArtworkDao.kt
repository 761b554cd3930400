/*
 * Keeps a local Room table of artworks that users have liked, one row per artwork and liking user,
 * and provides the like and unlike operations on it. The query methods are generated from their
 * SQL, and the default suspend methods chain them in a fixed order. A like sets the flag and count
 * on every row sharing the artworkId, then inserts the new row for the liking user. An unlike
 * clears the flag and lowers the count on those rows, then deletes the user's own row. Inserts use
 * IGNORE, so a row that conflicts with an existing one is skipped and the stored row is kept.
 */
package com.selrenix.wombodream.api.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selrenix.wombodream.api.model.ArtistArtwork
import com.selrenix.wombodream.api.model.DiscoverArt
import com.selrenix.wombodream.api.model.LikedArtwork
import org.joda.time.DateTime

@Dao
interface LikedArtworkDao {

    /**
     * Writes to the ArtistArtwork entity's own table, not to LikedArtwork. With IGNORE, a
     * conflicting row is skipped without an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(artistArtwork: ArtistArtwork)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(artwork: LikedArtwork)

    /**
     * Each item is inserted under IGNORE on its own, so conflicting items are skipped and the rest
     * of the list is still stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(userArtworks: List<LikedArtwork>)

    /**
     * Partial update: Room finds the LikedArtwork row whose primary key equals ArtworkContent.id
     * and overwrites only userLikesArt and likedByUserId. If no row has that id, nothing changes.
     */
    @Update(entity = LikedArtwork::class)
    suspend fun update(artworkContent: ArtworkContent)

    /**
     * Update a like/unlike of artwork
     * Only the userLikesArt & likesCount row fields are updated
     *
     * @param artworkLikesContent - Content container from LikedArtworkDao::ArtworkLikesContent()
     */
    @Update(entity = LikedArtwork::class)
    suspend fun update(artworkLikesContent: ArtworkLikesContent)

    /**
     * Removes only the given user's row for the artwork. Rows that other users saved for the same
     * artworkId stay in the table.
     */
    @Query("DELETE FROM LikedArtwork WHERE artworkId = :artworkId AND likedByUserId = :likedByUserId")
    suspend fun deleteArtworkByArtworkIdForUser(artworkId: String, likedByUserId: String)

    /**
     * Writes an absolute value, so the caller computes the new count. It touches every row with
     * this artworkId, whichever user liked it, so all stored copies show the same count.
     */
    @Query("UPDATE LikedArtwork SET likesCount = :likesCount WHERE artworkId = :artworkId")
    suspend fun updateLikesCount(artworkId: String, likesCount: Long)

    /**
     * Pages rows whose likedByUserId matches, newest createdAt first, with ties broken by artworkId
     * compared as a number. afterId is the OFFSET, a count of rows to skip rather than an id:
     * limit 20 with afterId 40 returns rows 41 to 60.
     */
    @Query("SELECT * FROM LikedArtwork WHERE likedByUserId = :artistId ORDER BY datetime(createdAt) DESC, CAST(artworkId AS DECIMAL)" +
            " DESC LIMIT :limit OFFSET :afterId")
    suspend fun fetchArtworksLikedByArtistId(artistId: String, limit: Int, afterId: Long): List<LikedArtwork>

    /**
     * Removes every row saved for this user and leaves other users' rows alone.
     */
    @Query("DELETE FROM LikedArtwork WHERE likedByUserId = :userId")
    suspend fun deleteArtworkByUserId(userId: String)

    @Query("DELETE FROM LikedArtwork")
    suspend fun deleteAll()

    /**
     * Sets the flag on all rows with this artworkId, not just the current user's row.
     */
    @Query("UPDATE LikedArtwork SET userLikesArt = 1 WHERE artworkId = :artworkId")
    suspend fun likeDream(artworkId: String)

    @Query("UPDATE LikedArtwork SET userLikesArt = 0 WHERE artworkId = :artworkId")
    suspend fun unlikeDream(artworkId: String)

    /**
     * Calls must come in this order: the two updates change only rows that already exist, and the
     * inserted row carries the same values itself. Example: likesCount 7 sets existing rows to 8,
     * then inserts a row with 8, userLikesArt true and createdAt now.
     */
    suspend fun likedArtistArtwork(artwork: ArtistArtwork, forUserId: String) {
        likeDream(artwork.artworkId)
        updateLikesCount(artwork.artworkId, artwork.likesCount + 1)
        insert(
                LikedArtwork(
                        artworkId = artwork.artworkId,
                        name = artwork.name,
                        userId = artwork.userId,
                        taskId = artwork.taskId,
                        imageUrl = artwork.imageUrl,
                        prompt = artwork.prompt,
                        promptVisible = artwork.promptVisible,
                        tradingCardUrl = artwork.tradingCardUrl,
                        artworkStyleId = artwork.artworkStyleId,
                        artworkStyleName = artwork.artworkStyleName,
                        artworkStylePhotoUrl = artwork.artworkStylePhotoUrl,
                        artworkStyleIsPremium = artwork.artworkStyleIsPremium,
                        artworkStyleModelType = artwork.artworkStyleModelType,
                        isFlagged = artwork.isUserFlagged,
                        isUserProfilePublic = artwork.isUserProfilePublic,
                        userPhotoUrl = artwork.userPhotoUrl,
                        isUserPremium = artwork.isUserPremium,
                        isUserFlagged = artwork.isUserFlagged,
                        userProfileBio = artwork.userProfileBio,
                        userProfileLink = artwork.userProfileLink,
                        likesCount = artwork.likesCount + 1,
                        userLikesArt = true,
                        username = artwork.username,
                        likedByUserId = forUserId,
                        createdAt = DateTime.now()
                )
        )
    }

    /**
     * Only inserts. Existing rows for the same artworkId are neither flagged nor recounted, so
     * they keep their earlier likesCount. imageUrl comes from artworkUrl, and promptVisible is
     * true exactly when the prompt is non-null.
     */
    suspend fun likedDiscoverArt(discoverArt: DiscoverArt, forUserId: String) {
        insert(
                LikedArtwork(
                        artworkId = discoverArt.artworkId,
                        name = discoverArt.name,
                        userId = discoverArt.userId,
                        taskId = discoverArt.taskId,
                        imageUrl = discoverArt.artworkUrl,
                        prompt = discoverArt.prompt,
                        promptVisible = discoverArt.prompt != null,
                        tradingCardUrl = discoverArt.tradingCardUrl,
                        artworkStyleId = discoverArt.artworkStyleId,
                        artworkStyleName = discoverArt.artworkStyleName,
                        artworkStylePhotoUrl = discoverArt.artworkStylePhotoUrl,
                        artworkStyleIsPremium = discoverArt.artworkStyleIsPremium,
                        artworkStyleModelType = discoverArt.artworkStyleModelType,
                        isFlagged = discoverArt.isUserFlagged,
                        isUserProfilePublic = discoverArt.isUserProfilePublic,
                        userPhotoUrl = discoverArt.userPhotoUrl,
                        isUserPremium = discoverArt.isUserPremium,
                        isUserFlagged = discoverArt.isUserFlagged,
                        userProfileBio = discoverArt.userProfileBio,
                        userProfileLink = discoverArt.userProfileLink,
                        likesCount = discoverArt.likesCount + 1,
                        userLikesArt = true,
                        username = discoverArt.username,
                        likedByUserId = forUserId,
                        createdAt = DateTime.now()
                )
        )
    }

    /**
     * Like an artwork & increment the like-count
     */
    suspend fun likeAndIncrementLikeCount(artwork: LikedArtwork, forUserId: String) {
        // Follows the same sequence as likedArtistArtwork, but copies from an already stored
        // LikedArtwork. The incoming row is not edited; it is only used as the source for the
        // updates and the new row.
        likeDream(artwork.artworkId)
        updateLikesCount(artwork.artworkId, artwork.likesCount + 1)
        insert(
                LikedArtwork(
                        artworkId = artwork.artworkId,
                        name = artwork.name,
                        userId = artwork.userId,
                        taskId = artwork.taskId,
                        imageUrl = artwork.imageUrl,
                        prompt = artwork.prompt,
                        promptVisible = artwork.promptVisible,
                        tradingCardUrl = artwork.tradingCardUrl,
                        artworkStyleId = artwork.artworkStyleId,
                        artworkStyleName = artwork.artworkStyleName,
                        artworkStylePhotoUrl = artwork.artworkStylePhotoUrl,
                        artworkStyleIsPremium = artwork.artworkStyleIsPremium,
                        artworkStyleModelType = artwork.artworkStyleModelType,
                        isFlagged = artwork.isUserFlagged,
                        isUserProfilePublic = artwork.isUserProfilePublic,
                        userPhotoUrl = artwork.userPhotoUrl,
                        isUserPremium = artwork.isUserPremium,
                        isUserFlagged = artwork.isUserFlagged,
                        userProfileBio = artwork.userProfileBio,
                        userProfileLink = artwork.userProfileLink,
                        likesCount = artwork.likesCount + 1,
                        userLikesArt = true,
                        username = artwork.username,
                        likedByUserId = forUserId,
                        createdAt = DateTime.now()
                )
        )
    }

    /**
     * Unlike an artwork & update the database like-counts
     */
    suspend fun unLikeAndDecrementLikeCount(artwork: LikedArtwork, likedByUserId: String) {
        // Unlike the item and update the likes count
        update(
                ArtworkLikesContent(
                        id = artwork.id,
                        likesCount = artwork.likesCount - 1,
                        userLikesArt = false
                )
        )

        // Delete the liked artwork
        deleteArtworkByArtworkIdForUser(artworkId = artwork.artworkId, likedByUserId = likedByUserId)
    }

    /**
     * Example: likesCount 8 clears the flag and sets the count to 7 on all rows with this
     * artworkId, then deletes one row. userToken is compared with likedByUserId, so only a row
     * stored under that exact value is deleted.
     */
    suspend fun unlike(artworkId: String, likesCount: Long, userToken: String) {
        unlikeDream(artworkId)
        updateLikesCount(artworkId, likesCount - 1)
        deleteArtworkByArtworkIdForUser(artworkId, userToken)
    }

    /**
     * Shape for update(ArtworkContent). id must be a LikedArtwork primary key, not an artworkId.
     * The other two properties overwrite their columns.
     */
    data class ArtworkContent(
            val id: Long,
            val userLikesArt: Boolean,
            val likedByUserId: String?
    )

    /**
     * Shape that unLikeAndDecrementLikeCount passes to update(). It targets one row by primary key
     * and writes only userLikesArt and likesCount.
     */
    data class ArtworkLikesContent(
            val id: Long,
            val userLikesArt: Boolean,
            val likesCount: Long
    )
}
