/*
 * Builds the single Retrofit DreamMediaService on BackendUrl.base with Gson conversion, over the
 * @AuthInterceptorOkHttpClient client, so upload reservations carry the user's ID token.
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
object DreamMediaServiceModule {
    /**
     * Retrofit rejects a base URL that does not end in "/", which is why BackendUrl.base must keep
     * its trailing slash.
     */
    @Provides
    @Singleton
    fun provideDreamMediaService(@AuthInterceptorOkHttpClient okHttpClient: OkHttpClient): DreamMediaService =
        Retrofit.Builder()
            .baseUrl(BackendUrl.base)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DreamMediaService::class.java)
}
