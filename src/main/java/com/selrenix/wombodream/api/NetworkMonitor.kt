package com.selrenix.wombodream.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Answers whether the device has a network that reaches the internet right now.
 */
class NetworkMonitor(private val context: Context) {
    val isConnected: Boolean
        get() {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
}
