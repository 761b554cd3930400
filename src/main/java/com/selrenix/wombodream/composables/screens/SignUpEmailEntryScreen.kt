/*
 * Runs a two-step email sign-up in Compose: a local flag first shows email entry, then switches to
 * password entry on Next. Both steps render the shared SignUpOrSignInTextEntry and send typed text
 * to SignInViewModel, which holds the entered text and the signing state. The password step
 * follows signingUserStateFlow: Processing shows ProcessingContent, Done calls the success
 * callback, and Failed shows the form again with an error message.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.hilt.navigation.compose.hiltViewModel
import com.selrenix.wombodream.R
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.datasource.SignInViewModel
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState

@Composable
fun SignUpEmailEntryScreen(
    model: SignInViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    onSignUpSuccessful: () -> Unit,
) {
    // The flag survives recomposition, and the password step's back action sets it to false again.
    // The email text lives in the view model, so it is still there on return.
    var showPasswordEntry by remember { mutableStateOf(false) }

    // With initial = false, the email counts as invalid until the validation flow first emits.
    val validationState by model.enteredEmailTextValidationFlow.collectAsState(initial = false)
    val enteredText by model.enteredEmailTextStateFlow.collectAsState()

    if (showPasswordEntry) {
        // The trailing lambda is the password step's onBackPressed, so going back leads to email
        // entry rather than leaving the screen.
        SignUpWithEmailPasswordEntry(model, onSignUpSuccessful) {
            showPasswordEntry = false
        }
    } else {
        SignUpOrSignInTextEntry(
            stringResource(R.string.signup_with_email),
            stringResource(R.string.enter_email),
            onBackPressed,
            validationState,
            enteredText,
            null,
            visualTransformation = null,
            keyboardOptions = null,
            messageStyle = null,
            onTextChanged = model::onEmailEntered,
            onGoNext = { showPasswordEntry = true }
        )
    }
}

@Composable
fun SignUpWithEmailPasswordEntry(
    signInViewModel: SignInViewModel,
    onSignedUpSuccessful: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val enteredText by signInViewModel.enteredPasswordTextStateFlow.collectAsState()
    val messageStyle: MessageStyle? = null

    val currentState by signInViewModel.signingUserStateFlow.collectAsState()

    when (currentState) {
        SigningUserState.Done -> {
            // Keying on Unit runs the callback once while Done stays in composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                onSignedUpSuccessful()
            }
        }
        SigningUserState.Processing -> {
            ProcessingContent("Authenticating")
        }
        // Failed and Initial share one form; only Failed passes an error MessageStyle.
        SigningUserState.Failed, SigningUserState.Initial -> {
            SignUpOrSignInTextEntry(
                stringResource(R.string.type_password),
                stringResource(R.string.enter_password),
                onBackPressed,
                enteredText.isNotBlank(),
                enteredText,
                null,
                onTextChanged = signInViewModel::onPasswordEntered,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                messageStyle = if (currentState is SigningUserState.Failed) {
                    MessageStyle(
                        stringResource(R.string.failed_to_authenticate),
                        true
                    )
                } else {
                    messageStyle
                },
                onGoNext = signInViewModel::signUpWithEmailAndPassword
            )
        }
        is SigningUserState.AlternateProviderExistingUser -> { }
        else -> { }
    }
}
