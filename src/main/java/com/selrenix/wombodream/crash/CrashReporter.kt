/*
 * Crash-reporting contract for recording exceptions and logging messages.
 */
package com.selrenix.wombodream.crash

interface CrashReporter {

    fun recordException(throwable: Throwable)

    fun log(message: String)
}
