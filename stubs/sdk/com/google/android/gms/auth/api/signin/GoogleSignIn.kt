// Stand-in for Google Sign-In (stubs/): there is no Google account service here, so the sign-in intent is
// the platform's account chooser for Google accounts (AccountManager.newChooseAccountIntent), and
// getSignedInAccountFromIntent reads the account the chooser returns (AccountManager.KEY_ACCOUNT_NAME in the
// result data). As the options of the client that made the intent ask: the email with requestEmail(), and
// with requestIdToken() the ID token "google:<email>", which the Firebase Auth stand-in accepts as a Google
// credential. No account in the result (cancelled) fails with ApiException SIGN_IN_CANCELLED (12501).
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInAccount internal constructor(val email: String?, val idToken: String?) {
    override fun toString(): String = "GoogleSignInAccount(email=$email)"
}

class GoogleSignInOptions private constructor(internal val serverClientId: String?, internal val requestEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var requestEmail = options.requestEmail

        fun requestIdToken(serverClientId: String): Builder = apply { this.serverClientId = serverClientId }

        fun requestEmail(): Builder = apply { requestEmail = true }

        fun build(): GoogleSignInOptions = GoogleSignInOptions(serverClientId, requestEmail)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(serverClientId = null, requestEmail = false)
    }
}

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() {
            GoogleSignIn.requestedOptions = options
            return AccountManager.newChooseAccountIntent(null, null, arrayOf(GOOGLE_ACCOUNT_TYPE), null, null, null, null)
        }
}

object GoogleSignIn {
    private const val SIGN_IN_CANCELLED = 12501
    private const val SIGN_IN_FAILED = 12500

    /** The options of the last sign-in intent made; they say what the account it returns carries. */
    @Volatile
    internal var requestedOptions: GoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            ?: return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED, "Sign-in cancelled")))
        val type = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
        if (type != null && type != GOOGLE_ACCOUNT_TYPE) {
            return Tasks.forException(ApiException(Status(SIGN_IN_FAILED, "Not a Google account: $type")))
        }
        val options = requestedOptions
        return Tasks.forResult(
            GoogleSignInAccount(
                email = name.takeIf { options.requestEmail },
                idToken = "google:$name".takeIf { options.serverClientId != null }
            )
        )
    }
}

private const val GOOGLE_ACCOUNT_TYPE = "com.google"
