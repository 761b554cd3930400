/*
 * Hilt module that builds the app's one DreamDatabase and provides its DAOs, under their interface
 * types, together with the transaction runner. Every DAO provider takes the singleton database, so
 * all DAOs work on the same database instance. The providers themselves are unscoped and call the
 * database getter on each injection.
 */
package com.selrenix.wombodream.api.local

import android.content.Context
import androidx.room.Room
import com.selrenix.wombodream.api.dao.CommunityArtworksDao
import com.selrenix.wombodream.api.dao.DiscoverArtworksDao
import com.selrenix.wombodream.api.dao.LastRequestDao
import com.selrenix.wombodream.api.dao.LikedArtworksDao
import com.selrenix.wombodream.api.dao.LocalAspectRatioDao
import com.selrenix.wombodream.api.dao.LocalInputImageDao
import com.selrenix.wombodream.api.dao.LocalPublishedArtDao
import com.selrenix.wombodream.api.dao.RemoteKeysDao
import com.selrenix.wombodream.api.dao.UserArtworksDao
import com.selrenix.wombodream.api.dao.credits.LocalUserCreditsDao
import com.selrenix.wombodream.datasource.DatabaseTransactionRunner
import com.selrenix.wombodream.datasource.RoomTransactionRunner
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * File name of the database in the app's storage; a different name would open a new, empty
 * database and leave the old file in place.
 */
private const val DATABASE_NAME = "dream_database"

@Module
@InstallIn(SingletonComponent::class)
class DreamDatabaseModule {
    /**
     * One database per app process; every DAO below comes from it. A database left by an older
     * schema version is dropped and created again, as no migrations are kept.
     */
    @Provides
    @Singleton
    fun provideDreamDatabase(@ApplicationContext context: Context): DreamDatabase =
        Room.databaseBuilder(context, DreamDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration(dropAllTables = true)
            .build()

    /**
     * Returns the Room class typed as its interface; the same pattern holds for each DAO provider
     * below.
     */
    @Provides
    fun provideLocalUserCreditsDao(db: DreamDatabase): LocalUserCreditsDao = db.userCreditsDao()

    @Provides
    fun provideLocalInputImageDao(db: DreamDatabase): LocalInputImageDao = db.localInputImageDao()

    @Provides
    fun provideLocalUserProfileDao(db: DreamDatabase): LocalUserProfileDao = db.localUserProfileDao()

    @Provides
    fun provideLocalAspectRatioDao(db: DreamDatabase): LocalAspectRatioDao = db.aspectRatiosDao()

    @Provides
    fun provideLastRequestsDao(db: DreamDatabase): LastRequestDao = db.lastRequestDao()

    @Provides
    fun provideLikedArtworkDao(db: DreamDatabase): LikedArtworksDao = db.likedArtworksDao()

    @Provides
    fun providePublishedArtworkDao(db: DreamDatabase): LocalPublishedArtDao = db.publishedArtworkDao()

    @Provides
    fun provideCommunityArtworksDao(db: DreamDatabase): CommunityArtworksDao = db.communityArtworksDao()

    @Provides
    fun provideRemoteKeysDao(db: DreamDatabase): RemoteKeysDao = db.remoteKeysDao()

    @Provides
    fun provideDiscoverArtworkDao(db: DreamDatabase): DiscoverArtworksDao = db.discoverArtworksDao()

    @Provides
    fun provideUserArtworksDao(db: DreamDatabase): UserArtworksDao = db.userArtworksDao()

    /**
     * Takes the injected RoomTransactionRunner and hands it out as DatabaseTransactionRunner, so
     * callers depend only on the interface.
     */
    @Provides
    fun provideDatabaseTransactionRunner(runner: RoomTransactionRunner): DatabaseTransactionRunner = runner
}
