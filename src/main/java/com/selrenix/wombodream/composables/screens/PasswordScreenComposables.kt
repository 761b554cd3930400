/*
 * Runs two on-screen flows: creating an account password and asking for a password reset email.
 * EnterPasswordScreen collects a password, then swaps its own content for
 * PasswordReconfirmationScreen instead of navigating to a new destination. That screen starts
 * sign-up through the view model and then draws whatever creatingUserState currently holds: a
 * progress view, the username step (whose callback publishes the art request), or the form again.
 * ForgotPasswordScreen checks the email through the view model's validation LiveData and then
 * shows a confirmation page. Local remembered flags pick which sub-screen is drawn, and the view
 * model's failureEncounteredButNotAcknowledged flag drives the failure alert.
 */
package com.selrenix.wombodream.composables.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.CreateUsernameScreen
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.composables.views.DetailTopAppBar
import com.selrenix.wombodream.composables.views.PasswordResetConfirmationPage
import com.selrenix.wombodream.composables.views.ProcessingContent
import com.selrenix.wombodream.composables.views.WomboDreamButton
import com.selrenix.wombodream.datasource.DreamContentViewModel
import com.selrenix.wombodream.datasource.DreamContentViewModel.CreatingUserState

/**
 * First sign-up step after the email. The email, publish request and NavController are not used
 * here; they are only passed on to the reconfirmation step.
 */
@Composable
fun EnterPasswordScreen(
    contentViewModel: DreamContentViewModel,
    enteredEmail: String,
    publishArtRequest: PublishArtRequest,
    navigationController: NavController,
    onBackPressed: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // The reconfirmation screen is drawn inside this composable, so this state stays in
    // composition while it is shown. Pressing back there brings the field back with the typed
    // password still in it.
    val passwordText = remember {
        mutableStateOf("")
    }

    // When true, the whole form is replaced. The reconfirmation screen's back action only sets
    // this to false again.
    val shouldShowPasswordReconfirmationScreen = remember {
        mutableStateOf(false)
    }

    if (shouldShowPasswordReconfirmationScreen.value) {
        PasswordReconfirmationScreen(
            contentViewModel,
            enteredEmail, passwordText.value, publishArtRequest,
            navigationController, { shouldShowPasswordReconfirmationScreen.value = false }
        )
    }
    else {
        Column {
            DetailTopAppBar("Create a password",
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed))

            // The Done action only closes the keyboard by clearing focus; moving on always needs
            // the button.
            TextField(value = passwordText.value,
                onValueChange = {
                    passwordText.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
                placeholder = { Text("Password") },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                )
            )

            // Text made only of spaces keeps the button disabled, but padded text such as " abc "
            // enables it. The reconfirmation must then match " abc " exactly, and sign-up later
            // receives the trimmed "abc".
            val isButtonEnabled = (passwordText.value.isNotBlank())
            WomboDreamButton(
                "Continue",
                isEnabled = isButtonEnabled,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = {
                    shouldShowPasswordReconfirmationScreen.value = true
                }
            )
        }
    }

}

/**
 * Asks for an account email and requests reset instructions for it. Afterwards a confirmation page
 * takes over the screen until it is dismissed.
 */
@Composable
fun ForgotPasswordScreen(
    contentViewModel: DreamContentViewModel,
    navigationController: NavController,
    onBackPressed: () -> Unit,
) {
    val emailIdState = remember {
        mutableStateOf("")
    }

    // Starts as false, so the button stays disabled until validateEmail has posted a result for
    // the typed text.
    val isValidEmail by contentViewModel.isValidEmailLiveData.observeAsState(initial = false)

    val showInstructionsSentConfirmationScreen = remember {
        mutableStateOf(false)
    }

    if (showInstructionsSentConfirmationScreen.value) {
        // Dismissing clears the flag before calling onBackPressed, so the form is shown again if
        // this composable stays on screen.
        PasswordResetConfirmationPage {
            showInstructionsSentConfirmationScreen.value = false
            onBackPressed()
        }
    }
    else {
        val focusManager = LocalFocusManager.current
        Column {
            DetailTopAppBar("Forgot password",
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed))

            // The text is trimmed on every change, so spaces at either end can never be kept.
            // Validation reads the field after that assignment, so it always checks the trimmed
            // value.
            TextField(value = emailIdState.value,
                onValueChange = {
                    emailIdState.value = it.trim()
                    contentViewModel.validateEmail(emailIdState.value)
                                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
                placeholder = { Text("Email") },
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(text = "Enter the email associated with your account " +
                    "and we'll send a link to reset your password.",
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center)

            Spacer(modifier = Modifier.height(16.dp))


            // The confirmation page is shown straight after the request call, whatever result the
            // view model reports for it.
            WomboDreamButton(
                "Send instructions",
                isEnabled = isValidEmail,
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = {
                    contentViewModel.sendPasswordResetInstructions(emailIdState.value)
                    showInstructionsSentConfirmationScreen.value = true
                }
            )

        }
    }

}

/**
 * Second password step. It shows a confirm field until sign-up starts, then lets creatingUserState
 * decide what is drawn.
 */
@Composable
fun PasswordReconfirmationScreen(
    contentViewModel: DreamContentViewModel,
    enteredEmail: String,
    enteredPassword: String,
    publishArtRequest: PublishArtRequest,
    navigationController: NavController,
    onBackPressed: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    val reConfirmedPasswordText = remember {
        mutableStateOf("")
    }

    // No initial value is given, so this is null until the LiveData emits. Null falls through to
    // the form branch below.
    val creatingUserState = contentViewModel.creatingUserStateLiveData.observeAsState()

    // This is drawn in addition to whatever the state below renders. In the Failed case it is the
    // only content on screen until it is dismissed; the form then shows again.
    if (contentViewModel.failureEncounteredButNotAcknowledged) {
        FailureAlert(
            alertTitle = "Failed",
            onDismiss = {
                contentViewModel.failureEncounteredButNotAcknowledged = false
            }
        )
    }

    // Maps the state that is drawn: Failed with the flag still set stays Failed, so only the alert
    // is on screen. Failed after the flag is cleared becomes null, so the form returns. Creating
    // and Created pass through unchanged.
    val shownUserState = creatingUserState.value.takeUnless {
        it == CreatingUserState.Failed && !contentViewModel.failureEncounteredButNotAcknowledged
    }
    when (shownUserState) {
        CreatingUserState.Creating ->
            ProcessingContent("Authenticating...")

        // The username screen gets a callback that publishes the art request kept from the first
        // step. When that callback runs is up to the username screen.
        CreatingUserState.Created ->
            CreateUsernameScreen(contentViewModel, {
                contentViewModel.publishArt(publishArtRequest)
            }, navigationController)

        CreatingUserState.Failed -> {
            /* A failure alert would be presented earlier */
        }

        else -> {
            // Reached for null and for any state not listed above.
            Column {
                DetailTopAppBar("Confirm password",
                    startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, { onBackPressed() }))

                TextField(value = reConfirmedPasswordText.value,
                    onValueChange = {
                        reConfirmedPasswordText.value = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
                    placeholder = { Text("Confirm password") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )

                // This is an exact comparison, spaces included. The first step only continues with
                // a non-blank password, so an empty confirm field never matches and the button
                // stays disabled.
                val passwordsMatch = reConfirmedPasswordText.value == enteredPassword
                // Both values are trimmed only here, after they were compared untrimmed. The
                // result of the call reaches this screen through creatingUserStateLiveData.
                WomboDreamButton(
                    "Continue",
                    passwordsMatch,
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = {
                        contentViewModel.signupWith(enteredEmail.trim(), enteredPassword.trim())
                    }
                )
            }
        }
    }

}
