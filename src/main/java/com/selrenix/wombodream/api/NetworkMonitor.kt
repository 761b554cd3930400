package com.selrenix.wombodream.api

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network right now.
 */
class NetworkMonitor(private val context: Context) {
    val isConnected: Boolean
        @Suppress("DEPRECATION")
        get() = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
