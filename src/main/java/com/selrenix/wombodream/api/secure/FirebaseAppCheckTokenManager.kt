package com.selrenix.wombodream.api.secure

import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.FirebaseAppCheck
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands out the Firebase App Check token that proves requests come from this app. App Check
 * caches the token and renews it once it expires.
 */
@Singleton
class FirebaseAppCheckTokenManager @Inject constructor() {
    /**
     * Blocks until App Check answers, so it must run off the main thread (OkHttp's interceptor
     * threads do).
     */
    fun fetchToken(): Result<String> = runCatching {
        Tasks.await(FirebaseAppCheck.getInstance().getAppCheckToken(false)).token
    }
}
