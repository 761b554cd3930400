/*
 * Binds WomboMembershipClient to PremiumPlanRevenueCatDataSource, built from the application
 * context, the auth provider, DreamService and the logger.
 */
package com.selrenix.wombodream.api

import android.content.Context
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.util.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so the singleton client lives as long as the application and
 * every consumer shares it.
 */
@Module
@InstallIn(SingletonComponent::class)
class WomboMembershipClientModule {
    /**
     * One instance, so RevenueCat is configured once.
     */
    @Provides
    @Singleton
    fun bindWomboMembershipClient(
        @ApplicationContext context: Context,
        authProvider: AuthProvider,
        dreamService: DreamService,
        logger: Logger,
    ): WomboMembershipClient = PremiumPlanRevenueCatDataSource(context, authProvider, dreamService, logger)
}
