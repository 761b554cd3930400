// Stand-in for OneSignal (stubs/): there is no push service here, and nothing in the app sets an external
// user id, so removeExternalUserId() (called at sign-out) finds none to remove and does nothing.
package com.onesignal

object OneSignal {
    @JvmStatic
    fun removeExternalUserId() {
    }
}
