/*
 * Declares the Room database: its fourteen entity tables, the type converters that turn dates,
 * date-times, Uris and generation types into text, and one getter per DAO. Room generates the
 * implementation, and DreamDatabaseModule builds the single instance and hands out its DAOs under
 * their interface types. Because that builder drops all tables when no migration exists, raising
 * the version wipes every table on the next open.
 */
package com.selrenix.wombodream.api.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.selrenix.wombodream.api.dao.RoomCommunityArtworksDao
import com.selrenix.wombodream.api.dao.RoomDiscoverArtworksDao
import com.selrenix.wombodream.api.dao.RoomLastRequestDao
import com.selrenix.wombodream.api.dao.RoomLikedArtworksDao
import com.selrenix.wombodream.api.dao.RoomLocalAspectRatioDao
import com.selrenix.wombodream.api.dao.RoomLocalInputImageDao
import com.selrenix.wombodream.api.dao.RoomLocalPublishedArtDao
import com.selrenix.wombodream.api.dao.RoomRemoteKeyDao
import com.selrenix.wombodream.api.dao.RoomUserArtworksDao
import com.selrenix.wombodream.api.dao.credits.RoomLocalUserCreditsDao
import com.selrenix.wombodream.api.local.model.FeedContentRemoteKey
import com.selrenix.wombodream.api.model.CommunityArtworkEntry
import com.selrenix.wombodream.api.model.DiscoverArtworkEntry
import com.selrenix.wombodream.api.model.LastRequest
import com.selrenix.wombodream.api.model.LikedArtworkEntry
import com.selrenix.wombodream.api.model.LocalAspectRatio
import com.selrenix.wombodream.api.model.LocalInputImage
import com.selrenix.wombodream.api.model.LocalPublishedArt
import com.selrenix.wombodream.api.model.LocalUserProfile
import com.selrenix.wombodream.api.model.NotificationData
import com.selrenix.wombodream.api.model.PromptHistoryItem
import com.selrenix.wombodream.api.model.RemoteKey
import com.selrenix.wombodream.api.model.UserArtworkEntry
import com.selrenix.wombodream.api.model.credits.LocalUserCredits

/**
 * The app's local database at schema version 25. A new install creates this version directly.
 */
@Database(
    entities = [
        FeedContentRemoteKey::class,
        LocalUserProfile::class,
        PromptHistoryItem::class,
        NotificationData::class,
        LocalPublishedArt::class,
        CommunityArtworkEntry::class,
        LastRequest::class,
        UserArtworkEntry::class,
        RemoteKey::class,
        LikedArtworkEntry::class,
        DiscoverArtworkEntry::class,
        LocalAspectRatio::class,
        LocalInputImage::class,
        LocalUserCredits::class,
    ],
    version = 25,
    exportSchema = false,
)
/**
 * Registered at database level, so every entity and DAO here can use them; each maps null to null,
 * except that LocalArtGenerationTypeConvertor reads null back as UNKNOWN.
 */
@TypeConverters(
    LocalDateTimeTypeConvertors::class,
    LocalArtGenerationTypeConvertor::class,
    DateTimeConvertor::class,
    UriTypeConvertor::class,
)
/**
 * Abstract so that Room can generate the subclass that implements every getter below.
 */
abstract class DreamDatabase : RoomDatabase() {
    abstract fun feedContentRemoteKeyDao(): FeedContentRemoteKeyDao

    abstract fun localUserProfileDao(): LocalUserProfileDao

    abstract fun promptHistoryItemDao(): PromptHistoryItemDao

    abstract fun notificationDataDao(): NotificationDataDao

    /**
     * Returns the Room class; DreamDatabaseModule exposes it as LocalPublishedArtDao.
     */
    abstract fun publishedArtworkDao(): RoomLocalPublishedArtDao

    abstract fun lastRequestDao(): RoomLastRequestDao

    abstract fun communityArtworksDao(): RoomCommunityArtworksDao

    abstract fun userArtworksDao(): RoomUserArtworksDao

    abstract fun likedArtworksDao(): RoomLikedArtworksDao

    abstract fun remoteKeysDao(): RoomRemoteKeyDao

    abstract fun discoverArtworksDao(): RoomDiscoverArtworksDao

    abstract fun aspectRatiosDao(): RoomLocalAspectRatioDao

    abstract fun localInputImageDao(): RoomLocalInputImageDao

    /**
     * Returns the Room class; DreamDatabaseModule exposes it as LocalUserCreditsDao.
     */
    abstract fun userCreditsDao(): RoomLocalUserCreditsDao
}
