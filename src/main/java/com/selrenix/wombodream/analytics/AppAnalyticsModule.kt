/*
 * Provides the app-wide AppAnalytics as one shared instance. It is a DreamFirebaseAnalytics whose
 * event sink is an AvoImpl built for AvoEnv.PROD with a FirebaseAnalyticsDestination. It is also
 * given the auth provider, preferences, membership repository and credits observer.
 */
package com.selrenix.wombodream.analytics

import android.content.Context
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.datasource.credits.ObserveUserCredits
import com.selrenix.wombodream.datasource.premium.WomboMembershipRepository
import com.selrenix.wombodream.util.DreamPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sh.avo.AvoEnv
import sh.avo.AvoImpl

@Module
@InstallIn(SingletonComponent::class)
class AppAnalyticsModule {

    /**
     * The app's events go through Avo (production environment) to Firebase Analytics.
     */
    @Provides
    @Singleton
    fun providesAppAnalytics(
        @ApplicationContext context: Context,
        authProvider: AuthProvider,
        dreamPreferences: DreamPreferences,
        womboMembershipRepository: WomboMembershipRepository,
        observeUserCredits: ObserveUserCredits,
    ): AppAnalytics = DreamFirebaseAnalytics(
        AvoImpl(AvoEnv.PROD, FirebaseAnalyticsDestination(context)),
        authProvider,
        dreamPreferences,
        womboMembershipRepository,
        observeUserCredits,
    )
}
