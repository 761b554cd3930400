package com.selrenix.wombodream.datasource.premium

import com.selrenix.wombodream.api.DreamService
import com.selrenix.wombodream.api.WomboMembershipClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WomboMembershipModule {
    /**
     * One shared instance per component, so every collector observes the same membership flow.
     */
    @Provides
    @Singleton
    fun providesWomboMembershipRepository(
        membershipClient: WomboMembershipClient,
        dreamService: DreamService
    ): WomboMembershipRepository = DreamMembershipRepository(membershipClient, dreamService)
}
