package com.selrenix.wombodream.testing

import androidx.core.content.FileProvider
import com.selrenix.wombodream.backend.BackendServer
import com.selrenix.wombodream.backend.BackendState
import org.junit.rules.ExternalResource

/**
 * Starts the back-end stand-in in-process on a free port with fresh state and points the app's
 * clients at it (the dream.backend.url setting) before the test builds them; stops it after.
 * It also drops FileProvider's cached roots: they hold the first test's cache dir, and Robolectric
 * gives each test a new one, so a later test's shared file would find no root.
 */
class BackendRule : ExternalResource() {
    var port: Int = 0
        private set

    val state: BackendState
        get() = BackendServer.state

    override fun before() {
        port = BackendServer.start(port = 0)
        System.setProperty("dream.backend.url", "http://localhost:$port/")
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    override fun after() {
        BackendServer.stop()
        System.clearProperty("dream.backend.url")
    }
}
