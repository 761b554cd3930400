package com.selrenix.wombodream.datasource.community

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.Membership
import com.selrenix.wombodream.api.model.credits.LocalUserCredits
import com.selrenix.wombodream.datasource.aspectratios.AspectRatioDataSource
import com.selrenix.wombodream.datasource.aspectratios.OnlineAspectRatioToLocalAspectRatio
import com.selrenix.wombodream.datasource.credits.OnlineUserCreditsToLocalUserCredits
import com.selrenix.wombodream.datasource.credits.UserCreditsDataSource
import com.selrenix.wombodream.datasource.discover.DiscoverArtworksDataSource
import com.selrenix.wombodream.datasource.liked.LikedArtworksDataSource
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.datasource.user.OnlineUserProfileDataSource
import com.selrenix.wombodream.datasource.user.UserProfileDataSource
import com.selrenix.wombodream.datasource.user.UserProfileToLocalUserProfile
import com.selrenix.wombodream.datasource.userartworks.UserArtworksDataSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.HttpException

/**
 * The data sources the stores fetch from: REST through DreamService, GraphQL through
 * DreamArtworksAPI, each answer mapped to the local model.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataSourceModule {
    @Provides
    fun provideUserProfileDataSource(
        dreamService: DreamService,
        userProfileToLocalUserProfile: UserProfileToLocalUserProfile,
    ): UserProfileDataSource = OnlineUserProfileDataSource(dreamService, userProfileToLocalUserProfile)

    @Provides
    fun provideAspectRatioDataSource(
        dreamService: DreamService,
        onlineAspectRatioToLocalAspectRatio: OnlineAspectRatioToLocalAspectRatio,
    ): AspectRatioDataSource = AspectRatioDataSource {
        val response = dreamService.fetchAspectRatios()
        val aspectRatios = response.body() ?: throw HttpException(response)
        aspectRatios.map { onlineAspectRatioToLocalAspectRatio.map(it) }
    }

    /**
     * A signed-out user has no credits on the server: the empty snapshot is stored instead.
     */
    @Provides
    fun provideUserCreditsDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        onlineUserCreditsToLocalUserCredits: OnlineUserCreditsToLocalUserCredits,
        womboMembershipRepository: WomboMembershipRepository,
    ): UserCreditsDataSource = UserCreditsDataSource {
        if (womboMembershipRepository.membershipFlow.value is Membership.UnAuthenticated) {
            LocalUserCredits.EMPTY
        } else {
            val credits = dreamArtworksAPI.getUserCredits()
                ?: throw IllegalStateException("The server sent no credits")
            onlineUserCreditsToLocalUserCredits.map(credits)
        }
    }

    @Provides
    fun provideCommunityArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): CommunityArtworksDataSource = CommunityArtworksDataSource { cursor, limit ->
        dreamArtworksAPI.getCommunity(cursor, limit).map { mapper.map(it) }
    }

    @Provides
    fun provideDiscoverArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): DiscoverArtworksDataSource = DiscoverArtworksDataSource { cursor, limit ->
        dreamArtworksAPI.getDiscover(cursor, limit).map { mapper.map(it) }
    }

    @Provides
    fun provideUserArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): UserArtworksDataSource = UserArtworksDataSource { userId, cursor, limit ->
        dreamArtworksAPI.getArtworksCreatedByUser(userId, cursor, limit).map { mapper.map(it) }
    }

    @Provides
    fun provideLikedArtworksDataSource(
        dreamArtworksAPI: DreamArtworksAPI,
        mapper: PublishedArtFragmentWithCursorToLocalPublishedArt,
    ): LikedArtworksDataSource = LikedArtworksDataSource { userId, cursor, limit ->
        dreamArtworksAPI.getArtworksLikedByUser(userId, cursor, limit).map { mapper.map(it) }
    }
}
