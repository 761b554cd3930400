// Stand-in for Appodeal's initialization callback types (stubs/): the callback that Appodeal.initialize
// reports to, and the error it lists when a request is not valid.
package com.appodeal.ads.initializing

interface ApdInitializationCallback {
    fun onInitializationFinished(errors: MutableList<ApdInitializationError>?)
}

class ApdInitializationError(message: String) : Exception(message)
