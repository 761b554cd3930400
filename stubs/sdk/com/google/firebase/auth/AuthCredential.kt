// Stand-in for Firebase Auth's credentials and providers (stubs/): a Google credential carries the ID
// token that FirebaseAuth.signInWithCredential reads; an OAuthProvider names the provider ("apple.com")
// that FirebaseAuth.startActivityForSignInWithProvider signs in with.
package com.google.firebase.auth

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
}

class OAuthProvider private constructor(val providerId: String, val scopes: List<String>) {
    class Builder internal constructor(private val providerId: String) {
        var scopes: List<String> = emptyList()

        fun build(): OAuthProvider = OAuthProvider(providerId, scopes)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String): Builder = Builder(providerId)
    }
}
