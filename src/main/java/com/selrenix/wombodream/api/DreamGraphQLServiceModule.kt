/*
 * Builds the single ApolloClient that posts GraphQL to BackendUrl.graphQL over the
 * @AuthInterceptorOkHttpClient client, so GraphQL calls carry the same ID token and offline check
 * as REST calls.
 */
package com.selrenix.wombodream.api

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.selrenix.wombodream.graphql.type.DateTime
import com.selrenix.wombodream.graphql.type.DateTimeAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object DreamGraphQLServiceModule {
    /**
     * DateTime scalars go through DateTimeAdapter; the server URL is read once when this singleton
     * is built, so a later change of the system property does not move it.
     */
    @Provides
    @Singleton
    fun provideDreamGraphQLService(@AuthInterceptorOkHttpClient okHttpClient: OkHttpClient): ApolloClient =
        ApolloClient.Builder()
            .serverUrl(BackendUrl.graphQL)
            .okHttpClient(okHttpClient)
            .addCustomScalarAdapter(DateTime.type, DateTimeAdapter)
            .build()
}
