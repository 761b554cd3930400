package com.selrenix.wombodream

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import okhttp3.Interceptor

/**
 * Interceptors every client of the app adds before its own ones. The standard build adds none.
 */
@Module
@InstallIn(SingletonComponent::class)
object StandardNetworkModule {
    @Provides
    @ElementsIntoSet
    fun provideInterceptors(): Set<Interceptor> = emptySet()
}
