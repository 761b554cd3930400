package com.selrenix.wombodream.api

import com.selrenix.wombodream.auth.AuthProvider
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the current user's ID token ("Bearer <token>") as the Authorization header. When no token
 * can be had the request goes out without it, and the server refuses it.
 */
class AuthorizationInterceptor(
    private val authProvider: AuthProvider,
    private val logger: Logger,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = runBlocking { authProvider.fetchUserIdToken() }.fold(
            onSuccess = { token -> chain.request().newBuilder().header("Authorization", token).build() },
            onFailure = { error ->
                logger.e(error, "No ID token for ${chain.request().url}")
                chain.request()
            },
        )
        return chain.proceed(request)
    }
}
