/*
 * Runs a two-step email sign-in on one route. A local flag switches between the steps instead of
 * navigation. The email step enables Continue from the view model's validation flow, and Continue
 * flips the flag. The password step renders from signingUserStateFlow: the form on Initial or
 * Failed, a processing view on Processing, and a single onSignedInWithEmail call on Done. Both
 * steps share one SignInViewModel, so the typed email and password stay when the user moves
 * between steps.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.selrenix.wombodream.R
import com.selrenix.wombodream.component.element.ButtonText
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.datasource.SignInViewModel
import com.selrenix.wombodream.datasource.SignInViewModel.SigningUserState
import com.selrenix.wombodream.ui.theme.WomboDreamTheme

/**
 * Sign in with email (route sign_with_email_entry): the email step, then the password step with
 * "Forgot password?", which sends the reset instructions to the entered email.
 */
@Composable
fun SignInWithEmailEmailEntry(
    onBack: () -> Unit,
    onSignedInWithEmail: () -> Unit,
    onVerificationComplete: () -> Unit,
    model: SignInViewModel = hiltViewModel(),
) {
    // The flag is held with remember, not rememberSaveable, so it is lost on activity recreation
    // and the screen falls back to the email step.
    var showPasswordEntry by remember { mutableStateOf(false) }

    // The initial value false keeps Continue disabled until the validation flow emits its first
    // value.
    val validationState by model.enteredEmailTextValidationFlow.collectAsState(initial = false)
    // This is a StateFlow, so it is collected with its current value and needs no initial.
    val enteredText by model.enteredEmailTextStateFlow.collectAsState()

    // Only one step is composed at a time. Leaving the password step disposes its collectors and
    // effects.
    if (showPasswordEntry) {
        // The trailing lambda is the password step's back action. It returns to email entry, and
        // the email stays in the model.
        SignInWithEmailPasswordEntry(model, onSignedInWithEmail, onVerificationComplete) {
            showPasswordEntry = false
        }
    } else {
        // No transformation is given, so SignUpOrSignInTextEntry trims each edit before it reaches
        // onEmailEntered.
        SignUpOrSignInTextEntry(
            stringResource(R.string.sign_in_with_email),
            stringResource(R.string.enter_email),
            onBack,
            validationState,
            enteredText,
            null,
            visualTransformation = null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            messageStyle = null,
            onTextChanged = model::onEmailEntered,
            onGoNext = { showPasswordEntry = true }
        )
    }
}

/**
 * The password step. Its back action only clears the parent's flag, so back returns to the email
 * step instead of leaving the route.
 */
@Composable
private fun SignInWithEmailPasswordEntry(
    signInViewModel: SignInViewModel,
    onSignedInWithEmail: () -> Unit,
    onVerificationComplete: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val enteredText by signInViewModel.enteredPasswordTextStateFlow.collectAsState()
    // The email is read here so the forgot-password action can send it.
    val enteredEmail by signInViewModel.enteredEmailTextStateFlow.collectAsState()
    val currentState by signInViewModel.signingUserStateFlow.collectAsState()

    when (currentState) {
        // LaunchedEffect(Unit) calls onSignedInWithEmail once, when Done first enters composition,
        // and not on each recomposition. Nothing is drawn in this state.
        SigningUserState.Done -> LaunchedEffect(Unit) {
            onSignedInWithEmail()
        }
        // Processing replaces the whole form, so no input is possible while signing in.
        SigningUserState.Processing -> ProcessingContent("Authenticating")
        // Initial and Failed share the same form. Failed only adds the error message below the
        // field.
        SigningUserState.Failed, SigningUserState.Initial -> {
            SignUpOrSignInTextEntry(
                stringResource(R.string.type_password),
                stringResource(R.string.enter_password),
                onBackPressed,
                enteredText.isNotBlank(),
                enteredText,
                {
                    // The extra content slot holds a clickable "Forgot password?" text.
                    ButtonText(
                        text = stringResource(R.string.forgot_password),
                        color = WomboDreamTheme.colors.textPrimary,
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                // The reset goes to the email from the first step without a check
                                // here. onVerificationComplete then runs at once, without waiting
                                // for a result.
                                signInViewModel.sendPasswordResetInstructions(enteredEmail)
                                onVerificationComplete()
                            }
                    )
                },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                messageStyle = if (currentState is SigningUserState.Failed) {
                    // The error flag makes the text render red.
                    MessageStyle(stringResource(R.string.failed_to_authenticate), true)
                } else {
                    null
                },
                onTextChanged = signInViewModel::onPasswordEntered,
                onGoNext = signInViewModel::signInWithEmailAndPassword
            )
        }
        is SigningUserState.AlternateProviderExistingUser -> {}
    }
}
