// Stand-in for Google Mobile Ads' initialization status types (stubs/): what MobileAds.initialize reports,
// one AdapterStatus per adapter class name.
package com.google.android.gms.ads.initialization

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

class AdapterStatus(val description: String, val latency: Int)

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}
