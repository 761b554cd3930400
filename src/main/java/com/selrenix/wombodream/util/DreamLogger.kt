/*
 * Implements the seven Logger methods, one for each level and throwable variant. Each is a
 * single-expression call that spreads the same arguments into Timber.
 */
package com.selrenix.wombodream.util

import javax.inject.Inject
import timber.log.Timber

/**
 * Hands every call to Timber, so output goes to whichever trees are planted.
 */
class DreamLogger @Inject constructor() : Logger {
    /**
     * The spread operator passes args as separate varargs; passing the array itself would give
     * Timber a single argument.
     */
    override fun v(message: String, vararg args: Any?) = Timber.v(message, *args)

    override fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    override fun d(throwable: Throwable, message: String, vararg args: Any?) =
        Timber.d(throwable, message, *args)

    override fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    override fun w(throwable: Throwable, message: String, vararg args: Any?) =
        Timber.w(throwable, message, *args)

    override fun e(message: String, vararg args: Any?) = Timber.e(message, *args)

    override fun e(throwable: Throwable, message: String, vararg args: Any?) =
        Timber.e(throwable, message, *args)
}
