package com.selrenix.wombodream.util

/**
 * App-wide log sink. Messages with args are format strings ("%s"), formatted only when args are
 * given.
 */
interface Logger {
    fun v(message: String, vararg args: Any?)

    fun d(message: String, vararg args: Any?)

    fun d(throwable: Throwable, message: String, vararg args: Any?)

    fun i(message: String, vararg args: Any?)

    fun w(throwable: Throwable, message: String, vararg args: Any?)

    fun e(message: String, vararg args: Any?)

    fun e(throwable: Throwable, message: String, vararg args: Any?)
}
