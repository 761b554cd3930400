// Stand-in for the Appodeal SDK (stubs/): initialize() checks the request (app key, ad types) and reports
// through the callback on the main thread: a null error list means success, as the SDK reports it. There is
// no ad network here, so nothing is ever loaded or shown.
package com.appodeal.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError

object Appodeal {
    @JvmStatic
    fun initialize(context: Context, appKey: String, adTypes: Int, callback: ApdInitializationCallback?) {
        val errors = mutableListOf<ApdInitializationError>()
        if (appKey.isBlank()) errors += ApdInitializationError("App key is empty")
        if (adTypes == 0) errors += ApdInitializationError("No ad type requested")
        Handler(Looper.getMainLooper()).post { callback?.onInitializationFinished(errors.takeIf { it.isNotEmpty() }) }
    }
}
