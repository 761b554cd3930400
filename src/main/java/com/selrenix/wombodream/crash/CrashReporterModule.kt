/*
 * Hilt module that binds CrashReporter app-wide to a Firebase Crashlytics implementation.
 */
package com.selrenix.wombodream.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class CrashReporterModule {

    /**
     * Singleton scope gives every injection site the same wrapper instance.
     */
    @Singleton
    @Provides
    fun provideCrashReporter(): CrashReporter = DreamFirebaseCrashlytics(FirebaseCrashlytics.getInstance())

}
