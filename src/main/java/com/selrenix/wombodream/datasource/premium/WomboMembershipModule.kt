/*
 * Hilt module that binds WomboMembershipRepository to a DreamMembershipRepository built by hand in
 * the singleton component, so every injection point shares one instance made from the membership
 * client, sync service and auth provider.
 */
package com.selrenix.wombodream.datasource.premium

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.WomboMembershipClient
import com.selrenix.wombodream.auth.AuthProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class WomboMembershipModule {
    @Provides
    @Singleton
    fun providesWomboMembershipRepository(
        membershipClient: WomboMembershipClient,
        dreamService: DreamService,
        authProvider: AuthProvider
    ): WomboMembershipRepository = DreamMembershipRepository(membershipClient, dreamService, authProvider)
}
