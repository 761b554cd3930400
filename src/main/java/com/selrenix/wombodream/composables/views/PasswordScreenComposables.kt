/*
 * Compose screens for the password steps of sign-up and for password reset, all driven by one
 * shared DreamContentViewModel. EnterPasswordScreen collects a password, then swaps itself for
 * PasswordReconfirmationScreen using a remembered flag rather than navigation. The reconfirmation
 * screen calls signupWith and then follows creatingUserStateLiveData: it shows progress, then
 * CreateUsernameScreen, whose callback publishes the PublishArtRequest passed down from the first
 * screen. ForgotPasswordScreen checks the email through the view model's validity LiveData, asks
 * it to send reset instructions, and then shows a confirmation page before calling onBackPressed.
 */
package com.selrenix.wombodream.composables.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selrenix.wombodream.AppBarActionIcon
import com.selrenix.wombodream.R
import com.selrenix.wombodream.api.model.PublishArtRequest
import com.selrenix.wombodream.composables.utils.FailureAlert
import com.selrenix.wombodream.datasource.DreamContentViewModel

/**
 * First password step of sign-up. While the flag is set, this composable stays in composition and
 * renders the reconfirmation screen in place of its form, so its remembered password survives the
 * switch and is still filled in when the user comes back.
 */
@Composable
fun EnterPasswordScreen(
    contentViewModel: DreamContentViewModel,
    enteredEmail: String,
    publishArtRequest: PublishArtRequest,
    onBackPressed: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // Passed unchanged to the reconfirmation screen as enteredPassword, which the second entry
    // must match exactly.
    var passwordText by remember {
        mutableStateOf("")
    }

    var shouldShowPasswordReconfirmationScreen by remember {
        mutableStateOf(false)
    }

    if (shouldShowPasswordReconfirmationScreen) {
        PasswordReconfirmationScreen(
            contentViewModel,
            enteredEmail,
            passwordText,
            publishArtRequest,
        ) {
            // Back from reconfirmation only clears the flag. The reconfirmation screen then leaves
            // composition, so its retyped text is dropped and starts empty on the next visit.
            shouldShowPasswordReconfirmationScreen = false
        }
    } else {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DetailTopAppBar(
                title = stringResource(id = R.string.create_a_password),
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed),
            )

            // The Password keyboard type and PasswordVisualTransformation mask the input; Done
            // only clears focus and does not advance the step.
            TextField(
                value = passwordText,
                onValueChange = {
                    passwordText = it
                },
                modifier = Modifier.fillMaxWidth(),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                textStyle = TextStyle(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                ),
                placeholder = {
                    Text(text = "Password")
                },
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                visualTransformation = PasswordVisualTransformation(),
            )

            // Enabled for any non-blank text, so "   " keeps it disabled. The text is not trimmed
            // here: " abc " enables it, must be retyped exactly as " abc ", and reaches signupWith
            // as "abc".
            WomboDreamButton(
                text = stringResource(id = R.string.continue_text),
                isEnabled = passwordText.isNotBlank(),
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                shouldShowPasswordReconfirmationScreen = true
            }
        }
    }
}

/**
 * Password reset screen. Whether the button is enabled comes from the view model's email check,
 * not from local logic, and after sending it shows a confirmation page in place of the form.
 */
@Composable
fun ForgotPasswordScreen(
    contentViewModel: DreamContentViewModel,
    onBackPressed: () -> Unit,
) {
    var emailIdText by remember {
        mutableStateOf("")
    }

    // Starts false, so the send button stays disabled until the view model posts a valid result.
    val isValidEmail by contentViewModel.isValidEmailLiveData.observeAsState(initial = false)

    var showInstructionsSentConfirmationScreen by remember {
        mutableStateOf(false)
    }

    if (showInstructionsSentConfirmationScreen) {
        // Dismissing the confirmation resets the local flag and then leaves the screen through
        // onBackPressed.
        PasswordResetConfirmationPage {
            showInstructionsSentConfirmationScreen = false
            onBackPressed()
        }
    } else {
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DetailTopAppBar(
                title = stringResource(id = R.string.forgot_password),
                startIcon = AppBarActionIcon(R.drawable.ic_back_arrow, onBackPressed),
            )

            TextField(
                value = emailIdText,
                onValueChange = {
                    emailIdText = it.trim()
                    contentViewModel.validateEmail(emailIdText)
                },
                modifier = Modifier.fillMaxWidth(),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
                textStyle = TextStyle(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                ),
                placeholder = {
                    Text(text = "Email")
                },
                singleLine = true,
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            Text(
                text = stringResource(id = R.string.reset_password_text),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            WomboDreamButton(
                text = stringResource(id = R.string.send_instructions),
                isEnabled = isValidEmail,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The confirmation page is shown right after the call; this screen does not
                // observe whether sending succeeded.
                contentViewModel.sendPasswordResetInstructions(emailIdText)
                showInstructionsSentConfirmationScreen = true
            }
        }
    }
}

/**
 * Second sign-up step: the user retypes the password, and the rest of the flow follows the view
 * model's user creation state (Creating, Created, Failed) rather than local flags.
 */
@Composable
fun PasswordReconfirmationScreen(
    contentViewModel: DreamContentViewModel,
    enteredEmail: String,
    enteredPassword: String,
    publishArtRequest: PublishArtRequest,
    onBackPressed: () -> Unit,
) {
    val focusManager = LocalFocusManager.current

    var reConfirmedPasswordText by remember {
        mutableStateOf("")
    }

    // Has no initial value, so the state is null until the LiveData emits, and the form shows on
    // first entry.
    val creatingUserState by contentViewModel.creatingUserStateLiveData.observeAsState()

    // Read from a view model property rather than from the observed LiveData. The alert draws
    // alongside whatever branch follows, and confirming it clears the flag so the alert goes away.
    if (contentViewModel.failureEncounteredButNotAcknowledged) {
        FailureAlert(stringResource(id = R.string.failed)) {
            contentViewModel.failureEncounteredButNotAcknowledged = false
        }
    }

    // A null state, before the LiveData has a value, and a Failed state both fall to the else
    // branch, so the confirmation form shows first and again after a failure.
    when (creatingUserState.takeUnless { it == DreamContentViewModel.CreatingUserState.Failed }) {
        // Once the account exists, the username step takes over. Publishing the art request waits
        // until a username has been created.
        DreamContentViewModel.CreatingUserState.Created -> {
            CreateUsernameScreen(
                contentViewModel = contentViewModel,
                onUsernameCreated = {
                    contentViewModel.publishArt(publishArtRequest)
                }
            )
        }
        // Shown while signupWith is in progress; the form is hidden, so Continue cannot be pressed
        // again until the state changes.
        DreamContentViewModel.CreatingUserState.Creating -> {
            ProcessingContent(message = stringResource(id = R.string.authenticating))
        }
        // Failed is mapped to null above, so the form shows beneath the failure alert in that state.
        DreamContentViewModel.CreatingUserState.Failed -> {
        }
        else -> {
            // Also shown after a failure, which lets the user retry with the same entered email
            // and password.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DetailTopAppBar(
                    title = stringResource(id = R.string.confirm_password),
                    startIcon = AppBarActionIcon(R.drawable.ic_back_arrow) {
                        // Returns to the first step; see the callback in EnterPasswordScreen,
                        // which keeps the original password.
                        onBackPressed()
                    },
                )

                TextField(
                    value = reConfirmedPasswordText,
                    onValueChange = {
                        reConfirmedPasswordText = it
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                    textStyle = TextStyle(
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    placeholder = {
                        Text(text = "Password")
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    ),
                    visualTransformation = PasswordVisualTransformation(),
                )

                // Needs an exact match, including case and spaces. An empty retype cannot match,
                // because the first step only continues with non-blank text.
                WomboDreamButton(
                    text = stringResource(id = R.string.continue_text),
                    isEnabled = reConfirmedPasswordText == enteredPassword,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Both values are trimmed only here. The outcome arrives through
                    // creatingUserStateLiveData and drives the when above, for example Creating
                    // while waiting, then Created or Failed.
                    contentViewModel.signupWith(
                        enteredEmail.trim(),
                        enteredPassword.trim()
                    )
                }
            }
        }
    }
}
