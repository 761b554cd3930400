// Stand-in for Firebase App Check (stubs/): there is no attestation service here, so the device mints its
// own token, "appcheck:<random>", valid for an hour; getAppCheckToken answers the same token until it
// expires or a refresh is forced.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

abstract class AppCheckToken {
    abstract val token: String

    abstract val expireTimeMillis: Long
}

class FirebaseAppCheck private constructor() {
    private class MintedToken(override val token: String, override val expireTimeMillis: Long) : AppCheckToken()

    private var current: MintedToken? = null

    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> = synchronized(this) {
        val now = System.currentTimeMillis()
        val token = current?.takeIf { !forceRefresh && it.expireTimeMillis > now }
            ?: MintedToken("appcheck:" + UUID.randomUUID(), now + TOKEN_LIFETIME_MILLIS).also { current = it }
        Tasks.forResult(token)
    }

    companion object {
        private const val TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L

        private val shared by lazy { FirebaseAppCheck() }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = shared
    }
}
