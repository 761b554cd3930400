/*
 * Binds Logger to DreamLogger for Hilt, with one instance for the whole app because the binding is
 * singleton-scoped.
 */
package com.selrenix.wombodream.module

import com.selrenix.wombodream.util.DreamLogger
import com.selrenix.wombodream.util.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class LoggerModule {
    @Provides
    @Singleton
    fun providesLogger(dreamLogger: DreamLogger): Logger = dreamLogger
}
