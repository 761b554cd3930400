package com.selrenix.wombodream.datasource

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object FeatureConfigModule {
    /**
     * Singleton, so the config settings and the initial fetch run once per component.
     */
    @Provides
    @Singleton
    fun provideFeatureConfig(): FeatureConfig {
        return FeatureConfig()
    }
}
