package com.selrenix.wombodream.api

import android.os.SystemClock
import com.selrenix.wombodream.analytics.AppAnalytics
import com.selrenix.wombodream.api.secure.FirebaseAppCheckTokenManager
import com.selrenix.wombodream.util.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import sh.avo.Avo

/**
 * Attaches the Firebase App Check token (header X-Firebase-AppCheck) and reports how long getting
 * it took and whether it succeeded. Without a token the request goes out without the header.
 */
class AppCheckInterceptor(
    private val appAnalytics: AppAnalytics,
    private val logger: Logger,
    private val firebaseAppCheckTokenManager: FirebaseAppCheckTokenManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val startedAt = SystemClock.elapsedRealtime()
        val token = firebaseAppCheckTokenManager.fetchToken()
        val tokenTime = (SystemClock.elapsedRealtime() - startedAt).toString()
        runBlocking {
            appAnalytics.tokenRequested(
                tokenTime,
                if (token.isSuccess) Avo.TokenResult.SUCCESS else Avo.TokenResult.FAILURE
            )
        }
        val request = token.fold(
            onSuccess = { chain.request().newBuilder().header("X-Firebase-AppCheck", it).build() },
            onFailure = { error ->
                logger.e(error, "No App Check token for ${chain.request().url}")
                chain.request()
            },
        )
        return chain.proceed(request)
    }
}
