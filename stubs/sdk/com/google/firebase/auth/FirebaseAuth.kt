// Stand-in for Firebase Auth (stubs/): keeps the accounts in memory on the device (uid, email, password,
// sign-in providers) and the signed-in user; anonymous sign-in, email and password accounts, password
// reset (checks the account and keeps the request in its outbox; no mail goes out), Google credentials (the ID token the Google Sign-In
// stand-in issues, "google:<email>") and Apple (no Apple web flow here: the device's one Apple account,
// made on first use, without an email). Every Task is a real play-services Task, completed at once.
//
// ID tokens: FirebaseUser.getIdToken gives "uid:<uid>", so the back-end stand-in keys users by the uid
// after the prefix (the app sends it as "Authorization: Bearer uid:<uid>").
package com.google.firebase.auth

import android.app.Activity
import android.util.Patterns
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    private class Account(
        val uid: String,
        val email: String?,
        val password: String?,
        val providers: MutableSet<String>
    ) {
        val isAnonymous: Boolean get() = providers.isEmpty()

        fun asUser(auth: FirebaseAuth) = FirebaseUser(uid, email, isAnonymous, auth)
    }

    private val accounts = mutableMapOf<String, Account>()

    private var signedIn: Account? = null

    /** The addresses a password reset was requested for, in order: the mail that would go out. */
    private val passwordResetOutbox = mutableListOf<String>()

    val currentUser: FirebaseUser?
        get() = synchronized(this) { signedIn?.asUser(this) }

    /** Provider sign-ins finish at once here, so none is ever pending. */
    val pendingAuthResult: Task<AuthResult>?
        get() = null

    fun signOut() {
        synchronized(this) { signedIn = null }
    }

    /** An anonymous user stays signed in; anyone else is replaced by a new anonymous account. */
    fun signInAnonymously(): Task<AuthResult> = signIn {
        signedIn?.takeIf { it.isAnonymous } ?: newAccount(email = null, password = null)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        val address = checkedEmail(email)
        if (findByEmail(address) != null) {
            throw FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
        }
        if (password.length < MIN_PASSWORD_LENGTH) {
            throw FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The password must be at least $MIN_PASSWORD_LENGTH characters.")
        }
        newAccount(address, password).also { it.providers += EMAIL_PROVIDER }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signIn {
        val account = findByEmail(checkedEmail(email))
            ?: throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user with this email address.")
        if (account.password != password) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.")
        }
        account
    }

    /** Completes when an account has this email, keeping the request; no mail can be sent from here. */
    fun sendPasswordResetEmail(email: String): Task<Void> = try {
        synchronized(this) {
            val account = findByEmail(checkedEmail(email))
                ?: throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user with this email address.")
            passwordResetOutbox += account.email!!
        }
        Tasks.forResult<Void>(null)
    } catch (e: FirebaseAuthException) {
        Tasks.forException(e)
    }

    /** Google: the email in the ID token names the account; a first sign-in makes it. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signIn {
        val token = credential.idToken
        val email = token?.removePrefix(GOOGLE_TOKEN_PREFIX)
        if (credential.provider != GoogleAuthProvider.PROVIDER_ID || email == null || email == token ||
            !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        ) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed.")
        }
        val account = findByEmail(email.lowercase()) ?: newAccount(email.lowercase(), password = null)
        account.also { it.providers += credential.provider }
    }

    /** The device's one account of this provider signs in; the first sign-in makes it. */
    fun startActivityForSignInWithProvider(activity: Activity, federatedAuthProvider: OAuthProvider): Task<AuthResult> = signIn {
        if (activity.isFinishing) {
            throw FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED", "The sign-in flow was cancelled.")
        }
        val providerId = federatedAuthProvider.providerId
        accounts.values.firstOrNull { providerId in it.providers }
            ?: newAccount(email = null, password = null).also { it.providers += providerId }
    }

    internal fun idToken(uid: String): Task<GetTokenResult> = synchronized(this) {
        if (uid in accounts) {
            Tasks.forResult(GetTokenResult("uid:$uid"))
        } else {
            Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "This user no longer exists."))
        }
    }

    /** Runs a sign-in against the accounts; the account it gives becomes the signed-in one. */
    private fun signIn(block: () -> Account): Task<AuthResult> = try {
        val user = synchronized(this) { block().also { signedIn = it }.asUser(this) }
        Tasks.forResult(AuthResult(user))
    } catch (e: FirebaseAuthException) {
        Tasks.forException(e)
    }

    private fun checkedEmail(email: String): String {
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        }
        return email.trim().lowercase()
    }

    private fun findByEmail(email: String): Account? = accounts.values.firstOrNull { it.email == email }

    private fun newAccount(email: String?, password: String?): Account {
        val uid = UUID.randomUUID().toString().replace("-", "").take(UID_LENGTH)
        return Account(uid, email, password, mutableSetOf()).also { accounts[uid] = it }
    }

    companion object {
        private const val EMAIL_PROVIDER = "password"
        private const val MIN_PASSWORD_LENGTH = 6
        private const val UID_LENGTH = 28
        internal const val GOOGLE_TOKEN_PREFIX = "google:"

        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

/** A signed-in account as the app sees it. isAnonymous reads as a property or, as Java callers do, a call. */
class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    @get:JvmName("isAnonymousValue") val isAnonymous: Boolean,
    private val auth: FirebaseAuth
) {
    fun isAnonymous(): Boolean = isAnonymous

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = auth.idToken(uid)

    override fun toString(): String = "FirebaseUser(uid=$uid, email=$email, isAnonymous=$isAnonymous)"
}

class AuthResult internal constructor(val user: FirebaseUser?) {
    override fun toString(): String = "AuthResult(user=$user)"
}

class GetTokenResult internal constructor(val token: String?)
