package com.selrenix.wombodream.auth

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseUser

/**
 * The app's sign-in surface. Failures come back as Result.failure carrying an AuthError.
 */
interface AuthProvider {
    fun signOut()

    fun sendPasswordResetInstructions(email: String)

    suspend fun signInWith(email: String, password: String): Result<FirebaseUser>

    suspend fun signInUsingGoogleCredentials(gsa: GoogleSignInAccount): Result<FirebaseUser>

    suspend fun signInWithApple(activity: Activity): Result<FirebaseUser>

    suspend fun createUserWithEmailAndPassword(email: String, password: String): Result<FirebaseUser>

    /**
     * The signed-in user, else a new anonymous one; null only when that sign-in fails too.
     */
    suspend fun fetchCurrentUser(): FirebaseUser?

    /**
     * The current user's ID token as an Authorization header value ("Bearer <token>").
     */
    suspend fun fetchUserIdToken(): Result<String>
}
