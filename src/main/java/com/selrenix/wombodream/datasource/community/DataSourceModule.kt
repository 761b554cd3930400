/*
 * Binds each data-source interface to its online implementation in the singleton component, and
 * Hilt calls these providers when a store or interactor needs a source. The profile and
 * aspect-ratio sources take DreamService, and the credits and four artwork-feed sources take
 * DreamArtworksAPI. The providers carry no scope, so each injection builds a new source object,
 * while the services and mappers passed in come from the graph.
 */
package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.datasource.aspectratios.AspectRatioDataSource
import com.selrenix.wombodream.datasource.aspectratios.OnlineAspectRatioDataSource
import com.selrenix.wombodream.datasource.aspectratios.OnlineAspectRatioToLocalAspectRatio
import com.selrenix.wombodream.datasource.credits.OnlineUserCreditsDataSource
import com.selrenix.wombodream.datasource.credits.OnlineUserCreditsToLocalUserCredits
import com.selrenix.wombodream.datasource.credits.UserCreditsDataSource
import com.selrenix.wombodream.datasource.discover.DiscoverArtworksDataSource
import com.selrenix.wombodream.datasource.discover.OnlineDiscoverArtworksDataSource
import com.selrenix.wombodream.datasource.liked.LikedArtworksDataSource
import com.selrenix.wombodream.datasource.liked.OnlineLikedArtworksDataSource
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.user.OnlineUserProfileDataSource
import com.selrenix.wombodream.datasource.user.UserProfileDataSource
import com.selrenix.wombodream.datasource.user.UserProfileToLocalUserProfile
import com.selrenix.wombodream.datasource.userartworks.OnlineUserArtworksDataSource
import com.selrenix.wombodream.datasource.userartworks.UserArtworksDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The data sources the stores fetch from: REST through DreamService, GraphQL through
 * DreamArtworksAPI, each answer mapped to the local model.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataSourceModule {
    /**
     * The profile mapper is handed to the online source unchanged, so this provider only wires the
     * constructor.
     */
    @Provides
    fun provideUserProfileDataSource(
        dreamService: DreamService,
        userProfileToLocalUserProfile: UserProfileToLocalUserProfile,
    ): UserProfileDataSource = OnlineUserProfileDataSource(dreamService, userProfileToLocalUserProfile)

    /**
     * The aspect-ratio source throws an HttpException when the response has no body, and
     * AspectRatiosStore's fetcher sees that as a failed fetch.
     */
    @Provides
    fun provideAspectRatioDataSource(
        dreamService: DreamService,
        onlineAspectRatioToLocalAspectRatio: OnlineAspectRatioToLocalAspectRatio,
    ): AspectRatioDataSource = OnlineAspectRatioDataSource(dreamService, onlineAspectRatioToLocalAspectRatio)

    /**
     * Credits also need the membership repository. The online source reads it to return
     * LocalUserCredits.EMPTY for a signed-out user instead of querying the server.
     */
    @Provides
    fun provideUserCreditsDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        onlineUserCreditsToLocalUserCredits: OnlineUserCreditsToLocalUserCredits,
        womboMembershipRepository: WomboMembershipRepository,
    ): UserCreditsDataSource =
        OnlineUserCreditsDataSource(dreamArtworksAPI, onlineUserCreditsToLocalUserCredits, womboMembershipRepository)

    /**
     * The community source maps each fragment into a LocalPublishedArtWithCursor, which
     * CommunityArtworksStore's writer stores with upsertPage.
     */
    @Provides
    fun provideCommunityArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): CommunityArtworksDataSource = OnlineCommunityArtworksDataSource(dreamArtworksAPI, mapper)

    /**
     * Same API and mapper type as the community source, for the discover feed.
     */
    @Provides
    fun provideDiscoverArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): DiscoverArtworksDataSource = OnlineDiscoverArtworksDataSource(dreamArtworksAPI, mapper)

    /**
     * Same API and mapper type as the community source, for the user's own artworks.
     */
    @Provides
    fun provideUserArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): UserArtworksDataSource = OnlineUserArtworksDataSource(dreamArtworksAPI, mapper)

    /**
     * Same API and mapper type as the community source, for the liked artworks.
     */
    @Provides
    fun provideLikedArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): LikedArtworksDataSource = OnlineLikedArtworksDataSource(dreamArtworksAPI, mapper)
}
