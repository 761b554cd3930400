/*
 * Wraps the Firebase Auth SDK's callback-based tasks as suspending calls that return Result
 * values, covering email/password, Google and Apple sign-in, anonymous sign-in, account creation,
 * sign-out and password reset. Each suspending method starts one SDK task inside suspendCoroutine
 * and resumes exactly once from its listener, logging and then mapping success to a FirebaseUser
 * and failure to an AuthError or a named failure object. The injected FirebaseAuth is the only
 * shared state, and several methods read its currentUser once a task succeeds. fetchCurrentUser
 * and fetchUserIdToken fall back to anonymous sign-in when nobody is signed in, so the token path
 * first makes sure a user exists and then asks that user for an ID token.
 */
package com.selrenix.wombodream.auth

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.selrenix.wombodream.util.Logger
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps no state of its own; every user it returns is read either from firebaseAuth or from an SDK
 * task result.
 */
class FirebaseAuthProvider @Inject constructor(private val firebaseAuth: FirebaseAuth, private val logger: Logger) : AuthProvider {
    override fun signOut() {
        firebaseAuth.signOut()
    }

    override fun sendPasswordResetInstructions(email: String) {
        // Only starts the send: the returned task is not awaited, so this returns before the email
        // goes out and callers get no success or failure signal.
        firebaseAuth.sendPasswordResetEmail(email)
    }

    /**
     * Both callers reach this when currentUser is null; a fresh anonymous user is created unless
     * another sign-in has completed meanwhile, in which case that user is returned.
     */
    private suspend fun signInAnonymously(): Result<FirebaseUser> = suspendCoroutine { cont ->
        val existingUser = firebaseAuth.currentUser
        if(existingUser == null) {
            firebaseAuth.signInAnonymously()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        logger.d("Sign in successful")
                        // The result's user can be null, so a null user becomes an AuthError
                        // instead of a success holding null.
                        val firebaseUser = task.result?.user
                        if(firebaseUser != null) {
                            cont.resume(Result.success(firebaseUser))
                        } else {
                            cont.resume(Result.failure(AuthError("Failed to obtain firebase user")))
                        }
                    } else {
                        // If sign in fails, retrieve the failure cause.
                        val error = task.exception

                        logger.e("Failed to sign in anonymously. Exception encountered: $error")
                        // Uses the exception's message when there is one, and a fixed fallback
                        // text otherwise.
                        cont.resume(Result.failure(AuthError(error?.message ?: "Failed to sign in anonymously")))
                    }
                }
        } else {
            // Somebody is already signed in, so no anonymous account is created and the existing
            // user is returned at once.
            cont.resume(Result.success(existingUser))
        }
    }

    override suspend fun signInWith(email: String, password: String)
    : Result<FirebaseUser> = suspendCoroutine { cont ->
        firebaseAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    logger.d("User with email $email signed in successfully")
                    // Takes the user from firebaseAuth rather than from task.result; if it is
                    // still null after success, the call fails with FailedToFindCurrentUser.
                    val user = firebaseAuth.currentUser
                    if(user != null) {
                        cont.resume(Result.success(user))
                    } else {
                        logger.e("Signed in user with email $email " +
                                "successfully but failed to extract current user")
                        cont.resume(Result.failure(FailedToFindCurrentUser))
                    }
                } else {
                    logger.e("Failed to sign in user with email $email exception encountered: ${task.exception}")
                    // The exception is only logged; callers always receive the same
                    // FailedToSignInWithEmailAndPassword, whatever the cause.
                    cont.resume(Result.failure(FailedToSignInWithEmailAndPassword))
                }
            }
    }

    override suspend fun signInUsingGoogleCredentials (gsa: GoogleSignInAccount)
    : Result<FirebaseUser> = suspendCoroutine { cont ->
        val credential = GoogleAuthProvider.getCredential(gsa.idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    logger.d("User with email ${gsa.email} signed in successfully")
                    val firebaseUser = firebaseAuth.currentUser
                    if(firebaseUser != null) {
                        cont.resume(Result.success(firebaseUser))
                    } else {
                        logger.e("Signed in user with google ${gsa.email} " +
                                "successfully but failed to extract current user")
                        cont.resume(Result.failure(FailedToFindCurrentUser))
                    }
                } else {
                    logger.e("signInWithCredential:failure. Exception encountered: ${task.exception}")
                    // As with email sign-in, the cause stays in the log and callers only see
                    // FailedToSignInWithGoogle.
                    cont.resume(Result.failure(FailedToSignInWithGoogle))
                }
            }
    }

    /**
     * Requests email and name scopes, then either finishes a sign-in the SDK already has pending
     * or starts a new provider flow from the given activity.
     */
    override suspend fun signInWithApple( activity: Activity) : Result<FirebaseUser>  = suspendCoroutine { cont ->
        val provider = OAuthProvider.newBuilder("apple.com")
        // Request the user's email address and name.
        val scopes: List<String> = listOf("email", "name")
        provider.scopes = scopes

        // A provider sign-in started earlier may still be pending in the SDK; waiting on it avoids
        // launching a second flow for the same attempt.
        val pending = firebaseAuth.pendingAuthResult
        if (pending != null) {
            pending
                .addOnSuccessListener { authResult ->
                    logger.d("checkPending:onSuccess:$authResult")
                    val user = authResult.user
                    if(user != null) {
                        cont.resume(Result.success(user))
                    } else {
                        logger.e("Signed in user with apple successfully " +
                                "but failed to extract current user")
                        cont.resume(Result.failure(FailedToFindCurrentUser))
                    }
                }
                .addOnFailureListener { e ->
                    logger.d(e , "checkPending:onFailure")
                    cont.resume(Result.failure(FailedToSignInWithApple))
                }
        } else {
            logger.d("pending: null")
            // Starts the provider flow attached to activity; the result arrives in the success or
            // failure listener below.
            firebaseAuth
                .startActivityForSignInWithProvider(activity, provider.build())
                .addOnSuccessListener { authResult ->
                    // Sign-in successful!
                    logger.d("activitySignIn:onSuccess:${authResult.user}")
                    val user = authResult.user
                    if(user != null) {
                        cont.resume(Result.success(user))
                    } else {
                        logger.e("Signed in user with apple successfully " +
                                "but failed to extract current user")
                        cont.resume(Result.failure(FailedToFindCurrentUser))
                    }

                }
                .addOnFailureListener { e ->
                    // Sign-in failed.
                    logger.w(e, "activitySignIn:onFailure")
                    // Both Apple paths map any failure to FailedToSignInWithApple, logging the
                    // exception but not passing it on.
                    cont.resume(Result.failure(FailedToSignInWithApple))
                }
        }
    }

    override suspend fun createUserWithEmailAndPassword(email : String, password: String) : Result<FirebaseUser>
        = suspendCoroutine { cont ->
            firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        logger.d("Created a new user with email $email")
                        // A successful creation also signs the new user in, which is why
                        // currentUser is read here.
                        val user = firebaseAuth.currentUser
                        if(user != null) {
                            cont.resume(Result.success(user))
                        } else {
                            logger.e("Created user with email $email " +
                                    "successfully but failed to extract current user")
                            cont.resume(Result.failure(FailedToFindCurrentUser))
                        }

                    } else {
                        // If user creation fails, retrieve the failure cause.
                        val error = task.exception

                        logger.e("Failed to create user with email $email exception encountered: $error")
                        cont.resume(Result.failure(FailedToCreateUserWithEmailAndPassword))
                    }
                }
        }

    /**
     * Returns null only when nobody is signed in and the anonymous sign-in then fails; getOrNull
     * drops the failure's detail.
     */
    override suspend fun fetchCurrentUser(): FirebaseUser?
            = firebaseAuth.currentUser ?: signInAnonymously().getOrNull()

    override suspend fun fetchUserIdToken(): Result<String> {
        val currentUser = firebaseAuth.currentUser

        return when {
            currentUser != null -> fetchTokenId(currentUser)
            else -> {
                logger.e("Failed to find current current")
                // With no current user, an anonymous sign-in is tried first so that a token can
                // still be fetched.
                val authentication = signInAnonymously()
                val error = authentication.exceptionOrNull()

                if(error == null) {
                    // error is null here, so the Result is a success and getOrThrow returns the
                    // user without throwing.
                    fetchTokenId(authentication.getOrThrow())
                } else {
                    // Passes the sign-in failure through unchanged instead of trying to fetch a
                    // token.
                    Result.failure(error)
                }
            }
        }
    }

    /**
     * getIdToken(false) does not force a refresh, so the SDK may return a cached token. On success
     * the token is prefixed for the HTTP Bearer scheme, for example a token abc yields "Bearer
     * abc".
     */
    private suspend fun fetchTokenId(forCurrentUser : FirebaseUser): Result<String> =
        suspendCoroutine { cont ->
            forCurrentUser.getIdToken(false)
                .addOnCompleteListener { task: Task<GetTokenResult> ->
                    // Reading the result of a failed task throws, so only read it on success.
                    val idToken = if (task.isSuccessful) task.result?.token else null

                    // A successful task whose token is null is treated the same as a failed task,
                    // so callers never receive "Bearer null".
                    if (task.isSuccessful && idToken != null) {
                        cont.resume(Result.success("Bearer $idToken"))
                    } else {
                        logger.e("Failed to fetch auth token. Exception encountered: ${task.exception}")
                        cont.resume(Result.failure(AuthError("Failed to fetch auth token")))
                    }
                }
    }
}
