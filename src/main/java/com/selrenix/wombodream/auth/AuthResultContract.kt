package com.selrenix.wombodream.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task

/**
 * Google sign-in as an activity result: the input is only a request number the callers pick, the
 * output the account task that FirebaseAuthProvider.signInUsingGoogleCredentials takes (null when
 * the activity gave no data back).
 */
class AuthResultContract : ActivityResultContract<Int, Task<GoogleSignInAccount>?>() {

    override fun createIntent(context: Context, input: Int): Intent {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(SERVER_CLIENT_ID)
            .requestEmail()
            .build()

        return GoogleSignIn.getClient(context, options).signInIntent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Task<GoogleSignInAccount>? =
        intent?.let { GoogleSignIn.getSignedInAccountFromIntent(it) }

    private companion object {
        /**
         * OAuth client the ID token is issued for (the web client of the app's Firebase project).
         */
        const val SERVER_CLIENT_ID = "dream-web-client"
    }
}
