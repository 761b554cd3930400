/*
 * Assembles the OkHttp stacks behind the app's services. Three qualifiers tell apart the
 * interceptor singletons: ID token, offline check and App Check token. Two more tell apart the
 * clients built from them. OkHttp runs application interceptors in the order they are added, so
 * the order of the addInterceptor calls fixes which interceptor sees the request first.
 */
package com.selrenix.wombodream.api

import android.content.Context
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.secure.FirebaseAppCheckTokenManager
import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.datasource.FeatureConfig
import com.selrenix.wombodream.util.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Marks the AuthorizationInterceptor binding; without these qualifiers the three Interceptor
 * providers below would collide as duplicate bindings of one type.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthInterceptor

/**
 * Marks the ConnectivityInterceptor binding, used by both clients.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class InternetConnectivityInterceptor

/**
 * Marks the AppCheckInterceptor binding, used only by the secure client.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DreamCheckTokenInterceptor

/**
 * The client of DreamService, DreamMediaService and the ApolloClient.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthInterceptorOkHttpClient

/**
 * The client of DreamSecureService: the one above plus the App Check token.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SecureAuthInterceptorOkHttpClient

/**
 * Each client adds the multibound Set<Interceptor> first, so those contributions run ahead of the
 * named interceptors and see the request before the token headers are added.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * One instance serves both clients; every request through either one fetches the ID token
     * while blocking its OkHttp thread.
     */
    @Provides
    @Singleton
    @AuthInterceptor
    fun authInterceptor(authProvider: AuthProvider, logger: Logger): Interceptor =
        AuthorizationInterceptor(authProvider, logger)

    /**
     * Reads the singleton NetworkMonitor on every request, so the check reflects the connection at
     * call time, not when the client was built.
     */
    @Provides
    @Singleton
    @InternetConnectivityInterceptor
    fun internetConnectivityInterceptor(networkMonitor: NetworkMonitor): Interceptor =
        ConnectivityInterceptor(networkMonitor)

    /**
     * The component hands over FeatureConfig too; no config key in the tree concerns App Check, so
     * it goes unused.
     */
    @Provides
    @Singleton
    @DreamCheckTokenInterceptor
    fun dreamCheckTokenInterceptor(
        appAnalytics: AppAnalytics,
        logger: Logger,
        firebaseAppCheckTokenManager: FirebaseAppCheckTokenManager,
        featureConfig: FeatureConfig,
    ): Interceptor = AppCheckInterceptor(appAnalytics, logger, firebaseAppCheckTokenManager)

    /**
     * Built on the application context, so this singleton does not keep an activity alive.
     */
    @Provides
    @Singleton
    fun providesNetworkMonitor(@ApplicationContext context: Context): NetworkMonitor = NetworkMonitor(context)

    /**
     * Unscoped: each service gets a client of its own, sharing the interceptors.
     */
    @Provides
    @AuthInterceptorOkHttpClient
    fun provideAuthInterceptorOkHttpClient(
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        @AuthInterceptor authInterceptor: Interceptor,
        @InternetConnectivityInterceptor internetConnectivityInterceptor: Interceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .apply { interceptors.forEach { addInterceptor(it) } }
        .addInterceptor(authInterceptor)
        .addInterceptor(internetConnectivityInterceptor)
        .build()

    /**
     * The App Check interceptor runs before the ID token one, so a secure call blocks for both
     * token fetches one after the other. The offline check comes last, just before the request
     * reaches the network.
     */
    @Provides
    @SecureAuthInterceptorOkHttpClient
    fun provideSecureAuthInterceptorOkHttpClient(
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        @DreamCheckTokenInterceptor dreamCheckTokenInterceptor: Interceptor,
        @AuthInterceptor authInterceptor: Interceptor,
        @InternetConnectivityInterceptor internetConnectivityInterceptor: Interceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .apply { interceptors.forEach { addInterceptor(it) } }
        .addInterceptor(dreamCheckTokenInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(internetConnectivityInterceptor)
        .build()
}
