// Stand-in for Firebase Crashlytics (stubs/): nothing is sent anywhere. log() adds a line to the rolling
// log (its last 64 KB kept, as the SDK keeps); recordException() keeps a non-fatal report in memory: the
// throwable with the log as it stood then.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    private class Report(val throwable: Throwable, val log: List<String>)

    private val log = ArrayDeque<String>()
    private var logSize = 0
    private val reports = mutableListOf<Report>()

    fun log(message: String) = synchronized(this) {
        log.addLast(message)
        logSize += message.length
        while (logSize > MAX_LOG_CHARS && log.size > 1) logSize -= log.removeFirst().length
    }

    fun recordException(throwable: Throwable) = synchronized(this) {
        reports += Report(throwable, log.toList())
    }

    companion object {
        private const val MAX_LOG_CHARS = 64 * 1024

        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
