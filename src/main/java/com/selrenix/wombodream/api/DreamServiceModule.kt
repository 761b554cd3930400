/*
 * Builds two Retrofit services for the same back end, both singletons using Gson and
 * BackendUrl.base. DreamService goes over the plain authenticated client, and DreamSecureService
 * over the client that also attaches the App Check token.
 */
package com.selrenix.wombodream.api

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object DreamServiceModule {
    /**
     * Calls through this service get the ID token but no App Check header.
     */
    @Provides
    @Singleton
    fun provideDreamService(@AuthInterceptorOkHttpClient okHttpClient: OkHttpClient): DreamService =
        Retrofit.Builder()
            .baseUrl(BackendUrl.base)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DreamService::class.java)

    /**
     * Both services declare POST api/tasks; only calls made through this one carry
     * X-Firebase-AppCheck.
     */
    @Provides
    @Singleton
    fun provideDreamSecureService(@SecureAuthInterceptorOkHttpClient okHttpClient: OkHttpClient): DreamSecureService =
        Retrofit.Builder()
            .baseUrl(BackendUrl.base)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DreamSecureService::class.java)
}
