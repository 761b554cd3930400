package com.selrenix.wombodream.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once with an IOException when the device is offline, instead of letting it
 * wait for a connection timeout. Callers already treat IOException as a failed call.
 */
class ConnectivityInterceptor(private val networkMonitor: NetworkMonitor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkMonitor.isConnected) {
            throw IOException("No internet connection")
        }
        return chain.proceed(chain.request())
    }
}
