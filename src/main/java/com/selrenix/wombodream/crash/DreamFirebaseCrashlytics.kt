/*
 * Forwards each CrashReporter call unchanged to the injected Firebase Crashlytics instance.
 */
package com.selrenix.wombodream.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class DreamFirebaseCrashlytics @Inject constructor(private val firebaseCrashlytics: FirebaseCrashlytics) :
    CrashReporter {

    override fun recordException(throwable: Throwable) {
        firebaseCrashlytics.recordException(throwable)
    }

    /**
     * Crashlytics keeps these messages and attaches them to later reports.
     */
    override fun log(message: String) {
        firebaseCrashlytics.log(message)
    }
}
