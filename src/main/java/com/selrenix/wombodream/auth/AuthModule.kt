/*
 * Hilt module that binds AuthProvider once for the whole app, as a FirebaseAuthProvider built over
 * the default FirebaseAuth instance and the injected Logger.
 */
package com.selrenix.wombodream.auth

import com.google.firebase.auth.FirebaseAuth
import com.selrenix.wombodream.util.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    @Singleton
    @Provides
    fun provideAuthProvider(logger: Logger): AuthProvider = FirebaseAuthProvider(FirebaseAuth.getInstance(), logger)
}
