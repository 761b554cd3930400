// Back-end stand-in (stubs/backend): the command-line start. `BackendMain [port]` serves on localhost
// (default port 8787) until the process ends, and prints its base URL.
@file:JvmName("BackendMain")

package com.selrenix.wombodream.backend

fun main(args: Array<String>) {
    val port = BackendServer.start(args.firstOrNull()?.toInt() ?: 8787)
    println("Back-end stand-in listening on http://localhost:$port/")
    Thread.currentThread().join()
}
