/*
 * Hilt module that provides one FeatureConfig for the SingletonComponent. Because of this, the
 * Remote Config setup and fetch in its constructor run once for that component.
 */
package com.selrenix.wombodream.datasource

import com.selrenix.wombodream.util.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FeatureConfigModule {
    @Provides
    @Singleton
    fun provideFeatureConfig(logger: Logger): FeatureConfig {
        return FeatureConfig(logger)
    }
}
